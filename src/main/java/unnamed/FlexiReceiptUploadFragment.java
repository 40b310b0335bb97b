/*
 * Holds one receipt's form as a page of the upload screen and hands its values out through the
 * BaseReceiptFragment getters, which read the views and fields at the moment they are called.
 * onViewCreated fills the form either from a picked image, for a new receipt with pk -1, or from a
 * stored receipt's arguments. It then wires the clickable views and asks the server for benefit
 * categories. Server answers come back through onSuccess, told apart by request type. While the
 * page is resumed, a date posted on EventBus sets the date field and, once a category is set,
 * reloads the plans for that date.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.root.luxottica.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;
import retrofit2.Call;
import retrofit2.Response;
import utils.AppController;

/**
 * One UMW/Flexi receipt page of FlexiBenefitUploadReceiptActivity: the receipt image, benefit
 * category, date, benefit plan, number, description, amount, remarks and documents. Arguments:
 * "data" (the picked Image) for a new receipt, or the stored receipt's fields and its "pk" to edit.
 */
public class FlexiReceiptUploadFragment extends BaseReceiptFragment implements RestCallback<Object> {
    /**
     * Replaced as a whole by each category answer in onSuccess; other classes read it through
     * getBenefitCategories.
     */
    public ArrayList<BenefitCategory> benefitCategories = new ArrayList<>();
    /**
     * -1 means no category yet; onMessageEvent reloads plans only when this is set.
     */
    public int benefitCategoryId = -1;
    public List<BenefitType> benefitTypeList = new ArrayList<>();
    /**
     * -1 for a new receipt; for an edited receipt the plan id comes from the arguments.
     */
    public int benefitTypeId = -1;
    public double planAmount;
    /**
     * Either a local file path from the picker or, for a stored receipt, the base URL followed by
     * the stored image path; Glide loads both.
     */
    public String imagePath = "";
    public Boolean hasRequiredFlag = Boolean.FALSE;
    public int pk = -1;
    /**
     * New documents, picked here or brought back from a failed upload; getAttachmentList returns
     * this list.
     */
    public final ArrayList<DocumentItem> documents = new ArrayList<>();
    /**
     * Attachments already stored with an edited receipt; they show in the preview but are not in
     * getAttachmentList.
     */
    public final ArrayList<ReceiptAttachment> storedDocuments = new ArrayList<>();
    public final ArrayList<Integer> attachmentsToDelete = new ArrayList<>();
    /**
     * Preview strings for every document shown, stored attachments first and then new ones as
     * content Uri strings; the preview adapter holds this same list.
     */
    public final ArrayList<String> documentPaths = new ArrayList<>();
    /**
     * Maps view ids to views of the current view hierarchy; onViewCreated clears it because a
     * rebuilt view has new View objects.
     */
    private final HashMap<Integer, View> viewCache = new HashMap<>();
    private boolean argumentsApplied;

    public static List<BenefitCategory> getBenefitCategories(FlexiReceiptUploadFragment fragment) {
        return fragment.benefitCategories;
    }

    public static Context getAppContext(FlexiReceiptUploadFragment fragment) {
        return fragment.requireContext();
    }

    /** Asks for a PDF or image document (request code 2). */
    public static void showDocumentPicker(FlexiReceiptUploadFragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "image/*"});
        fragment.startActivityForResult(intent, 2);
    }

    public static void showDatePicker(FlexiReceiptUploadFragment fragment) {
        new DatePickerFragment().show(fragment.requireActivity().getSupportFragmentManager(), "date");
    }

    /**
     * Looks a view up once and reuses it after that; with no fragment view and nothing cached it
     * returns null, and a stored null is looked up again on the next call.
     */
    public View getCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null && getView() != null) {
            view = getView().findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.umw_receipt_upload_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCache.clear();
        Bundle args = requireArguments();
        pk = args.getInt("pk", -1);
        ((TextView) getCachedView(R.id.tvDateOfReceipt)).setText(getString(R.string.dd_mm_yyyy));
        if (pk == -1) {
            // A new receipt needs the "data" Image, because its path is read without a null check.
            Image image = args.getParcelable("data");
            // A page whose view is rebuilt keeps a picture changed on it.
            if (!argumentsApplied) imagePath = image.path;
            argumentsApplied = true;
            // A retried upload (from the failure notification) brings back what was entered; the
            // category and plan are picked again.
            ReceiptModel failed = args.getParcelable("failedData");
            if (failed != null) {
                ((TextView) getCachedView(R.id.tvDateOfReceipt)).setText(failed.dateOfReceipt);
                ((EditText) getCachedView(R.id.edReceiptNumber)).setText(failed.receiptNumber);
                ((EditText) getCachedView(R.id.edDescription)).setText(failed.benefitDescription);
                ((EditText) getCachedView(R.id.edAmount)).setText(failed.amount);
                ((EditText) getCachedView(R.id.edRemarks)).setText(failed.remarks);
                // Each restored document goes into both lists, keeping documents and documentPaths
                // in step for new items.
                for (DocumentItem document : failed.attachments) {
                    documents.add(document);
                    documentPaths.add(document.uri.toString());
                }
            }
        } else {
            // The stored image path is appended to the app's base URL to give an address Glide can
            // load.
            imagePath = AppController.getInstance().getBaseUrl() + args.getString("invoice_image");
            ((TextView) getCachedView(R.id.spBenefitCategory)).setText(args.getString("benefit_category"));
            benefitCategoryId = args.getInt("benefit_category_id");
            ((TextView) getCachedView(R.id.spBenefitType)).setText(args.getString("benefit_type_name"));
            benefitTypeId = args.getInt("benefit_type");
            // planAmount is kept for getPlanAmount; the amount is also read as a double, and
            // String.valueOf shows a stored 150 as 150.0 in the amount field.
            planAmount = args.getDouble("benefit_type_plan_amount");
            ((TextView) getCachedView(R.id.tvDateOfReceipt)).setText(args.getString("receipt_date"));
            ((EditText) getCachedView(R.id.edReceiptNumber)).setText(args.getString("receipt_number"));
            ((EditText) getCachedView(R.id.edDescription)).setText(args.getString("benefit_description"));
            ((EditText) getCachedView(R.id.edAmount)).setText(String.valueOf(args.getDouble("amount")));
            ((EditText) getCachedView(R.id.edRemarks)).setText(args.getString("remarks"));
            ArrayList<ReceiptAttachment> stored = args.getParcelableArrayList("document_list");
            // Stored attachments show in the preview by their attachment string but never enter
            // documents.
            for (ReceiptAttachment attachment : stored) {
                storedDocuments.add(attachment);
                documentPaths.add(attachment.attachment);
            }
        }
        showReceiptImage();
        RecyclerView documentList = (RecyclerView) getCachedView(R.id.rvDocuments);
        documentList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The adapter is given documentPaths itself, so later additions show after
        // notifyDataSetChanged.
        documentList.setAdapter(new DocumentPreviewAdapter(requireActivity(), documentPaths));
        // Each of the six clickable views gets a ClickListener with its own code from 0 to 5 and
        // this fragment.
        getCachedView(R.id.spBenefitCategory).setOnClickListener(new ClickListener(0, this));
        getCachedView(R.id.spBenefitType).setOnClickListener(new ClickListener(1, this));
        getCachedView(R.id.tvAddDocument).setOnClickListener(new ClickListener(2, this));
        getCachedView(R.id.tvChangeImage).setOnClickListener(new ClickListener(3, this));
        getCachedView(R.id.ivReceiptPic).setOnClickListener(new ClickListener(4, this));
        getCachedView(R.id.tvDateOfReceipt).setOnClickListener(new ClickListener(5, this));
        // Categories are fetched on every view creation, and the answer reaches onSuccess or
        // onFailure tagged BENEFIT_CATEGORY.
        RestService.getInstance(getActivity()).getBenefitCategory(AppController.getInstance().getHeaders(),
                new MyCallback(getActivity(), this, false, null, ApiConstants.RequestType.BENEFIT_CATEGORY));
    }

    private void showReceiptImage() {
        Glide.with(this).load(imagePath).into((ImageView) getCachedView(R.id.ivReceiptPic));
    }

    /** Only the page on show (the one the pager resumes) is registered for the picked date. */
    @Override
    public void onResume() {
        super.onResume();
        // The check keeps the page from registering twice, which EventBus refuses with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /** The date the screen's picker posted; the plans on offer depend on it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Date date) {
        // The date becomes yyyy-MM-dd text, and that same text is sent as the receipt date when
        // the plans reload.
        String text = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        ((TextView) getCachedView(R.id.tvDateOfReceipt)).setText(text);
        if (benefitCategoryId != -1) loadBenefitTypes(benefitCategoryId, text);
    }

    public void loadBenefitTypes(int categoryId, String receiptDate) {
        // The answer reaches onSuccess tagged BENEFIT_TYPE and replaces benefitTypeList.
        RestService.getInstance(getActivity()).getBenefitType(AppController.getInstance().getHeaders(), categoryId, receiptDate,
                new MyCallback(getActivity(), this, false, null, ApiConstants.RequestType.BENEFIT_TYPE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) return;
        if (requestCode == 100) {
            // Code 100 carries the picked images under ImagePickerImages, and only the first one
            // replaces the receipt image.
            ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
            if (images != null && !images.isEmpty()) {
                imagePath = images.get(0).path;
                showReceiptImage();
            }
        } else if (requestCode == 2 && data.getData() != null) {
            Uri uri = data.getData();
            String type = requireContext().getContentResolver().getType(uri);
            // Any type other than application/pdf, an unknown type included, is stored as not a
            // PDF.
            documents.add(new DocumentItem(uri, "application/pdf".equals(type)));
            documentPaths.add(uri.toString());
            ((RecyclerView) getCachedView(R.id.rvDocuments)).getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Response<Object> response, ApiConstants.RequestType requestType) {
        // The body's type depends on the request: either a list of categories, copied into a new
        // ArrayList, or a BenefitTypeList whose results replace the plans.
        if (requestType == ApiConstants.RequestType.BENEFIT_CATEGORY) {
            benefitCategories = new ArrayList<>((List<BenefitCategory>) response.body());
        } else if (requestType == ApiConstants.RequestType.BENEFIT_TYPE) {
            benefitTypeList = ((BenefitTypeList) response.body()).results;
        }
    }

    @Override
    public void onFailure(Call<Response<Object>> call, Throwable t, ApiConstants.RequestType requestType) {
        // Any failed request shows an alert with the error's localized message.
        AppController.getInstance().showAlert(getActivity(), true, getString(R.string.error), t.getLocalizedMessage());
    }

    private String text(int id) {
        // The cast also covers the EditTexts, since EditText extends TextView; leading and
        // trailing spaces are trimmed.
        return ((TextView) getCachedView(id)).getText().toString().trim();
    }

    @Override
    public int getBenefitTypeId() {
        return benefitTypeId;
    }

    @Override
    public int getBenefitCategoryId() {
        return benefitCategoryId;
    }

    @Override
    public String getDescription() {
        return text(R.id.edDescription);
    }

    @Override
    public String getRemarks() {
        return text(R.id.edRemarks);
    }

    @Override
    public String getReceiptNumber() {
        return text(R.id.edReceiptNumber);
    }

    @Override
    public String getReceiptDate() {
        // Returns the shown text, which is still the dd_mm_yyyy placeholder string if no date was
        // set.
        return text(R.id.tvDateOfReceipt);
    }

    @Override
    public String getAmount() {
        // Returned as the trimmed text that was entered, not parsed as a number.
        return text(R.id.edAmount);
    }

    @Override
    public int getReceiptId() {
        return pk;
    }

    @Override
    public ArrayList<DocumentItem> getAttachmentList() {
        // Only new documents; stored ones stay in storedDocuments.
        return documents;
    }

    @Override
    public ArrayList<Integer> getAttachmentsToDelete() {
        return attachmentsToDelete;
    }

    @Override
    public String getReceiptImage() {
        return imagePath;
    }

    @Override
    public double getPlanAmount() {
        return planAmount;
    }
}
