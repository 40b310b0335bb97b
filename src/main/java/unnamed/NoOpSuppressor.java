package unnamed;

/**
 * Neither throwable is recorded or changed, so the suppressed one is lost.
 */
public final class NoOpSuppressor extends ThrowableSuppressor {
    // Intentionally ignores both throwables.
    @Override
    public final void suppress(Throwable cause, Throwable suppressed) {
    }
}
