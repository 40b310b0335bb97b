/*
 * Turns each attachment's server path into a full URL with urlOf, then picks the row's look by
 * file ending: .jpg, .jpeg and .png show the picture through Glide, anything else a grey label
 * with the file name. Every row opens its URL with an ACTION_VIEW intent on tap.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.root.luxottica.R;

import java.util.ArrayList;
import java.util.Locale;

import utils.AppController;

/**
 * The documents attached to a receipt: an image shows its preview, any other file its name. A tap
 * opens the file in a viewer.
 */
public final class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {
    public final Context context;
    public final ArrayList<ReceiptDetailsResponse.ReceiptResult.Attachment> attachments;

    public AttachmentAdapter(Context context, ArrayList<ReceiptDetailsResponse.ReceiptResult.Attachment> attachments) {
        this.context = context;
        this.attachments = attachments;
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receipt_attachment, parent, false);
        return new AttachmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder holder, int position) {
        // The ending test lower-cases the URL so "SCAN.PNG" counts as an image; the URL as given
        // is kept for loading and display.
        String url = urlOf(attachments.get(position).attachment);
        String lower = url.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")) {
            // Both views are set in each branch because a recycled row may still carry the other
            // kind's state.
            holder.documentImage.setVisibility(View.VISIBLE);
            holder.documentText.setVisibility(View.GONE);
            Glide.with(context).load(url).placeholder(R.drawable.receipts_icon_placeholder).into(holder.documentImage);
        } else {
            holder.documentImage.setVisibility(View.GONE);
            holder.documentText.setVisibility(View.VISIBLE);
            holder.documentText.setBackgroundColor(0xFF757575);
            // The name is what follows the last slash, e.g. ".../media/bill.pdf" gives "bill.pdf".
            holder.documentText.setText(url.substring(url.lastIndexOf('/') + 1));
        }
        // The lambda captures this bind's url, so a recycled row opens the file it now shows.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    /** A path the server gives relative to its base becomes a full URL. */
    static String urlOf(String attachment) {
        String path = attachment == null ? "" : attachment;
        // A path starting with "http" (https too) is used as is; otherwise one leading slash is
        // dropped and the path appended to the base URL, so "/media/x.png" and "media/x.png" give
        // the same URL.
        return path.startsWith("http") ? path : AppController.getInstance().getBaseUrl() + path.replaceFirst("^/", "");
    }

    public static final class AttachmentViewHolder extends RecyclerView.ViewHolder {
        public final ImageView documentImage;
        public final TextView documentText;

        public AttachmentViewHolder(View itemView) {
            super(itemView);
            documentImage = itemView.findViewById(R.id.document_image);
            documentText = itemView.findViewById(R.id.document_text);
        }
    }
}
