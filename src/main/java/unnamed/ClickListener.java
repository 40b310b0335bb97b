/*
 * Routes a view click first by the runtime class of target and then by type. Item-sheet clicks are
 * forwarded whole. Claim-page clicks open a date picker, a document step or an info dialog. Any
 * other target is treated as the receipt upload fragment, whose six actions read and write that
 * fragment's fields and cached views to open choosers, pickers and activities. The listener keeps
 * no state beyond its two final fields.
 */
package unnamed;

import activity.luxottica.ReceiptZoomActivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.nguyenhoanglam.imagepicker.model.Config;
import com.nguyenhoanglam.imagepicker.model.SavePath;
import com.nguyenhoanglam.imagepicker.ui.camera.CameraActivty;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import com.root.luxottica.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;

import utils.AppController;

/**
 * One listener for six actions of a FlexiReceiptUploadFragment, where type picks the action, for
 * five of a TrendReceiptStatusFragment, and for the LED item sheet, whose clicks go to
 * ItemSheetClicks.
 */
public final class ClickListener implements View.OnClickListener {
    /**
     * The meaning of the action number depends on target: 0 to 5 for the upload fragment, 0 to 2
     * plus any higher value for the claim page, and passed on unchanged for the item sheet.
     */
    public final int type;
    /**
     * Its runtime class picks the branch. Anything that is neither an item sheet nor a claim page
     * is cast to FlexiReceiptUploadFragment, so any other type fails with ClassCastException.
     */
    public final Object target;
    public ClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
    @Override
    public final void onClick(View v) {
        // Checked first, so item-sheet clicks never reach the type switch below.
        if (target instanceof ItemDetailsBottomSheet) {
            ItemSheetClicks.INSTANCE.onClick(type, target);
            return;
        }
        // The Trend claim page: 0 challenge date, 1 activity date, 2 add documents, 3 and 4 the
        // category's and the activity date's info.
        if (target instanceof TrendReceiptStatusFragment) {
            TrendReceiptStatusFragment page = (TrendReceiptStatusFragment) target;
            // Types 0 and 1 share one picker. activityDateMode is set before the picker opens,
            // true only for type 1, so the mode is already in place when it appears.
            if (type == 0 || type == 1) {
                page.activityDateMode = type == 1;
                TrendReceiptStatusFragment.showDatePicker(page);
            } else if (type == 2) {
                TrendReceiptStatusFragment.addDocumentFragment(page);
            } else {
                // Type 3 shows savedUserTypeId. Every other type reaching here, 4 included, shows
                // savedSolutionId under the info title.
                AppController.getInstance().showMessageDialog(page.requireActivity(), page.getString(R.string.info),
                        type == 3 ? page.savedUserTypeId : page.savedSolutionId, false);
            }
            return;
        }
        // Every remaining target is the upload fragment. A type outside 0 to 5 reaches default,
        // and throw null raises a NullPointerException.
        switch (type) {
            case 0:
                // Benefit category: with no categories, both the category and type fields are
                // disabled and no dialog opens. Otherwise both fields are re-enabled before the
                // chooser is shown.
                if (FlexiReceiptUploadFragment.getBenefitCategories(((FlexiReceiptUploadFragment)target)).isEmpty()) {
                    ((TextView)((FlexiReceiptUploadFragment)target).getCachedView(R.id.spBenefitCategory)).setEnabled(false);
                    ((TextView)((FlexiReceiptUploadFragment)target).getCachedView(R.id.spBenefitCategory)).setClickable(false);
                    ((TextView)((FlexiReceiptUploadFragment)target).getCachedView(R.id.spBenefitType)).setEnabled(false);
                    ((TextView)((FlexiReceiptUploadFragment)target).getCachedView(R.id.spBenefitType)).setClickable(false);
                } else {
                    ((TextView)((FlexiReceiptUploadFragment)target).getCachedView(R.id.spBenefitCategory)).setEnabled(true);
                    ((TextView)((FlexiReceiptUploadFragment)target).getCachedView(R.id.spBenefitCategory)).setClickable(true);
                    ((TextView)((FlexiReceiptUploadFragment)target).getCachedView(R.id.spBenefitType)).setEnabled(true);
                    ((TextView)((FlexiReceiptUploadFragment)target).getCachedView(R.id.spBenefitType)).setClickable(true);
                    FlexiReceiptUploadFragment categoryFragment = (FlexiReceiptUploadFragment) target;
                    List categories = FlexiReceiptUploadFragment.getBenefitCategories(categoryFragment);
                    int categoryCount = categories.size();
                    String[] categoryNames = new String[categoryCount];
                    // Names are copied in list order, so the index the dialog reports matches the
                    // category's index. copyOf with the same length gives an equal array, which is
                    // then wrapped in a resizable ArrayList.
                    for (int i = 0; i < categoryCount; i++) {
                        categoryNames[i] = ((BenefitCategory) categories.get(i)).name;
                    }
                    ArrayList categoryNameList = new ArrayList<>(Arrays.asList((String[]) Arrays.copyOf(categoryNames, categoryCount)));
                    // The title and close label are padded with the platform line separator before
                    // and after.
                    SingleChoiceDialog categoryDialog = new SingleChoiceDialog(categoryFragment.getActivity(), categoryNameList,
                            System.getProperty("line.separator") + "Select Benefit Category"
                            + System.getProperty("line.separator"), R.style.DialogAnimations_SmileWindow,
                            System.getProperty("line.separator") + categoryFragment.getString(R.string.close));
                    categoryDialog.cancelable = true;
                    categoryDialog.listener = new CategorySelectedListener(categoryFragment);
                    categoryDialog.show();
                }
                break;
            case 1:
                // Benefit type: a category counts as unchosen only when its text is empty and its
                // hint still reads Select. In that case an error alert asks for a category and
                // nothing else happens.
                if (Objects.equals(((TextView)((FlexiReceiptUploadFragment)target).getCachedView(R.id.spBenefitCategory)).getText(),"") && Objects.equals(((TextView)((FlexiReceiptUploadFragment)target).getCachedView(R.id.spBenefitCategory)).getHint(),"Select")) {
                    AppController.getInstance().showAlertDialog(((FlexiReceiptUploadFragment)target).requireActivity(), true, ((FlexiReceiptUploadFragment)target).getString(R.string.error),
                            ((FlexiReceiptUploadFragment)target).getString(R.string.select_benefit_category));
                } else if (Objects.equals(((AppCompatTextView)((FlexiReceiptUploadFragment)target).getCachedView(R.id.tvDateOfReceipt)).getText().toString(), ((FlexiReceiptUploadFragment)target).getString(R.string.dd_mm_yyyy))) {
                    ((TextView)((FlexiReceiptUploadFragment)target).getCachedView(R.id.spBenefitType)).setHint("Select");
                    ((TextView)((FlexiReceiptUploadFragment)target).getCachedView(R.id.spBenefitType)).setEnabled(false);
                    ((TextView)((FlexiReceiptUploadFragment)target).getCachedView(R.id.spBenefitType)).setClickable(false);
                } else {
                    ((TextView)((FlexiReceiptUploadFragment)target).getCachedView(R.id.spBenefitType)).setEnabled(true);
                    ((TextView)((FlexiReceiptUploadFragment)target).getCachedView(R.id.spBenefitType)).setClickable(true);
                    ((FlexiReceiptUploadFragment)target).loadBenefitTypes(((FlexiReceiptUploadFragment)target).benefitCategoryId, StringsKt.trim(((AppCompatTextView)((FlexiReceiptUploadFragment)target).getCachedView(R.id.tvDateOfReceipt)).getText()).toString());
                    // Reached only when a category is set and the receipt date is no longer the
                    // dd_mm_yyyy placeholder. If the date is still the placeholder, the branch
                    // above resets the type field to Select and disables it. benefitTypeList is
                    // read right after loadBenefitTypes returns; that call is given the category
                    // id and the trimmed date text.
                    FlexiReceiptUploadFragment typeFragment = (FlexiReceiptUploadFragment) target;
                    List<BenefitType> benefitTypes = typeFragment.benefitTypeList;
                    int typeCount = benefitTypes.size();
                    String[] typeNames = new String[typeCount];
                    for (int i = 0; i < typeCount; i++) {
                        // Each row shows benefitToSelect.displayName in list order, so a dialog
                        // index maps straight back to benefitTypes.
                        typeNames[i] = benefitTypes.get(i).benefitToSelect.displayName;
                    }
                    ArrayList typeNameList = new ArrayList<>(Arrays.asList((String[]) Arrays.copyOf(typeNames, typeCount)));
                    SingleChoiceDialog typeDialog = new SingleChoiceDialog(typeFragment.getActivity(), typeNameList,
                            System.getProperty("line.separator") + "Select Benefit Type"
                            + System.getProperty("line.separator"), R.style.DialogAnimations_SmileWindow,
                            System.getProperty("line.separator") + typeFragment.getString(R.string.close));
                    typeDialog.cancelable = true;
                    // The listener receives the same list the names came from, so a chosen index
                    // picks the matching BenefitType.
                    typeDialog.listener = new BenefitTypeSelectedListener(typeFragment, benefitTypes);
                    typeDialog.show();
                }
                break;
            case 2:
                FlexiReceiptUploadFragment.showDocumentPicker((FlexiReceiptUploadFragment)target);
                break;
            // Receipt photo: hasRequiredFlag is set to TRUE before the picker opens. Several
            // config fields are set twice, and the later value wins: multipleMode ends false, so
            // only one image can be chosen; doneTitle ends as Done instead of the resource string;
            // alwaysShowDoneButton ends true.
            case 3:
                ((FlexiReceiptUploadFragment)target).hasRequiredFlag = Boolean.TRUE;
                Intent intent;
                Context context = ((FlexiReceiptUploadFragment)target).getContext();
                Config config = new Config();
                Resources resources = context.getResources();
                config.cameraOnly = false;
                config.multipleMode = true;
                config.folderMode = true;
                config.showCamera = true;
                config.maxSize = Integer.MAX_VALUE;
                config.doneTitle = resources.getString(R.string.imagepicker_action_done);
                config.folderTitle = resources.getString(R.string.imagepicker_title_folder);
                config.imageTitle = resources.getString(R.string.imagepicker_title_image);
                config.limitMessage = resources.getString(R.string.imagepicker_msg_limit_images);
                config.savePath = SavePath.DEFAULT;
                config.alwaysShowDoneButton = false;
                config.selectedImages = new ArrayList<>();
                config.toolbarColor = "#ffffff";
                config.statusBarColor = "#000000";
                config.toolbarTextColor = "#000000";
                config.toolbarIconColor = "#000000";
                config.progressBarColor = "#4CAF50";
                config.backgroundColor = "#ffffff";
                config.showCamera = true;
                config.multipleMode = false;
                config.doneTitle = "Done";
                config.alwaysShowDoneButton = true;
                // cameraOnly is set false above, so this branch builds the ImagePickerActivity
                // intent, which carries the config under ImagePickerConfig.
                if (!config.cameraOnly) {
                    intent = new Intent(((FlexiReceiptUploadFragment)target).getActivity(), ImagePickerActivity.class);
                    intent.putExtra("ImagePickerConfig", config);
                } else {
                    intent = new Intent(((FlexiReceiptUploadFragment)target).getActivity(), CameraActivty.class);
                    intent.putExtra("ImagePickerConfig", config);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                }

                // The picker's result comes back to this fragment's activity-result callback under
                // request code 100.
                if (!config.cameraOnly) {
                    ((FlexiReceiptUploadFragment)target).startActivityForResult(intent, 100);
                } else {
                    ((FlexiReceiptUploadFragment)target).getActivity().overridePendingTransition(0, 0);
                    ((FlexiReceiptUploadFragment)target).startActivityForResult(intent, 100);
                }
                break;
            case 4:
                // Receipt preview: opens ReceiptZoomActivity with the fragment's imagePath under
                // imageUrl, started from the context that getAppContext returns.
                Intent inImage = new Intent(((FlexiReceiptUploadFragment)target).getContext(), ReceiptZoomActivity.class);
                inImage.putExtra("imageUrl", ((FlexiReceiptUploadFragment)target).imagePath);
                FlexiReceiptUploadFragment.getAppContext((FlexiReceiptUploadFragment)target).startActivity(inImage);
                break;
            case 5:
                FlexiReceiptUploadFragment.showDatePicker((FlexiReceiptUploadFragment)target);
                break;
            default:
                throw null;
        }
    }
}
