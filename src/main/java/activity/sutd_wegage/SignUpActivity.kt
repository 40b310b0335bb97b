/*
 * Registers a user with an organisation found by its sign-up code. Checking the code asks the
 * server for the organisation, shows its name and then requests its departments, which fill the
 * department dialog. The form reads the chosen department from departmentSlug when it is sent. All
 * answers come to onSuccess, which tells the three requests apart by request type, and each
 * failure shows the server's message.
 */
package activity.sutd_wegage

import activity.luxottica.SignUpActivity as BranchSignUpActivity
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.root.luxottica.R
import kotlinx.android.synthetic.main.activity_sign_up_code.*
import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import unnamed.ApiConstants
import unnamed.DepartmentList
import unnamed.DepartmentPicker
import unnamed.OrgDetails
import utils.AppController
import utils.BaseActivity

/**
 * Sign-up with the organisation's sign-up code: the code finds the organisation, the user picks
 * one of its departments and sends name, email and password.
 */
class SignUpActivity : BaseActivity(), RestCallback<Any> {

    /**
     * Public field sent as the form's department; it is null until set, and the form then counts
     * as incomplete.
     */
    @JvmField
    var departmentSlug: String? = null
    /**
     * Empty until the departments request answers, so the dialog lists nothing before a code is
     * checked.
     */
    private var departments: List<OrgDetails.Department> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up_code)
        btnCheckCode.setOnClickListener {
            RestService.getInstance(this).getOrgByRegCode(AppController.getInstance().basicHeaders, edSignUpCode.text.toString().trim(),
                MyCallback(this, this, true, getString(R.string.loading_data), ApiConstants.RequestType.GET_ORG_BY_REG_CODE))
        }
        actvDepartment.setOnClickListener {
            // The names keep the order of departments, so the index which picks the same
            // department in both.
            val names = departments.map { it.name }.toTypedArray()
            AlertDialog.Builder(this).setTitle(R.string.choose_department)
                .setItems(names) { _, which -> DepartmentPicker(this, departments).onDepartmentSelected(names[which], which) }
                .show()
        }
        btnSignUp.setOnClickListener { signUp() }
    }

    private fun signUp() {
        val form = hashMapOf(
            "first_name" to edFirstName.text.toString().trim(),
            "last_name" to edLastName.text.toString().trim(),
            "email" to edEmail.text.toString().trim(),
            "password" to edPassword.text.toString(),
            "signup_code" to edSignUpCode.text.toString().trim(),
            "department" to (departmentSlug ?: "")
        )
        // Any empty value, a missing department included, stops the request; the password is not
        // trimmed, so a password of spaces counts as filled.
        if (form.values.any { it.isEmpty() }) {
            AppController.getInstance().showMessageDialog(this, getString(R.string.error), getString(R.string.fill_sign_up_form), true)
        } else {
            RestService.getInstance(this).registerUser(AppController.getInstance().basicHeaders, form,
                MyCallback(this, this, true, getString(R.string.loading_data), ApiConstants.RequestType.REGISTER))
        }
    }

    override fun onSuccess(response: Response<Any>, requestType: ApiConstants.RequestType) {
        when (requestType) {
            ApiConstants.RequestType.GET_ORG_BY_REG_CODE -> {
                // The first organisation matched by the code is used.
                val organization = (response.body() as DepartmentList).results[0]
                tvOrganization.text = organization.name
                RestService.getInstance(this).getDeptByOrgPK(AppController.getInstance().basicHeaders, organization.pk,
                    MyCallback(this, this, true, getString(R.string.loading_data), ApiConstants.RequestType.GET_DEPT_BY_ORG_PK))
            }
            // Replaces the dialog's list with this organisation's departments.
            ApiConstants.RequestType.GET_DEPT_BY_ORG_PK -> departments = (response.body() as OrgDetails).departments
            else -> {
                // Any other request type, here the registration, ends the screen after a notice.
                Toast.makeText(this, R.string.signed_up, Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }

    override fun onFailure(call: Call<Response<Any>>?, t: Throwable, requestType: ApiConstants.RequestType) {
        AppController.getInstance().showMessageDialog(this, getString(R.string.error), BranchSignUpActivity.serverMessage(t), true)
    }
}
