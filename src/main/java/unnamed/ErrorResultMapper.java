package unnamed;

public final class ErrorResultMapper<T, R> implements Function {

    public final ClapViewModel owner;

    @Override
    public Object apply(Object o) {
        // Any throwable becomes an ERROR resource with both other fields null. A null input throws
        // instead.
        if ((Throwable) o == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }
        ClapViewModel clapViewModel = owner;
        clapViewModel.resultLiveData.j(new Resource2<>(Status2.ERROR, null, null));
        return null;
    }

    public ErrorResultMapper(ClapViewModel clapViewModel) {
        this.owner = clapViewModel;
    }
}
