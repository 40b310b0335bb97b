package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/**
 * Loads data of type {@code T} and hands it to a callback.
 */
public interface b50<T> {

  /** Receives either the loaded data or the failure. */
  interface a<T> {
    void d(T data);

    void c(Exception e);
  }

  /**
   * Starts loading and reports through the callback, either d with data or c with the failure.
   */
  void f(Priority priority, a<? super T> callback);

  void b();

  void cancel();

  /** Returns the class of the loaded data. */
  Class<T> a();

  /**
   * Reports the source the data comes from, used by cache decisions.
   */
  DataSource e();
}
