package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/**
 * Loads data of type {@code T} and hands it to a callback.
 */
public interface DataFetcher<T> {

  /** Receives either the loaded data or the failure. */
  interface DataCallback<T> {
    void onDataReady(T data);

    /**
     * A single load gets this or onDataReady, as loadData states, never both.
     */
    void onLoadFailed(Exception e);
  }

  /**
   * Starts loading and reports through the callback, either onDataReady with data or onLoadFailed
   * with the failure.
   */
  void loadData(Priority priority, DataCallback<? super T> callback);

  void cleanup();

  void cancel();

  /** Returns the class of the loaded data. */
  Class<T> getDataClass();

  /**
   * Reports the source the data comes from, used by cache decisions.
   */
  DataSource getDataSource();
}
