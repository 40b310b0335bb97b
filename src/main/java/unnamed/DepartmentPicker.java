/*
 * Handles a department choice on the sign-up screen. It writes the chosen name into the department
 * text field and stores the matching department's slug on the activity.
 */
package unnamed;

import activity.sutd_wegage.SignUpActivity;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.root.luxottica.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DepartmentPicker implements ItemSelectListener {
    public final SignUpActivity activity;
    public final List list;

    public DepartmentPicker(SignUpActivity signUpActivity, List list) {
        activity = signUpActivity;
        this.list = list;
    }

    @Override
    public final void onDepartmentSelected(String name, int position) {
        // The check throws if the view id is not found in the activity's layout.
        TextView textView = (AppCompatTextView) activity._$_findCachedViewById(R.id.actvDepartment);
        Intrinsics.checkExpressionValueIsNotNull(textView, "actvDepartment");
        textView.setText(name);
        // position must be a valid index into the constructor's list, whose items must be
        // OrgDetails.Department; otherwise this throws IndexOutOfBoundsException or
        // ClassCastException.
        activity.departmentSlug = ((OrgDetails.Department) list.get(position)).slug;
    }
}
