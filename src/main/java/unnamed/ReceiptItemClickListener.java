/*
 * Handles a tap on a receipt row by opening one of two screens, chosen by the benefit's status.
 * Status 3 opens the upload-receipt activity; any other status opens the edit/view activity. Both
 * fill one Intent with who the benefit is for, the category and plan names, the annual credit from
 * SharedDatabase, the receipt fields and the attachment list. After that, the row's thumbnail gets
 * a listener that opens a zoom screen.
 */
package unnamed;

import activity.luxottica.ReceiptZoomActivity;
import activity.pru_rewards.PruEditViewReceiptUploadActivity;
import activity.pru_rewards.PruRewardsUploadReceiptActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.root.luxottica.R;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiptItemClickListener implements View.OnClickListener {

        public final PruReceiptAdapter.ReceiptViewHolder viewHolder;

        public final PruReceiptList.Benefit benefit;

        public final Context context;

        @Override
        public final void onClick(View it) {
            Intent mIntent;
            // Status 3 goes to the upload screen and carries pk at the end of the chain. Other
            // statuses go to the edit/view screen, which gets pk earlier.
            if (this.benefit.status == 3) {
                mIntent = new Intent(this.context, PruRewardsUploadReceiptActivity.class);
                String[] mstrArray1 = this.context.getResources().getStringArray(R.array.benefit_for_array);
                Intrinsics.checkNotNullExpressionValue(mstrArray1, "context.resources.getStr….array.benefit_for_array)");
                // benefit_for_array needs at least two entries: index 0 for the member's own
                // benefit, and index 1 for a dependent, whose first name is added too.
                if (this.benefit.dependent == null) {
                    mIntent.putExtra("benefitFor", mstrArray1[0]);
                } else {
                    mIntent.putExtra("benefitFor", mstrArray1[1]);
                    mIntent.putExtra("benefitDependent", this.benefit.dependent.firstName);
                }
                PruReceiptList.Benefit.BenefitType benefitType = this.benefit.benefitType;
                PruReceiptList.Benefit.BenefitType.BenefitCategory benefitCategoryNew;
                String categoryName;
                // In this branch a missing type or category sends a null category name, with no
                // fallback.
                if (benefitType != null && (benefitCategoryNew = benefitType.benefitCategoryNew) != null) {
                    categoryName = benefitCategoryNew.name;
                } else {
                    categoryName = null;
                }
                PruReceiptList.Benefit.BenefitType planType = this.benefit.benefitType;
                // putExtra returns the same Intent, so filled and mIntent are one object and
                // startActivity sends every extra chained here.
                Intent filled = mIntent.putExtra("benefitCategory", categoryName).putExtra("benefitType", planType != null ? planType.planName : null);
                SharedDatabase sharedDatabase = SharedDatabase.getInstance(this.context);
                Intrinsics.checkNotNullExpressionValue(sharedDatabase, "SharedDatabase.getInstance(mContext)");
                filled = filled.putExtra("annualCredit", sharedDatabase.getAnnualCredit().toString()).putExtra("description", this.benefit.benefitDescription).putExtra("receiptNumber", this.benefit.receiptNumber).putExtra("amount", this.benefit.amount).putExtra("dateOfReceipt", this.benefit.dateOfReceipt).putExtra("remarks", this.benefit.remarks).putExtra("display", this.benefit.display).putExtra("status", this.benefit.status).putExtra("approveComments", this.benefit.approverRemarks).putExtra("pk", this.benefit.pk);

                filled.putParcelableArrayListExtra("documentList", this.benefit.attachments);
                // Starts the screen from the context the listener was built with.
                this.context.startActivity(mIntent);
            } else {
                mIntent = new Intent(this.context, PruEditViewReceiptUploadActivity.class);
                String[] mstrArray2 = this.context.getResources().getStringArray(R.array.benefit_for_array);
                Intrinsics.checkNotNullExpressionValue(mstrArray2, "context.resources.getStr….array.benefit_for_array)");
                if (this.benefit.dependent == null) {
                    mIntent.putExtra("benefitFor", mstrArray2[0]);
                } else {
                    mIntent.putExtra("benefitFor", mstrArray2[1]);
                    mIntent.putExtra("benefitDependent", this.benefit.dependent.firstName);
                }
                // pk is written before the chained extras here, so both screens still receive it.
                mIntent.putExtra("pk", this.benefit.pk);
                PruReceiptList.Benefit.BenefitType benefitType = this.benefit.benefitType;
                PruReceiptList.Benefit.BenefitType.BenefitCategory benefitCategoryNew;
                String categoryName;
                if (benefitType != null && (benefitCategoryNew = benefitType.benefitCategoryNew) != null) {
                    categoryName = benefitCategoryNew.name;
                } else {
                    // A Flexi claim has no benefit_category_new: the claim's category name shows.
                    categoryName = this.benefit.benefitCategory;
                }
                PruReceiptList.Benefit.BenefitType planType = this.benefit.benefitType;
                // The category is either the type's category name or, failing that, the claim's
                // own category string.
                Intent filled = mIntent.putExtra("benefitCategory", categoryName).putExtra("benefitType", planType != null ? planType.planName : null);
                SharedDatabase sharedDatabase = SharedDatabase.getInstance(this.context);
                Intrinsics.checkNotNullExpressionValue(sharedDatabase, "SharedDatabase.getInstance(mContext)");
                filled = filled.putExtra("annualCredit", sharedDatabase.getAnnualCredit().toString()).putExtra("description", this.benefit.benefitDescription).putExtra("receiptNumber", this.benefit.receiptNumber).putExtra("amount", this.benefit.amount).putExtra("dateOfReceipt", this.benefit.dateOfReceipt).putExtra("remarks", this.benefit.remarks).putExtra("display", this.benefit.display).putExtra("status", this.benefit.status).putExtra("approveComments", this.benefit.approverRemarks);

                filled.putParcelableArrayListExtra("documentList", this.benefit.attachments);
                this.context.startActivity(mIntent);
            }

            // The thumbnail gets its zoom listener only once this row click has run, and it is set
            // again on every click.
            this.viewHolder.thumbnail.setOnClickListener((new ChildRowClick()));
        }

        public ReceiptItemClickListener(PruReceiptAdapter.ReceiptViewHolder viewHolder, PruReceiptList.Benefit benefit, Context context) {
            super();
            this.viewHolder = viewHolder;
            this.benefit = benefit;
            this.context = context;
        }

    /**
     * Opens the zoom screen for this row's receipt image, using the outer listener's context and
     * benefit.
     */
    private final class ChildRowClick implements View.OnClickListener {

        @Override
        public final void onClick(View it) {
            Intent mIntent = new Intent(context, ReceiptZoomActivity.class);
            StringBuilder builder = new StringBuilder();
            // The builder is first filled by AppUtils.appendControllerValue, and display is
            // appended after it, so imageUrl is that prefix followed by display.
            AppUtils.appendControllerValue("AppController.getInstance()", builder);
            mIntent.putExtra("imageUrl", builder.append(benefit.display).toString());
            context.startActivity(mIntent);
        }
    }

}
