package unnamed;

/**
 * Request builder bound to its own type so chained settings keep the builder type.
 */
public final class TypedRequestBuilder<TranscodeType> extends TransitionSettings<TypedRequestBuilder<TranscodeType>, TranscodeType> {
}
