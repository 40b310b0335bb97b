package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Wraps a boolean as a script value. A null Boolean becomes false, so the field always holds a
 * definite value.
 */
public final class BooleanValue implements JsValue {

    public final boolean value;

    public BooleanValue(final Boolean value) {
        if (null == value) {
            this.value = false;
        } else {
            this.value = value;
        }
    }

    @Override
    public final String asString() {
        return Boolean.toString(value);
    }

    @Override
    public final Double asNumber() {
        // true maps to 1.0 and false maps to 0.0.
        return true == value ? 1.0 : 0.0;
    }

    @Override
    public final Boolean asBoolean() {
        return value;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BooleanValue)) {
            return false;
        }

        final BooleanValue other = (BooleanValue) o;
        return this.value == other.value;

    }

    /**
     * Consistent with equals: equal values give the same hash as the boxed Boolean.
     */
    @Override
    public final int hashCode() {
        return Boolean.valueOf(value).hashCode();
    }

    @Override
    public final JsValue copy() {
        return new BooleanValue(this.value);
    }

    /**
     * Only toString can be called. Any other name throws; for example, "foo" on true gives
     * "true.foo is not a function."
     */
    @Override
    public final JsValue invokeMethod(final String name, final RequestBuilder requestBuilder, final List<JsValue> args) {
        if ("toString".equals(name)) {
            return new StringValue(Boolean.toString(this.value));
        }
        throw new IllegalArgumentException(String.format("%s.%s is not a function.", Boolean.toString(this.value), name));

    }

    @Override
    public final Iterator<JsValue> iterator() {
        return null;
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
