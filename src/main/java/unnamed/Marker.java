/*
 * An empty final class that only implements kx0.
 */
package unnamed;

public final class Marker implements kx0 {
}
