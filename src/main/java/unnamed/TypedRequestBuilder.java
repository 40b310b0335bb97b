/*
 * Concrete Glide transition options type that returns itself from chained calls.
 */
package unnamed;

import com.bumptech.glide.TransitionOptions;

public final class TypedRequestBuilder<TranscodeType> extends TransitionOptions<TypedRequestBuilder<TranscodeType>, TranscodeType> {
}
