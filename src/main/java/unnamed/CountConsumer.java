/*
 * Takes each emitted value as a NominationList, writes its count into the view model's pageIndex
 * and sets isLoading to false; any other value type fails the cast.
 */
package unnamed;

public final class CountConsumer<T> implements io.reactivex.functions.Consumer<Object> {
    public final IdeasAwardViewModel viewModel;

    @Override
    public void accept(Object value) {
        NominationList nominations = (NominationList) value;
        viewModel.pageIndex.setValue(nominations.count);
        viewModel.isLoading.setValue(false);
    }


    public CountConsumer(IdeasAwardViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }
}
