/*
 * Works on the list it is given: a removal changes that same list, so its owner sees the change.
 * The listener is set after construction and may stay null; the adapter then removes and redraws
 * but tells nobody. Both picker methods of the interface are called by DocumentPickerFragment, not
 * by the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.root.luxottica.R;

import java.util.ArrayList;

/**
 * The documents attached to a receipt form: an image shows its preview, any other file its name.
 * The remove icon drops a document and tells the listener.
 */
public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder> {

    /** The receipt form that owns the documents. */
    public interface DocumentAdapterListener {

        /**
         * Called after the document has left the list.
         */
        void onDocumentRemoved(DocumentItem document);

        /**
         * Receives the same list object, already without the removed document.
         */
        void setDocuments(ArrayList<DocumentItem> documents);

        /**
         * Called from the picker sheet's files choice.
         */
        void openDocumentPicker();

        /**
         * Called from the picker sheet's images choice, before images are picked.
         */
        void requestImagePermissions();
    }

    public final ArrayList<DocumentItem> documents;
    public final Context context;
    /**
     * Optional; a null listener skips both calls when a document is removed.
     */
    public DocumentAdapterListener listener;

    public DocumentAdapter(ArrayList<DocumentItem> documents, Context context) {
        this.documents = documents;
        this.context = context;
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DocumentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_led_document, parent, false));
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, int position) {
        DocumentItem document = documents.get(position);
        // A picker file, or any Uri ending in .pdf in any case (for example "scan.PDF"), shows its
        // name instead of an image preview.
        if (document.isDocument || document.isPdf()) {
            holder.image.setVisibility(View.GONE);
            holder.name.setVisibility(View.VISIBLE);
            // Only the last path segment is shown, for example "scan.pdf" from
            // ".../docs/scan.pdf".
            holder.name.setText(document.uri.getLastPathSegment());
        } else {
            holder.name.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(context).load(document.uri).placeholder(R.drawable.receipts_icon_placeholder).into(holder.image);
        }
        // The click captures the item rather than its position, so it removes the right item even
        // after earlier rows have shifted. Removal by object uses equals, which DocumentItem
        // leaves as identity.
        holder.remove.setOnClickListener(v -> {
            documents.remove(document);
            if (listener != null) {
                listener.onDocumentRemoved(document);
                listener.setDocuments(documents);
            }
            // Every row is redrawn because the positions after the removed one all move down by
            // one.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    static final class DocumentViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final ImageView remove;

        DocumentViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.ivDocument);
            name = view.findViewById(R.id.tvDocumentName);
            remove = view.findViewById(R.id.ivRemoveDocument);
        }
    }
}
