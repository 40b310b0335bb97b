package unnamed;

/**
 * Holds an encoder, its data and the options so they can be handed to a DiskStore writer together.
 */
public class DataFetchRequest<DataType> implements DiskStore.Writer {
  public final  DataEncoder<DataType> fetcher;
  public final DataType data;
  public final OptionSet options;

  public DataFetchRequest(DataEncoder<DataType> fetcher, DataType data, OptionSet options) {
    this.fetcher = fetcher;
    this.data = data;
    this.options = options;
  }


}
