/*
 * Listener that puts each changed receipt list into the view model it was built with, replacing
 * the previous reference.
 */
package unnamed;

import java.util.ArrayList;

public final class ListUpdateListener implements ListCallbacks.OnListChangedListener {
    public ListUpdateListener(ReceiptListViewModel viewModel) {
        this.viewModel = viewModel;
    }
    public final ReceiptListViewModel viewModel;

    @Override
    public void onListChanged(ArrayList<ReceiptListViewModel.ReceiptItem> list) {
        // A null list is rejected through Intrinsics before the view model is touched.
        if(list == null){
            Intrinsics.throwParameterIsNullException("list");
            throw null;
        }
        viewModel.list = list;
    }
}
