/*
 * Declares one method, describe, that returns a String.
 */
package unnamed;

public interface Describable {
    String describe();
}
