/*
 * Forwards each Throwable from an observed LiveData to ErrorViewModel.handleError, then sets the
 * view model's loading flag to false, so loading ends after any error.
 */
package unnamed;

import androidx.lifecycle.Observer;

public final class ErrorObserver<T> implements Observer {
    public final ErrorViewModel viewModel;

    public ErrorObserver(ErrorViewModel errorViewModel) {
        this.viewModel = errorViewModel;
    }

    @Override
    public void onChanged(Object obj) {
        Throwable th = (Throwable) obj;
        this.viewModel.handleError(th);
        this.viewModel.loading.setValue(Boolean.FALSE);
    }
}
