/*
 * Shows a list of document path strings in a RecyclerView. Each row inflates one layout holding an
 * image view and a text view, and binding shows exactly one of them for the row's string. Image
 * rows are loaded with Glide, and other rows show the text after the last slash on a background in
 * the stored theme color. Both views get a click listener built from the adapter and the row's
 * string.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.root.luxottica.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

public final class DocumentPreviewAdapter extends RecyclerView.Adapter<DocumentPreviewAdapter.DocumentViewHolder> {

    public final Activity activity;

    /**
     * Held by reference, not copied, so changes to the caller's list show up once the adapter is
     * notified; getItemCount reads its size on each call.
     */
    public final ArrayList<String> documentItems;

    public DocumentPreviewAdapter(Activity activity,
                            ArrayList<String> mDocumentItemsArrayList) {
        super();

        if (mDocumentItemsArrayList== null) {
            Intrinsics.checkNotNullParameter(mDocumentItemsArrayList, "mDocumentItemsArrayList");
            throw null;
        } else {
            this.activity = activity;
            this.documentItems = mDocumentItemsArrayList;
        }
    }

    @Override
    public DocumentPreviewAdapter.DocumentViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            throw null;
        } else {

            View v = AppUtils.inflateFromGroup(parent, R.layout.pru_slide_document, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(v, "v");
            return new DocumentPreviewAdapter.DocumentViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder( DocumentPreviewAdapter.DocumentViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        } else {

            // Any exception while binding is printed and swallowed, leaving the reused row partly
            // updated or showing what it held before. Causes include an index out of range, an
            // empty string (charAt(-1) throws) or a color string that fails to parse.
            try {
                String item = this.documentItems.get(position);
                Intrinsics.checkExpressionValueIsNotNull(item, "mDocumentItemsArrayList[position]");
                String url = item;

                // Paths whose last character is 'g' are shown as images, all others as file names.
                if (CharsKt.equals(url.charAt(url.length() - 1), 'g', true)) {
                    holder.documentImage.setVisibility(View.VISIBLE);
                    holder.documentText.setVisibility(View.GONE);
                    // The launcher icon shows while Glide loads, and the corner radius of 8 is in
                    // pixels.
                    RequestOptions transformation = new RequestOptions().placeholder(R.mipmap.ic_launcher);
                    Intrinsics.checkExpressionValueIsNotNull(Glide.with(this.activity).asDrawable().load(url).apply(transformation.transform(new RoundedCorners(8))).into(holder.documentImage),
                            "Glide.with(mContext).loa\u2026nto(holder.documentImage)");
                } else {
                    holder.documentImage.setVisibility(ImageView.GONE);
                    holder.documentText.setVisibility(View.VISIBLE);
                    SharedDatabase database = SharedDatabase.getInstance(this.activity);
                    Intrinsics.checkExpressionValueIsNotNull(database, "SharedDatabase.getInstance(mContext)");
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, which lands in the catch below.
                    holder.documentText.setBackgroundColor(Color.parseColor(database.getThemeColor()));
                    // lastIndexOf returns -1 when there is no slash, so the whole string is shown;
                    // for "a/b/report.pdf" the text is "report.pdf".
                    String fileName = url.substring(url.lastIndexOf("/") + 1);
                    Intrinsics.checkExpressionValueIsNotNull(fileName, "(this as java.lang.String).substring(startIndex)");
                    holder.documentText.setText(fileName);
                }

                // Listeners are set again on every bind because holders are reused for other rows.
                // The first argument differs between the image (0) and text (1) views, and both
                // listeners carry the row's string.
                holder.documentImage.setOnClickListener(new ReceiptClickListener(0, this, url));
                holder.documentText.setOnClickListener(new ReceiptClickListener(1, this, url));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.documentItems.size();
    }

    /**
     * Looks up both views once when the holder is created, so binding does not search the layout
     * again. The casts assume document_image is an ImageView and document_text a TextView.
     */
    public static final class DocumentViewHolder extends RecyclerView.ViewHolder {

        public ImageView documentImage;

        public TextView documentText;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.document_image);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.document_image)");
            this.documentImage = (ImageView)view;
            view = itemView.findViewById(R.id.document_text);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.document_text)");
            this.documentText = (TextView)view;
        }
    }
}
