/*
 * One observer class serves several LiveData streams of a nomination row, told apart by the index
 * given at construction. Index 0 stores the rejection comment, 1 loads the icon, 2 sets the title,
 * and 3 sets the status text, its colour and the rejected flag. Index 4 reformats the created
 * date. Any exception, including the checked ParseException from date parsing, leaves onChanged
 * unwrapped through rethrow.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.root.luxottica.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class IndexedObserver<T> implements Observer<Object> {
    /**
     * Selects the case in onChanged; values outside 0 to 4 throw NullPointerException on the first
     * update.
     */
    public final int index;
    /**
     * Every case casts this to IdeasNominationViewHolder, so any other target fails with
     * ClassCastException when a value arrives.
     */
    public final Object target;

    public IndexedObserver(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onChanged(final Object t) {
        try {
            switch (index) {
                case 0: {
                    // The comment is only stored here, including a null one; the dialog reads it
                    // later when a rejected row is tapped.
                    String it = (String) t;
                    ((IdeasNominationViewHolder) target).rejectComment = it;
                    return;
                }
                case 1: {
                    String it = (String) t;
                    View itemView = ((IdeasNominationViewHolder) target).itemView;
                    // Glide loads the URL without a crossfade and shows defaultprofilepic while
                    // loading. It rounds the corners with a radius of 5 pixels.
                    Glide.with(itemView.getContext()).load(it).dontAnimate()
                            .placeholder(R.drawable.defaultprofilepic).transform(new RoundedCorners(5))
                            .into(((ImageView) ((IdeasNominationViewHolder) target).itemView.findViewById(R.id.imgNominationIcon)));
                    return;
                }
                case 2: {
                    String it = (String) t;
                    AppCompatTextView textView35 = (AppCompatTextView) ((IdeasNominationViewHolder) target).itemView.findViewById(R.id.tvNominationTitle);
                    Intrinsics.checkNotNullExpressionValue(textView35, "itemView.tvNominationTitle");
                    textView35.setText(it);
                    return;
                }
                case 3: {
                    String it = (String) t;
                    AppCompatTextView textView = (AppCompatTextView) ((IdeasNominationViewHolder) target).itemView.findViewById(R.id.tvNominationStatus);
                    Intrinsics.checkNotNullExpressionValue(textView, "itemView.tvNominationStatus");
                    // The raw text is shown untrimmed; only the comparison trims it. For example,
                    // " Approved " turns green and clears rejected, while "approved" gets the
                    // neutral colour.
                    textView.setText(it);
                    // Status is compared after trimming, exactly and case-sensitively; any other
                    // text is not rejected and gets a neutral colour.
                    if (Intrinsics.areEqual(StringsKt.trim((CharSequence) it).toString(), "Approved")) {
                        ((IdeasNominationViewHolder) target).rejected = false;
                        ((AppCompatTextView) ((IdeasNominationViewHolder) target).itemView.findViewById(R.id.tvNominationStatus)).setTextColor(Color.parseColor("#006400"));
                    } else if (Intrinsics.areEqual(StringsKt.trim((CharSequence) it).toString(), "Rejected")) {
                        ((IdeasNominationViewHolder) target).rejected = true;
                        ((AppCompatTextView) ((IdeasNominationViewHolder) target).itemView.findViewById(R.id.tvNominationStatus)).setTextColor(Color.parseColor("#9f0000"));
                    } else {
                        ((IdeasNominationViewHolder) target).rejected = false;
                        ((AppCompatTextView) ((IdeasNominationViewHolder) target).itemView.findViewById(R.id.tvNominationStatus)).setTextColor(Color.parseColor("#1c1c1c"));
                    }
                    return;
                }
                case 4: {
                    String it = (String) t;
                    // Only day, abbreviated English month and four-digit year are kept from the
                    // parsed date; the time of day is read but not shown.
                    SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.ENGLISH);
                    SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                    // Input that does not match the pattern from its start throws ParseException
                    // out of onChanged. Text after the seconds is ignored.
                    Date inputDate = SDF.parse(it.toString());
                    Intrinsics.checkNotNullExpressionValue(inputDate, "formatter.parse(it.toString())");
                    String str = formatter.format(inputDate);
                    AppCompatTextView textView45 = (AppCompatTextView) ((IdeasNominationViewHolder) target).itemView.findViewById(R.id.tvCreatedDate);
                    Intrinsics.checkNotNullExpressionValue(textView45, "itemView.tvCreatedDate");
                    // The date is followed by a trailing " | " separator inside the same text
                    // view.
                    textView45.setText(new StringBuilder().append(str).append(" | ").toString());
                    return;
                }
                default:
                    throw null;
            }
        } catch (Throwable thrown) {
            // rethrow never returns; writing throw here only lets the block end without a
            // checked-exception declaration on onChanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows the original throwable, checked parse errors included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // Type erasure makes this cast a no-op at run time, so no ClassCastException replaces the
        // original throwable.
        throw (E) thrown;
    }
}
