package unnamed;

import activity.luxottica.ReceiptZoomActivity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.root.luxottica.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import utils.AppController;

/**
 * One click listener shared by several views of ReceiptStatusFragment2; kind picks the action and
 * target is always cast to that fragment, so any other target type fails with ClassCastException
 * on click.
 */
public final class ViewClickDispatcher implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((ReceiptStatusFragment2) target).pickImageOnResume = true;

                // Below API 30 the picker opens with no permission check; from API 30 on it opens
                // only when hasStoragePermission passes, otherwise a permission request is made
                // and nothing opens yet.
                if (Build.VERSION.SDK_INT < 30) {
                    ((ReceiptStatusFragment2) target).launchImagePicker();
                } else if (((ReceiptStatusFragment2) target).hasStoragePermission()) {
                    ((ReceiptStatusFragment2) target).launchImagePicker();
                } else {
                    ((ReceiptStatusFragment2) target).requestStoragePermission();
                }

                break;

            case 1:
                // The zoom screen reads the path from the "imageUrl" extra; the intent is built
                // from getContext but started through getAppContext.
                Intent intent = new Intent(((ReceiptStatusFragment2) target).getContext(), ReceiptZoomActivity.class);
                intent.putExtra("imageUrl", ((ReceiptStatusFragment2) target).imagePath);
                ((ReceiptStatusFragment2) target).requireContext().startActivity(intent);
                break;

            case 2:
                ((ReceiptStatusFragment2) target).showBenefitForDialog();
                break;


            case 3:
                // With no categories both the category and the type fields are disabled, since a
                // type cannot be chosen without a category.
                if (((ReceiptStatusFragment2) target).benefitCategoryModelList.isEmpty()) {
                    TextView textView = (TextView) ((ReceiptStatusFragment2) target).getViewById(R.id.spBenefitCategory);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "spBenefitCategory");
                    textView.setClickable(false);
                    textView.setEnabled(false);
                    TextView textView2 = (TextView) ((ReceiptStatusFragment2) target).getViewById(R.id.spBenefitType);
                    Intrinsics.checkExpressionValueIsNotNull(textView2, "spBenefitType");
                    textView2.setClickable(false);
                    textView2.setEnabled(false);
                } else {
                    TextView textView3 = (TextView) ((ReceiptStatusFragment2) target).getViewById(R.id.spBenefitCategory);
                    Intrinsics.checkExpressionValueIsNotNull(textView3, "spBenefitCategory");
                    textView3.setClickable(true);
                    textView3.setEnabled(true);
                    TextView textView4 = (TextView) ((ReceiptStatusFragment2) target).getViewById(R.id.spBenefitType);
                    Intrinsics.checkExpressionValueIsNotNull(textView4, "spBenefitType");
                    textView4.setClickable(true);
                    textView4.setEnabled(true);
                    // The list is read a second time here; it must still match what isEmpty saw
                    // above.
                    List categories = ((ReceiptStatusFragment2) target).benefitCategoryModelList;
                    int categoryCount = categories.size();
                    String[] categoryNames = new String[categoryCount];
                    for (int i = 0; i < categoryCount; i++) {
                        categoryNames[i] = ((BenefitCategoryModel.BenefitCategory) categories.get(i)).name;
                    }
                    ArrayList<String> newList = new ArrayList<String>(
                            CollectionsKt.listOf((String[]) Arrays.copyOf(categoryNames, categoryCount)));
                    BenefitCategoryListener benefitCategoryListener = new BenefitCategoryListener((ReceiptStatusFragment2) target);
                    // The title and close label are padded with the platform line separator above
                    // and below to add vertical space in the dialog.
                    SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog(((ReceiptStatusFragment2) target).getActivity(), newList, System.getProperty("line.separator") + "Select Benefit Type" + System.getProperty("line.separator"), R.style.DialogAnimations_SmileWindow, System.getProperty("line.separator") + ((ReceiptStatusFragment2) target).getString(R.string.close));
                    singleChoiceDialog.showCloseButton = true;
                    // Not cancelable, so the dialog closes only through a choice or the close
                    // button.
                    singleChoiceDialog.cancelable = false;
                    singleChoiceDialog.listener = benefitCategoryListener;
                    singleChoiceDialog.show();
                }
                break;

            case 4:
                TextView textView5 = (TextView) ((ReceiptStatusFragment2) target).getViewById(R.id.spBenefitCategory);
                Intrinsics.checkExpressionValueIsNotNull(textView5, "spBenefitCategory");
                // The category alert shows only when the text is empty and the hint is still
                // "Select"; any other hint falls through to the type list.
                if (Intrinsics.areEqual(textView5.getText(), "")) {
                    TextView categoryHintView = (TextView) ((ReceiptStatusFragment2) target).getViewById(R.id.spBenefitCategory);
                    Intrinsics.checkExpressionValueIsNotNull(categoryHintView, "spBenefitCategory");
                    if (Intrinsics.areEqual(categoryHintView.getHint(), "Select")) {
                        AppController controller = AppController.getInstance();
                        FragmentActivity fragmentActivity = ((ReceiptStatusFragment2) target).getActivity();
                        if (fragmentActivity != null) {
                            controller.showAlert(fragmentActivity, true, ((ReceiptStatusFragment2) target).getString(R.string.error), ((ReceiptStatusFragment2) target).getString(R.string.select_benefit_category));
                        } else {
                            // A detached fragment has no activity, so this throws
                            // NullPointerException instead of showing the alert.
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        // Leaves the switch so the type list is not opened while no category is
                        // chosen.
                        break;
                    }
                }
                ArrayList<BenefitTypeModel.BenefitType> benefitTypes = ((ReceiptStatusFragment2) target).benefitTypeList;
                // A null benefitTypeList throws UninitializedPropertyAccessException, so it must
                // be set before this click can happen.
                if (benefitTypes == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("benefitTypeList");
                    throw null;
                }

                // An empty type list resets the hint to "Select" and disables the field, so no
                // empty dialog is shown.
                if (benefitTypes.size() == 0) {
                    TextView textView6 = (TextView) ((ReceiptStatusFragment2) target).getViewById(R.id.spBenefitType);
                    Intrinsics.checkExpressionValueIsNotNull(textView6, "spBenefitType");
                    textView6.setHint("Select");
                    TextView textView7 = (TextView) ((ReceiptStatusFragment2) target).getViewById(R.id.spBenefitType);
                    Intrinsics.checkExpressionValueIsNotNull(textView7, "spBenefitType");
                    textView7.setClickable(false);
                    textView7.setEnabled(false);
                } else {
                    TextView textView8 = (TextView) ((ReceiptStatusFragment2) target).getViewById(R.id.spBenefitType);
                    Intrinsics.checkExpressionValueIsNotNull(textView8, "spBenefitType");
                    textView8.setClickable(true);
                    textView8.setEnabled(true);
                    int typeCount = benefitTypes.size();
                    String[] planNames = new String[typeCount];
                    for (int i = 0; i < typeCount; i++) {
                        planNames[i] = benefitTypes.get(i).planName;
                    }
                    ArrayList<String> newList2 = new ArrayList<String>(
                            CollectionsKt.listOf((String[]) Arrays.copyOf(planNames, typeCount)));
                    // The listener gets the same list the names came from, so a chosen index maps
                    // to the matching BenefitType.
                    BenefitTypeListener benefitTypeListener = new BenefitTypeListener((ReceiptStatusFragment2) target, benefitTypes);
                    SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog(((ReceiptStatusFragment2) target).getActivity(), newList2, System.getProperty("line.separator") + "Select Benefit Type" + System.getProperty("line.separator"), R.style.DialogAnimations_SmileWindow, System.getProperty("line.separator") + ((ReceiptStatusFragment2) target).getString(R.string.close));
                    singleChoiceDialog.showCloseButton = true;
                    singleChoiceDialog.cancelable = false;
                    singleChoiceDialog.listener = benefitTypeListener;
                    singleChoiceDialog.show();
                }
                break;

            case 5:
                // With no dependents the field is disabled and no dialog opens.
                if (((ReceiptStatusFragment2) target).benefitDependentList.isEmpty()) {
                    TextView textView9 = (TextView) ((ReceiptStatusFragment2) target).getViewById(R.id.spDependent);
                    Intrinsics.checkExpressionValueIsNotNull(textView9, "spDependent");
                    textView9.setClickable(false);
                    textView9.setEnabled(false);
                } else {
                    TextView textView10 = (TextView) ((ReceiptStatusFragment2) target).getViewById(R.id.spDependent);
                    Intrinsics.checkExpressionValueIsNotNull(textView10, "spDependent");
                    textView10.setClickable(true);
                    textView10.setEnabled(true);
                    List dependents = ((ReceiptStatusFragment2) target).benefitDependentList;
                    int dependentCount = dependents.size();
                    String[] firstNames = new String[dependentCount];
                    for (int i = 0; i < dependentCount; i++) {
                        firstNames[i] = ((BenefitDependentList.BenefitDependent) dependents.get(i)).firstName;
                    }
                    ArrayList<String> newList3 = new ArrayList<String>(
                            CollectionsKt.listOf((String[]) Arrays.copyOf(firstNames, dependentCount)));
                    DependentListener dependentListener = new DependentListener((ReceiptStatusFragment2) target);
                    SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog(((ReceiptStatusFragment2) target).getActivity(), newList3, System.getProperty("line.separator") + "Select Dependent" + System.getProperty("line.separator"), R.style.DialogAnimations_SmileWindow, System.getProperty("line.separator") + ((ReceiptStatusFragment2) target).getString(R.string.close));
                    singleChoiceDialog.showCloseButton = true;
                    singleChoiceDialog.cancelable = false;
                    singleChoiceDialog.listener = dependentListener;
                    singleChoiceDialog.show();
                }
                break;

            case 6:
                ((ReceiptStatusFragment2) target).showDatePicker();
                break;

            case 7:
                // Same API 30 split as kind 0, but below 30 a document dialog is shown, while with
                // permission on 30+ a document fragment is shown.
                ((ReceiptStatusFragment2) target).pickImageOnResume = null;
                if (Build.VERSION.SDK_INT < 30) {
                    ((ReceiptStatusFragment2) target).showDocumentFragment();
                } else if (((ReceiptStatusFragment2) target).hasStoragePermission()) {
                    ((ReceiptStatusFragment2) target).showDocumentFragment();
                } else {
                    ((ReceiptStatusFragment2) target).requestStoragePermission();
                }
                break;

            default:
                // Any kind outside 0 to 7 throws NullPointerException on click.
                throw null;
        }
    }

    public final int kind;
    public final Object target;

    public ViewClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
