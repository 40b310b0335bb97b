/*
 * Click handler for receipt screens that uses one class for several actions. The field types
 * decide the path: if either field is a ReceiptInfo, the receipt-row path runs, and otherwise url
 * is a document link string. The fields are plain Objects and are cast at click time, so a wrong
 * pairing of action and arguments shows up as a ClassCastException on click.
 */
package unnamed;

import activity.luxottica.ReceiptZoomActivity;
import activity.umw.FBEditViewReceiptUploadActivity;
import activity.umw.FlexiBenefitUploadReceiptActivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import unnamed.FbReceiptList.ReceiptInfo;
import utils.AppController;

/**
 * Two kinds of click. A document link (url a String): action 0 opens the image zoom screen, action
 * 1 opens the URL in an external viewer. A UMW/Flexi receipt row: for action 0, owner is a
 * ReceiptInfo and url a Context; for action 1, the two are the other way round.
 */
public final class ReceiptClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;
    public final Object url;

    public ReceiptClickListener(int action, Object owner, Object url) {
        this.action = action;
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        // The ReceiptInfo check must come first, because on the receipt path url may be a Context
        // rather than a String.
        if (this.owner instanceof ReceiptInfo || this.url instanceof ReceiptInfo) {
            onReceiptClick();
            return;
        }
        switch (this.action) {
            case 0:
                Intent intent = new Intent(view.getContext(), ReceiptZoomActivity.class);
                intent.putExtra("imageUrl", (String) this.url);
                view.getContext().startActivity(intent);
                return;
            case 1:
                Intent viewIntent = new Intent("android.intent.action.VIEW");
                // The link is escaped with Uri.encode, so characters such as & or ? in it stay
                // inside the url parameter.
                viewIntent.setData(Uri.parse("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode((String) this.url)));
                view.getContext().startActivity(viewIntent);
                return;
            default:
                // Any action other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }

    /**
     * Opens the upload or edit/view screen (action 0) or the zoom screen (action 1) for a
     * ReceiptInfo row.
     */
    private void onReceiptClick() {
        String forType = null;
        switch (this.action) {
            case 0:
                // A receipt with status 3 opens the upload screen with only its pk. Every other
                // status opens the edit/view screen with the full details.
                if (((ReceiptInfo) this.owner).status == 3) {
                    Intent intent = new Intent((Context) this.url, FlexiBenefitUploadReceiptActivity.class);
                    intent.putExtra("pk", ((ReceiptInfo) this.owner).pk);
                    ((Context) this.url).startActivity(intent);
                    return;
                }
                Intent intent2 = new Intent((Context) this.url, FBEditViewReceiptUploadActivity.class);
                intent2.putExtra("pk", ((ReceiptInfo) this.owner).pk);
                intent2.putExtra("status", ((ReceiptInfo) this.owner).status);
                intent2.putExtra("receipt_number", ((ReceiptInfo) this.owner).receiptNumber);
                intent2.putExtra("description", ((ReceiptInfo) this.owner).benefitDescription);
                BenefitType forBenefit = ((ReceiptInfo) this.owner).benefitType;
                // benefit_type is null unless both benefitType and its benefitToSelect are
                // present.
                if (forBenefit != null && forBenefit.benefitToSelect != null) {
                    forType = forBenefit.benefitToSelect.displayName;
                }
                intent2.putExtra("benefit_type", forType);
                intent2.putExtra("benefit_category", ((ReceiptInfo) this.owner).benefitCategory);
                BenefitType forBenefit2 = ((ReceiptInfo) this.owner).benefitType;
                // forType is reused. When benefitType is present, plan_name is its planName, which
                // may be null. When it is absent, forType is still null from above, so plan_name
                // is null.
                if (forBenefit2 != null) {
                    forType = forBenefit2.planName;
                }
                intent2.putExtra("plan_name", forType);
                intent2.putExtra("receipt_date", ((ReceiptInfo) this.owner).dateOfReceipt);
                intent2.putExtra("amount", ((ReceiptInfo) this.owner).amount);
                intent2.putExtra("remarks", ((ReceiptInfo) this.owner).remarks);
                intent2.putExtra("approve_comments", ((ReceiptInfo) this.owner).approveComments);
                intent2.putExtra("display", ((ReceiptInfo) this.owner).display);
                intent2.putParcelableArrayListExtra("documentList", ((ReceiptInfo) this.owner).attachments);
                ((Context) this.url).startActivity(intent2);
                return;
            case 1:
                Intent intent3 = new Intent((Context) this.owner, ReceiptZoomActivity.class);
                StringBuilder sb = new StringBuilder();
                AppController controller = AppController.getInstance();
                Intrinsics.checkNotNullExpressionValue(controller, "AppController.getInstance()");
                sb.append(controller.getBaseUrl());
                // The base URL and the display path are joined with nothing in between, so any
                // separator has to come from one of the two values.
                sb.append(((ReceiptInfo) this.url).display);
                intent3.putExtra("imageUrl", sb.toString());
                ((Context) this.owner).startActivity(intent3);
                return;
            default:
                throw null;
        }
    }
}
