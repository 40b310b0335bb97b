/*
 * Shows nomination questions in a RecyclerView and picks one of two row layouts from a parallel
 * list of question type codes. getItemViewType maps each code to view type 1 or 3.
 * onCreateViewHolder inflates the detail or document layout for those two values. onBindViewHolder
 * fills detail rows with the question label and the first answer text. The nominations list drives
 * the item count and can be replaced through updateQuestions, while questionTypes is fixed at
 * construction and indexed by the same positions.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.root.luxottica.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NominationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Replaced, not mutated, by updateQuestions. Its positions are read against the same positions
     * in questionTypes.
     */
    public ArrayList<NominationDetails> nominations;

    /**
     * Type code for each position; positions past its end fall back to document rows.
     */
    public final ArrayList<Integer> questionTypes;

    /**
     * Looks up the document row views and null-checks each one, so a missing id fails with an
     * Intrinsics exception when the row is created.
     */
    public class DocumentViewHolder extends RecyclerView.ViewHolder {
        public DocumentViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tvDocumentTitle);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tvDocumentTitle)");
            TextView documentTitle = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.clDocLayout);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.clDocLayout)");
            ConstraintLayout documentLayout = (ConstraintLayout) findViewById2;
            View findViewById3 = view.findViewById(R.id.tvDocType);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.tvDocType)");
            TextView documentTypeTitle = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tvDocName);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.tvDocName)");
            TextView documentName = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.rlAttachmentLayout);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.rlAttachmentLayout)");
            RelativeLayout rlAttachmentLayout = (RelativeLayout) findViewById5;
            View findViewById6 = view.findViewById(R.id.btUploadResume);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.btUploadResume)");
            RelativeLayout btUploadResume = (RelativeLayout) findViewById6;
            View findViewById7 = view.findViewById(R.id.ivRemoveResume);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.ivRemoveResume)");
            ImageView removeResumeImage = (ImageView) findViewById7;
            View findViewById8 = view.findViewById(R.id.ivResume);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.ivResume)");
            ImageView resumeImage = (ImageView) findViewById8;
        }
    }

    /**
     * Holds the two text views that onBindViewHolder fills for detail rows.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {
        public TextView answerDescription;
        public TextView questionTitle;

        public DetailViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tvTitle);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tvTitle)");
            this.questionTitle = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tvDetailDescription);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tvDetailDescription)");
            this.answerDescription = (TextView) findViewById2;
        }
    }

    public NominationAdapter(Context context, ArrayList<NominationDetails> nominationDetailList, ArrayList<String> answerDescriptionArray, ArrayList<Integer> questionTypeArray) {
        // All three lists must be non-null; a null one fails through Intrinsics, which throws.
        if (nominationDetailList == null) {
            Intrinsics.checkNotNullParameter(null, "nominationDetailList");
            throw null;
        } else if (answerDescriptionArray == null) {
            Intrinsics.checkNotNullParameter(null, "answerDescriptionArray");
            throw null;
        } else if (questionTypeArray != null) {
            this.context = context;
            this.nominations = nominationDetailList;
            this.questionTypes = questionTypeArray;
            new RecyclerView.RecycledViewPool();
        } else {
            Intrinsics.checkNotNullParameter(null, "questionTypeArray");
            throw null;
        }
    }

    /**
     * Shows these questions in place of the current ones.
     */
    public void updateQuestions(List<NominationDetails> list) {
        // Copies the given list into a new ArrayList, so later changes to the caller's list do not
        // reach the adapter, then redraws every row. questionTypes keeps its old entries for the
        // new positions.
        this.nominations = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count comes from nominations alone; questionTypes may be shorter or longer.
        return this.nominations.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Codes 0, 1, 2, 4 and 5 give detail view type 1. Any other code, a null entry or a
        // position past the end of questionTypes gives 3. For example, with questionTypes [0, 3],
        // position 0 yields 1 while positions 1 and 2 yield 3.
        if (i < this.questionTypes.size()) {
            Integer num = this.questionTypes.get(i);
            boolean z = true;
            // Each test re-reads the same element, so the whole chain only asks whether the code
            // is one of the five listed values.
            if ((num == null || num.intValue() != 0) && (((num = this.questionTypes.get(i)) == null || num.intValue() != 1) && (((num = this.questionTypes.get(i)) == null || num.intValue() != 2) && (((num = this.questionTypes.get(i)) == null || num.intValue() != 4) && ((num = this.questionTypes.get(i)) == null || num.intValue() != 5))))) {
                z = false;
            }
            if (z) {
                return 1;
            }
        }
        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        } else if (holder instanceof DetailViewHolder) {
            ((DetailViewHolder) holder).questionTitle.setText(this.nominations.get(i).question_lable);
            ((DetailViewHolder) holder).answerDescription.setText(this.nominations.get(i).answer.get(0).answer);
        } else if (holder instanceof DocumentViewHolder) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(null, "parent");
            throw null;
        } else if (viewType == 1) {
            // Inflated with the parent for layout parameters but not attached, because
            // RecyclerView attaches rows itself.
            View itemDetail = LayoutInflater.from(this.context).inflate(R.layout.item_nomination_detail, parent, false);
            return new DetailViewHolder(itemDetail);
        } else if (viewType == 3) {
            View itemDocument = LayoutInflater.from(this.context).inflate(R.layout.item_documents_layout, parent, false);
            return new DocumentViewHolder(itemDocument);
        } else {
            throw new RuntimeException(AppUtils.concatStringInt("No match for ", viewType));
        }
    }
}
