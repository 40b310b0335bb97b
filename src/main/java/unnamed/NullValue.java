package unnamed;

import java.util.Iterator;
import java.util.List;

public final class NullValue implements JsValue {

    @Override
    public final String typeName() {
        return "null";
    }

    /**
     * null reads as 0.0 as a number and false as a boolean.
     */
    @Override
    public final Double asDouble() {
        return 0.0;
    }

    @Override
    public final Boolean asBoolean() {
        return Boolean.FALSE;
    }

    @Override
    public final Iterator<JsValue> iterator() {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        // All NullValue instances are equal, so hashCode returns a constant to agree.
        if (obj == this) {
            return true;
        }
        return obj instanceof NullValue;
    }

    @Override
    public final int hashCode() {
        return 1;
    }

    @Override
    public final JsValue call(String name, ExecutionScope scope, List<JsValue> list) {
        // Any function call on null throws, with the function name in the message.
        IllegalStateException illegalStateException = new IllegalStateException(String.format("null has no function %s", new Object[]{name}));
        throw illegalStateException;
    }

    @Override
    public final JsValue toUndefined() {
        return JsValue.UNDEFINED;
    }
}
