package unnamed;

public final class CountConsumer<T> implements RxConsumer {
    public final NominationViewModel viewModel;

    @Override
    public void accept(Object value) {
        // The value must be a NominationList, or the cast throws. Only its count is used.
        NominationList nominations = (NominationList) value;
        viewModel.count.setValue(nominations.count);
        viewModel.isLoading.setValue(false);
    }


    public CountConsumer(NominationViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }
}
