/*
 * Handles the confirm click of a branch choice dialog. It reads the checked row, stores that
 * branch's slug and shows its name on the sign-up screen. It then asks the REST service for the
 * branch list of the chosen branch's pk, passing the session token and a callback that shows a
 * loading message.
 */
package unnamed;

import activity.luxottica.SignUpActivity;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.root.luxottica.R;

import java.util.List;

import retrofit.MyCallback;
import retrofit.RestService;

import utils.AppController;

public class BranchPickerClickListener implements DialogInterface.OnClickListener {
    public final SignUpActivity activity;
    /**
     * Holds CompanyList.Branch items; branchNames must share its indexing, since one checked
     * position reads both.
     */
    public final List branches;
    public final String[] branchNames;


    public BranchPickerClickListener(SignUpActivity activity, List branches, String[] branchNames) {
        this.activity = activity;
        this.branches = branches;
        this.branchNames = branchNames;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AlertDialog alertDialog = (AlertDialog) dialog;
        int selectedPosition = alertDialog.getListView().getCheckedItemPosition(); // we get the checked position manually.

        // Precondition: a row must be checked, because a position of -1 from the list view makes
        // branches.get throw.
        activity.branchSlug = ((CompanyList.Branch) branches.get(selectedPosition)).slug;
        activity.branchNameView.setText(branchNames[selectedPosition]);

        //On branch selection get the branch list with the selected branch pk
        SignUpActivity activity = this.activity;
        int selectedPk = ((CompanyList.Branch) branches.get(selectedPosition)).pk;
        Context context = activity;
        String loadingMessage = activity.getString(R.string.loading_branch);

        {
            RestService.getInstance(context).getBranchList(AppController.getInstance().getToken(), selectedPk, new MyCallback(context, activity, true, loadingMessage, ApiConstants.RequestType.GET_BRANCH_LIST));
        }
    }
}
