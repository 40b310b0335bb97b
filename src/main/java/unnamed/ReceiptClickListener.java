package unnamed;

import activity.luxottica.ReceiptZoomActivity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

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
        // Action 0 opens the image zoom screen; action 1 opens the URL in an external viewer; any
        // other value throws.
        switch (this.action) {
            case 0:
                Intent intent = new Intent(((ReceiptAdapter) this.owner).context, ReceiptZoomActivity.class);
                intent.putExtra("imageUrl", (String) this.url);
                ((ReceiptAdapter) this.owner).context.startActivity(intent);
                return;
            case 1:
                Intent viewIntent = new Intent("android.intent.action.VIEW");
                // The receipt URL is encoded so its own query characters do not break the outer
                // query string.
                viewIntent.setData(Uri.parse("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode((String) this.url)));
                ((ReceiptAdapter) this.owner).context.startActivity(viewIntent);
                return;
            default:
                throw null;
        }
    }
}
