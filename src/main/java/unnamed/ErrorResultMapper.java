/*
 * RxJava mapping function for an error. It ignores the Throwable's content, sets the owning
 * ClapViewModel's requestStatus to an ERROR Resource whose other two fields are null, and returns
 * null.
 */
package unnamed;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorResultMapper<T, R> implements Function {

    public final ClapViewModel owner;

    @Override
    public Object apply(Object o) {
        // A null argument throws here, before the status is changed.
        Intrinsics.checkNotNullParameter((Throwable) o, "it");
        ClapViewModel clapViewModel = owner;
        clapViewModel.requestStatus.setValue(new Resource<>(Status.ERROR, null, null));
        return null;
    }

    public ErrorResultMapper(ClapViewModel clapViewModel) {
        this.owner = clapViewModel;
    }
}
