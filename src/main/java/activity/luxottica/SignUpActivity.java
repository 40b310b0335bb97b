/*
 * Tapping the branch field requests the company list, and each answer returns through onSuccess,
 * which the request type given to each MyCallback routes. A company-list answer fills a
 * single-choice dialog of branch names, and a branch-list answer fills a second dialog of
 * sub-branches. signUp reads the form, prefers selectedSlug over branchSlug as the organization,
 * checks the required fields and the network, then posts a RegisterRequest. A successful
 * registration shows a toast and closes the screen. Every failure appears in a dialog, with
 * serverMessage pulling the first value out of a JSON error text.
 */
package activity.luxottica;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.root.luxottica.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiConstants;
import unnamed.BranchList;
import unnamed.BranchPickerClickListener;
import unnamed.CompanyList;
import unnamed.RegisterRequest;
import unnamed.SlugSelectListener;

import utils.AppController;
import utils.BaseActivity;

/**
 * Sign-up: the user picks a branch of the company, then one of that branch's own branches, and
 * sends name, email and password; the new account can then log in.
 */
public class SignUpActivity extends BaseActivity implements RestCallback {

    /** The branch picked first, and the one picked under it (sent when there is one). */
    public String branchSlug, selectedSlug;
    /**
     * slugLabel shows the sub-branch choice, and onSuccess clears it whenever a new company list
     * arrives.
     */
    public TextView branchNameView, slugLabel;
    public EditText firstNameInput, lastNameInput, emailInput, passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        branchNameView = findViewById(R.id.tv_branch);
        slugLabel = findViewById(R.id.tv_slug);
        firstNameInput = findViewById(R.id.ed_first_name);
        lastNameInput = findViewById(R.id.ed_last_name);
        emailInput = findViewById(R.id.ed_email);
        passwordInput = findViewById(R.id.ed_password);
        // Every tap sends a fresh request, with the company_parent string as the parent argument.
        // The dialog opens only when the answer reaches onSuccess.
        branchNameView.setOnClickListener(view -> RestService.getInstance(this).getCompanyList(AppController.getInstance().getBasicHeaders(),
                getString(R.string.company_parent), new MyCallback<>(this, this, true, getString(R.string.loading_data), ApiConstants.RequestType.GET_COMPANY_LIST)));
        findViewById(R.id.btn_sign_up).setOnClickListener(view -> signUp());
    }

    /**
     * First name, email, password and an organization are required. Last name may be empty. The
     * password is not trimmed, so leading or trailing spaces stay part of it.
     */
    private void signUp() {
        RegisterRequest request = new RegisterRequest();
        request.firstName = firstNameInput.getText().toString().trim();
        request.lastName = lastNameInput.getText().toString().trim();
        request.email = emailInput.getText().toString().trim();
        request.password = passwordInput.getText().toString();
        // Example: branch "a" picked with sub-branch "b" sends "b". With no sub-branch chosen, "a"
        // is sent.
        request.organization = selectedSlug != null ? selectedSlug : branchSlug;
        if (request.firstName.isEmpty() || request.email.isEmpty() || request.password.isEmpty() || request.organization == null) {
            AppController.getInstance().showMessageDialog(this, getString(R.string.error), getString(R.string.fill_sign_up_form), true);
        } else if (AppController.isNetworkAvailable()) {
            RestService.getInstance(this).registerUser(AppController.getInstance().getBasicHeaders(), request,
                    new MyCallback<>(this, this, true, getString(R.string.loading_data), ApiConstants.RequestType.REGISTER));
        } else {
            AppController.getInstance().showMessageDialog(this, getString(R.string.error), getString(R.string.no_internet_connection), true);
        }
    }

    /** A single-choice list whose OK button hands the checked row to the listener. */
    private void pick(int title, String[] names, android.content.DialogInterface.OnClickListener listener) {
        // Row 0 starts checked. The row listener is null, so tapping a row only moves the check,
        // and nothing is handed on until OK is pressed.
        new AlertDialog.Builder(this).setTitle(title).setSingleChoiceItems(names, 0, null)
                .setPositiveButton(android.R.string.ok, listener).show();
    }

    @Override
    public void onSuccess(Response response, ApiConstants.RequestType requestType) {
        // The cast relies on each request type always arriving with its own body class.
        if (requestType == ApiConstants.RequestType.GET_COMPANY_LIST) {
            List<CompanyList.Branch> branches = ((CompanyList) response.body()).results;
            String[] names = new String[branches.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = branches.get(i).name;
            }
            // A new company list drops any earlier sub-branch choice, so signUp cannot send a
            // sub-branch picked under a different branch.
            selectedSlug = null;
            slugLabel.setText("");
            pick(R.string.choose_branch, names, new BranchPickerClickListener(this, branches, names));
        } else if (requestType == ApiConstants.RequestType.GET_BRANCH_LIST) {
            List<BranchList.Branch> branches = ((BranchList) response.body()).branches;
            String[] names = new String[branches.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = branches.get(i).name;
            }
            // An empty sub-branch list opens no dialog. selectedSlug then stays null, and signUp
            // falls back to branchSlug.
            if (names.length > 0) {
                pick(R.string.choose_branch, names, new SlugSelectListener(this, branches, names));
            }
        } else if (requestType == ApiConstants.RequestType.REGISTER) {
            Toast.makeText(this, R.string.signed_up, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * The server's first error message, whichever field it names.
     */
    public static String serverMessage(Throwable t) {
        // A null or non-JSON message stays unchanged. The RuntimeException arm also covers an
        // empty object, where keys().next() throws.
        String message = t.getLocalizedMessage();
        try {
            JSONObject json = new JSONObject(message);
            Object value = json.get(json.keys().next());
            // Example: {"email":["taken"]} gives "taken" and {"detail":"bad"} gives "bad". Only
            // the first key the parsed object yields is read.
            message = value instanceof JSONArray ? ((JSONArray) value).getString(0) : String.valueOf(value);
        } catch (JSONException | RuntimeException e) {
            // Not JSON: the text is shown as it is.
        }
        return message;
    }

    @Override
    public void onFailure(Call call, Throwable t, ApiConstants.RequestType requestType) {
        AppController.getInstance().showMessageDialog(this, getString(R.string.error), serverMessage(t), true);
    }
}
