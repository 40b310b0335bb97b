/*
 * Routes clicks on the receipt-status form to the fragment. Depending on kind, it opens the image
 * picker or document chooser, zooms the receipt image, shows the benefit or date dialogs, or lists
 * benefit categories, benefit types or dependents in single-choice dialogs. The three list cases
 * share one pattern. An empty source list disables the matching text views. Otherwise the views
 * are enabled, the display names are copied into an ArrayList in list order, and a non-cancelable
 * SingleChoiceDialog with a close button is shown, with a new listener bound to the fragment. A
 * kind outside 0 to 7 throws NullPointerException.
 */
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
 * One click listener shared by several views of PruReceiptStatusFragment; kind picks the action and
 * target is always cast to that fragment, so any other target type fails with ClassCastException
 * on click.
 */
public final class ViewClickDispatcher implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // Every branch reads the fragment's fields on the click itself, so each click sees the
        // current lists and values.
        switch (kind) {
            // pickImageOnResume is set to true before any permission step, so it is already set
            // when the permission request is shown instead of the picker.
            case 0:
                ((PruReceiptStatusFragment) target).pickImageOnResume = true;

                // Below API level 30 the picker opens with no permission check; from 30 on it
                // opens only if hasStoragePermission is true, and otherwise permission is
                // requested and nothing opens on this click.
                if (Build.VERSION.SDK_INT < 30) {
                    ((PruReceiptStatusFragment) target).launchImagePicker();
                } else if (((PruReceiptStatusFragment) target).hasStoragePermission()) {
                    ((PruReceiptStatusFragment) target).launchImagePicker();
                } else {
                    ((PruReceiptStatusFragment) target).requestStoragePermission();
                }

                break;

            case 1:
                // The fragment's imagePath goes to ReceiptZoomActivity under the imageUrl extra;
                // requireContext throws IllegalStateException if the fragment is not attached.
                Intent intent = new Intent(((PruReceiptStatusFragment) target).getContext(), ReceiptZoomActivity.class);
                intent.putExtra("imageUrl", ((PruReceiptStatusFragment) target).imagePath);
                ((PruReceiptStatusFragment) target).requireContext().startActivity(intent);
                break;

            case 2:
                ((PruReceiptStatusFragment) target).showBenefitForDialog();
                break;


            case 3:
                // An empty category list disables both the category field and the type field.
                if (((PruReceiptStatusFragment) target).benefitCategoryModelList.isEmpty()) {
                    TextView textView = (TextView) ((PruReceiptStatusFragment) target).getViewById(R.id.spBenefitCategory);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "spBenefitCategory");
                    textView.setClickable(false);
                    textView.setEnabled(false);
                    TextView textView2 = (TextView) ((PruReceiptStatusFragment) target).getViewById(R.id.spBenefitType);
                    Intrinsics.checkExpressionValueIsNotNull(textView2, "spBenefitType");
                    textView2.setClickable(false);
                    textView2.setEnabled(false);
                } else {
                    TextView textView3 = (TextView) ((PruReceiptStatusFragment) target).getViewById(R.id.spBenefitCategory);
                    Intrinsics.checkExpressionValueIsNotNull(textView3, "spBenefitCategory");
                    textView3.setClickable(true);
                    textView3.setEnabled(true);
                    TextView textView4 = (TextView) ((PruReceiptStatusFragment) target).getViewById(R.id.spBenefitType);
                    Intrinsics.checkExpressionValueIsNotNull(textView4, "spBenefitType");
                    textView4.setClickable(true);
                    textView4.setEnabled(true);
                    // Names are copied in list order, so index i of the dialog list matches index
                    // i of benefitCategoryModelList.
                    List categories = ((PruReceiptStatusFragment) target).benefitCategoryModelList;
                    int categoryCount = categories.size();
                    String[] categoryNames = new String[categoryCount];
                    for (int i = 0; i < categoryCount; i++) {
                        categoryNames[i] = ((BenefitCategoryModel.BenefitCategory) categories.get(i)).name;
                    }
                    // Arrays.copyOf with the same length only copies the array; the ArrayList then
                    // holds its own mutable copy of the names.
                    ArrayList<String> newList = new ArrayList<String>(
                            CollectionsKt.listOf((String[]) Arrays.copyOf(categoryNames, categoryCount)));
                    // A new listener wrapping the fragment is created on every click.
                    BenefitCategoryListener benefitCategoryListener = new BenefitCategoryListener((PruReceiptStatusFragment) target);
                    // Title and close label are each padded with the platform line separator
                    // before being handed to the dialog.
                    SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog(((PruReceiptStatusFragment) target).getActivity(), newList, System.getProperty("line.separator") + "Select Benefit Type" + System.getProperty("line.separator"), R.style.DialogAnimations_SmileWindow, System.getProperty("line.separator") + ((PruReceiptStatusFragment) target).getString(R.string.close));
                    singleChoiceDialog.showCloseButton = true;
                    singleChoiceDialog.cancelable = false;
                    singleChoiceDialog.listener = benefitCategoryListener;
                    singleChoiceDialog.show();
                }
                break;

            case 4:
                TextView textView5 = (TextView) ((PruReceiptStatusFragment) target).getViewById(R.id.spBenefitCategory);
                Intrinsics.checkExpressionValueIsNotNull(textView5, "spBenefitCategory");
                // The missing-category alert needs both an empty category text and a hint that
                // still reads Select; an empty text with any other hint falls through to the type
                // list.
                if (Intrinsics.areEqual(textView5.getText(), "")) {
                    TextView categoryHintView = (TextView) ((PruReceiptStatusFragment) target).getViewById(R.id.spBenefitCategory);
                    Intrinsics.checkExpressionValueIsNotNull(categoryHintView, "spBenefitCategory");
                    if (Intrinsics.areEqual(categoryHintView.getHint(), "Select")) {
                        AppController controller = AppController.getInstance();
                        FragmentActivity fragmentActivity = ((PruReceiptStatusFragment) target).getActivity();
                        // A detached fragment has no activity, and the Kotlin helper then throws
                        // NullPointerException.
                        if (fragmentActivity != null) {
                            controller.showAlert(fragmentActivity, true, ((PruReceiptStatusFragment) target).getString(R.string.error), ((PruReceiptStatusFragment) target).getString(R.string.select_benefit_category));
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        // Leaves the whole switch, so no type dialog follows the alert.
                        break;
                    }
                }
                // Read into a local once, so the null check and all later uses see the same list.
                ArrayList<BenefitTypeModel.BenefitType> benefitTypes = ((PruReceiptStatusFragment) target).benefitTypeList;
                // benefitTypeList is a Kotlin lateinit property; reading it before it is assigned
                // throws UninitializedPropertyAccessException.
                if (benefitTypes == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("benefitTypeList");
                    throw null;
                }

                // With no types, the type field is reset to the Select hint and disabled; that is
                // the same hint text the alert check above tests on the category field.
                if (benefitTypes.size() == 0) {
                    TextView textView6 = (TextView) ((PruReceiptStatusFragment) target).getViewById(R.id.spBenefitType);
                    Intrinsics.checkExpressionValueIsNotNull(textView6, "spBenefitType");
                    textView6.setHint("Select");
                    TextView textView7 = (TextView) ((PruReceiptStatusFragment) target).getViewById(R.id.spBenefitType);
                    Intrinsics.checkExpressionValueIsNotNull(textView7, "spBenefitType");
                    textView7.setClickable(false);
                    textView7.setEnabled(false);
                } else {
                    TextView textView8 = (TextView) ((PruReceiptStatusFragment) target).getViewById(R.id.spBenefitType);
                    Intrinsics.checkExpressionValueIsNotNull(textView8, "spBenefitType");
                    textView8.setClickable(true);
                    textView8.setEnabled(true);
                    // Plan names are copied in list order, so dialog index i corresponds to
                    // element i of benefitTypes.
                    int typeCount = benefitTypes.size();
                    String[] planNames = new String[typeCount];
                    for (int i = 0; i < typeCount; i++) {
                        planNames[i] = benefitTypes.get(i).planName;
                    }
                    ArrayList<String> newList2 = new ArrayList<String>(
                            CollectionsKt.listOf((String[]) Arrays.copyOf(planNames, typeCount)));
                    // Unlike the category and dependent listeners, this one is also given the type
                    // list the names were taken from.
                    BenefitTypeListener benefitTypeListener = new BenefitTypeListener((PruReceiptStatusFragment) target, benefitTypes);
                    SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog(((PruReceiptStatusFragment) target).getActivity(), newList2, System.getProperty("line.separator") + "Select Benefit Type" + System.getProperty("line.separator"), R.style.DialogAnimations_SmileWindow, System.getProperty("line.separator") + ((PruReceiptStatusFragment) target).getString(R.string.close));
                    singleChoiceDialog.showCloseButton = true;
                    singleChoiceDialog.cancelable = false;
                    singleChoiceDialog.listener = benefitTypeListener;
                    singleChoiceDialog.show();
                }
                break;

            case 5:
                // Dependents follow the category pattern, but only the dependent field is toggled
                // and each dependent is listed by first name.
                if (((PruReceiptStatusFragment) target).benefitDependentList.isEmpty()) {
                    TextView textView9 = (TextView) ((PruReceiptStatusFragment) target).getViewById(R.id.spDependent);
                    Intrinsics.checkExpressionValueIsNotNull(textView9, "spDependent");
                    textView9.setClickable(false);
                    textView9.setEnabled(false);
                } else {
                    TextView textView10 = (TextView) ((PruReceiptStatusFragment) target).getViewById(R.id.spDependent);
                    Intrinsics.checkExpressionValueIsNotNull(textView10, "spDependent");
                    textView10.setClickable(true);
                    textView10.setEnabled(true);
                    List dependents = ((PruReceiptStatusFragment) target).benefitDependentList;
                    int dependentCount = dependents.size();
                    String[] firstNames = new String[dependentCount];
                    for (int i = 0; i < dependentCount; i++) {
                        firstNames[i] = ((BenefitDependentList.BenefitDependent) dependents.get(i)).firstName;
                    }
                    ArrayList<String> newList3 = new ArrayList<String>(
                            CollectionsKt.listOf((String[]) Arrays.copyOf(firstNames, dependentCount)));
                    DependentListener dependentListener = new DependentListener((PruReceiptStatusFragment) target);
                    // Titled Select Dependent; otherwise it is built the same way as the category
                    // dialog.
                    SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog(((PruReceiptStatusFragment) target).getActivity(), newList3, System.getProperty("line.separator") + "Select Dependent" + System.getProperty("line.separator"), R.style.DialogAnimations_SmileWindow, System.getProperty("line.separator") + ((PruReceiptStatusFragment) target).getString(R.string.close));
                    singleChoiceDialog.showCloseButton = true;
                    singleChoiceDialog.cancelable = false;
                    singleChoiceDialog.listener = dependentListener;
                    singleChoiceDialog.show();
                }
                break;

            // Date selection is left entirely to the fragment.
            case 6:
                ((PruReceiptStatusFragment) target).showDatePicker();
                break;

            // pickImageOnResume is set to null rather than false, and the document chooser uses
            // the same API-level and permission gating as kind 0.
            case 7:
                ((PruReceiptStatusFragment) target).pickImageOnResume = null;
                if (Build.VERSION.SDK_INT < 30) {
                    ((PruReceiptStatusFragment) target).showDocumentFragment();
                } else if (((PruReceiptStatusFragment) target).hasStoragePermission()) {
                    ((PruReceiptStatusFragment) target).showDocumentFragment();
                } else {
                    ((PruReceiptStatusFragment) target).requestStoragePermission();
                }
                break;

            default:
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
