/*
 * Suppression strategy that drops the suppressed exception and does nothing else.
 */
package unnamed;

public final class SuppressedExceptionIgnorer extends SuppressionStrategy {
  @Override
  public final void suppress(Throwable originalThrowable, Throwable suppressedException) {
    // ignore
  }
}
