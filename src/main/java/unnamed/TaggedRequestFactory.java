/*
 * Each create call starts from factory.copy() and puts the given data under the fixed tag on that
 * copy before returning it.
 */
package unnamed;

public final class TaggedRequestFactory implements Function {
    public final RequestBuilder factory;
    public final String tag;

    public TaggedRequestFactory(RequestBuilder requestManager, String tag2) {
        this.factory = requestManager;
        this.tag = tag2;
    }

    @Override
    public final RequestBuilder create(JsValue data) {
        RequestBuilder builder = this.factory.copy();
        builder.put(this.tag, data);
        return builder;
    }
}
