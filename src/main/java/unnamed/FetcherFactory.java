package unnamed;

/**
 * Encoder of resource handles that can also produce a StorageStrategy from options.
 */
public interface FetcherFactory<T> extends DataEncoder<ResourceHandle<T>> {
  public abstract StorageStrategy createFetcher(OptionSet options);
}
