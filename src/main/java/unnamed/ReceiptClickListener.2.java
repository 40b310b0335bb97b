package unnamed;

import activity.luxottica.ReceiptZoomActivity;
import activity.umw.FBEditViewReceiptUploadActivity;
import activity.umw.FlexiBenefitUploadReceiptActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import unnamed.ReceiptPage.ReceiptInfo;
import unnamed.ReceiptPage.ReceiptInfo.BenefitType;
import utils.AppController;

/**
 * The kind selects the action, and it fixes what primary and secondary hold: for 0, primary is a
 * ReceiptInfo and secondary a Context; for 1, the two are the other way round.
 */
public final class ReceiptClickListener implements View.OnClickListener {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public ReceiptClickListener(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        String forType = null;
        switch (this.kind) {
            case 0:
                // Status 3 opens the upload screen with just the key; every other status opens the
                // edit or view screen with all fields.
                if (((ReceiptInfo) this.primary).status == 3) {
                    Intent intent = new Intent((Context) this.secondary, FlexiBenefitUploadReceiptActivity.class);
                    intent.putExtra("pk", ((ReceiptInfo) this.primary).pk);
                    ((Context) this.secondary).startActivity(intent);
                    return;
                }
                Intent intent2 = new Intent((Context) this.secondary, FBEditViewReceiptUploadActivity.class);
                intent2.putExtra("pk", ((ReceiptInfo) this.primary).pk);
                intent2.putExtra("status", ((ReceiptInfo) this.primary).status);
                intent2.putExtra("receipt_number", ((ReceiptInfo) this.primary).receiptNumber);
                intent2.putExtra("description", ((ReceiptInfo) this.primary).benefitDescription);
                BenefitType forBenefit = ((ReceiptInfo) this.primary).benefitType;
                // Either missing link leaves benefit_type null.
                if (forBenefit != null && forBenefit.benefitToSelect != null) {
                    forType = forBenefit.benefitToSelect.displayName;
                }
                intent2.putExtra("benefit_type", forType);
                intent2.putExtra("benefit_category", ((ReceiptInfo) this.primary).benefitCategory);
                // forType is reused, so when benefitType is null plan_name gets the value left
                // from benefit_type, which is null on that path too.
                BenefitType forBenefit2 = ((ReceiptInfo) this.primary).benefitType;
                if (forBenefit2 != null) {
                    forType = forBenefit2.planName;
                }
                intent2.putExtra("plan_name", forType);
                intent2.putExtra("receipt_date", ((ReceiptInfo) this.primary).dateOfReceipt);
                intent2.putExtra("amount", ((ReceiptInfo) this.primary).amount);
                intent2.putExtra("remarks", ((ReceiptInfo) this.primary).remarks);
                intent2.putExtra("approve_comments", ((ReceiptInfo) this.primary).approveComments);
                intent2.putExtra("display", ((ReceiptInfo) this.primary).display);
                // The attachments must be a Parcelable list for this extra.
                intent2.putParcelableArrayListExtra("documentList", ((ReceiptInfo) this.primary).attachments);
                ((Context) this.secondary).startActivity(intent2);
                return;
            case 1:
                Intent intent3 = new Intent((Context) this.primary, ReceiptZoomActivity.class);
                StringBuilder sb = new StringBuilder();
                AppController controller = AppController.getInstance();
                Intrinsics.b(controller, "AppController.getInstance()");
                sb.append(controller.getBaseUrl());
                sb.append(((ReceiptInfo) this.secondary).display);
                intent3.putExtra("imageUrl", sb.toString());
                ((Context) this.primary).startActivity(intent3);
                return;
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }
}
