/*
 * Shared stateless mapper that returns its input cast to String; other types throw
 * ClassCastException.
 */
package unnamed;

public final class StringIdentityMapper<I, O> implements ValueMapper {
    public static final StringIdentityMapper instance = new StringIdentityMapper<>();

    @Override
    public Object apply(Object value) {
        return (String) value;
    }
}
