/*
 * Contract for a store of typed values, read back by index and class.
 */
package unnamed;

public interface ValueStore {
  <T> void putValue(T value);
  void reset();
  <T> T getValue(int index, Class<T> clazz);
  void setState(int state);
  <T> T getCachedValue(int index, Class<T> clazz);
}
