package unnamed;

import androidx.arch.core.util.Function;

/**
 * A mapping for Transformations.map; implementations override map or apply, the other forwards to
 * it.
 */
public interface ValueMapper<I, O> extends Function<I, O> {
    /**
     * An implementation that overrides neither makes map and apply call each other until the stack
     * overflows.
     */
    default O map(I value) {
        return apply(value);
    }

    @Override
    default O apply(I value) {
        return map(value);
    }
}
