/*
 * Applying the function stores the argument in the held RequestBuilder under the fixed name. It
 * returns that same builder instance rather than a new one.
 */
package unnamed;

public final class FunctionBinding implements Function {

    public final RequestBuilder function;
    public final String name;

    public FunctionBinding(final RequestBuilder function, final String name) {
        this.function = function;
        this.name = name;
    }

    @Override
    public final RequestBuilder apply(final JsValue argument) {
        this.function.set(this.name, argument);
        return this.function;
    }
}
