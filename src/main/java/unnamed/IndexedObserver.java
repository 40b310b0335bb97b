package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.root.luxottica.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One observer class serves several view-model streams of IdeasNominationViewHolder; index selects
 * which view the value updates.
 */
public final class IndexedObserver<T> implements rt {
    public final int index;
    public final Object target;

    public IndexedObserver(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void a(final Object t) {
        try {
            switch (index) {
                case 0: {
                    String it = (String) t;
                    ((IdeasNominationViewHolder) target).rejectComment = it;
                    return;
                }
                case 1: {
                    String it = (String) t;
                    View itemView = ((IdeasNominationViewHolder) target).itemView;
                    GlideRequestBuilder centerCrop = GlideRequestManager.with(itemView.getContext()).newRequest();
                    centerCrop.model = it;
                    centerCrop.isModelSet = true;
                    // Animation is turned off and corners are rounded with radius 5 before loading
                    // into the nomination icon.
                    GlideRequestBuilder override = (GlideRequestBuilder) centerCrop.set(DecodeOptions.DISABLE_ANIMATION,
                            Boolean.TRUE);
                    ((GlideRequestBuilder) override.placeholder(R.drawable.defaultprofilepic)).apply(new ImageRequestOptions()
                            .transform(new CornerTransformation(5), true))
                            .into(((ImageView) ((IdeasNominationViewHolder) target).itemView.findViewById(ViewIds.imgNominationIcon)));
                    return;
                }
                case 2: {
                    String it = (String) t;
                    AppCompatTextView textView35 = (AppCompatTextView) ((IdeasNominationViewHolder) target).itemView.findViewById(ViewIds.tvNominationTitle);
                    NullChecks.checkValueNotNull(textView35, "itemView.tvNominationTitle");
                    textView35.setText(it);
                    return;
                }
                case 3: {
                    String it = (String) t;
                    AppCompatTextView textView = (AppCompatTextView) ((IdeasNominationViewHolder) target).itemView.findViewById(ViewIds.tvNominationStatus);
                    NullChecks.checkValueNotNull(textView, "itemView.tvNominationStatus");
                    textView.setText(it);
                    // Status is compared after trimming, exactly and case-sensitively; any other
                    // text keeps the current rejected flag and gets a neutral colour.
                    if (NullChecks.areEqual(StringHelpers.trim(it).toString(), "Approved")) {
                        ((IdeasNominationViewHolder) target).rejected = false;
                        ((AppCompatTextView) ((IdeasNominationViewHolder) target).itemView.findViewById(ViewIds.tvNominationStatus)).setTextColor(Color.parseColor("#006400"));
                    } else if (NullChecks.areEqual(StringHelpers.trim(it).toString(), "Rejected")) {
                        ((IdeasNominationViewHolder) target).rejected = true;
                        ((AppCompatTextView) ((IdeasNominationViewHolder) target).itemView.findViewById(ViewIds.tvNominationStatus)).setTextColor(Color.parseColor("#9f0000"));
                    } else {
                        ((AppCompatTextView) ((IdeasNominationViewHolder) target).itemView.findViewById(ViewIds.tvNominationStatus)).setTextColor(Color.parseColor("#1c1c1c"));
                    }
                    return;
                }
                case 4: {
                    String it = (String) t;
                    // Input uses 12-hour hh without an AM/PM marker, so an afternoon time such as
                    // 15:30 is read as 03:30; only the date part is shown.
                    SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.ENGLISH);
                    SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                    // A string that does not match throws ParseException, which rethrow passes
                    // through unwrapped.
                    Date inputDate = SDF.parse(it.toString());
                    NullChecks.checkValueNotNull(inputDate, "formatter.parse(it.toString())");
                    String str = formatter.format(inputDate);
                    AppCompatTextView textView45 = (AppCompatTextView) ((IdeasNominationViewHolder) target).itemView.findViewById(ViewIds.tvCreatedDate);
                    NullChecks.checkValueNotNull(textView45, "itemView.tvCreatedDate");
                    // The date is followed by a separator, e.g. "05 Mar 2021 | ".
                    textView45.setText(new StringBuilder().append(str).append(" | ").toString());
                    return;
                }
                default:
                    throw null;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the original throwable, checked parse errors included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
