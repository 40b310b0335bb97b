/*
 * Handles an Rx error for ErrorViewModel. It clears the loading flag and publishes an ERROR
 * resource whose message is the throwable's localized message and whose data is null.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorMessageConsumer<T> implements Consumer<Throwable> {
    public final ErrorViewModel viewModel;

    public ErrorMessageConsumer(ErrorViewModel errorViewModel) {
        this.viewModel = errorViewModel;
    }

    @Override
    public void accept(Throwable th) {
        Throwable it = th;
        this.viewModel.loading.setValue(false);
        MutableLiveData<Resource<String>> mutableLiveData = this.viewModel.messageResult;
        // Intrinsics throws if the throwable is null, so a null error never reaches the LiveData.
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        String localizedMessage = it.getLocalizedMessage();
        mutableLiveData.setValue(new Resource<>(Status.ERROR, localizedMessage, null));
    }
}
