/*
 * Observer that writes one review field into an IdeasReviewViewHolder's itemView, chosen by type.
 * The holder must be an IdeasReviewViewHolder, and each value must be a String. Each case finds
 * its view by id on every update. All exceptions are rethrown unchanged through rethrow, including
 * the checked ParseException from date parsing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.root.luxottica.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * One observer class serves five fields, chosen by type: 0 image, 1 title, 2 status, 3 user name,
 * 4 created date.
 */
public final class ReviewFieldObserver<T> implements Observer<Object> {
    public final int type;
    public final Object holder;

    public ReviewFieldObserver(int type, Object holder) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void onChanged(Object obj) {
        try {
            switch (this.type) {
                case 0:
                    String imageUrl = (String) obj;
                    View itemView = ((IdeasReviewViewHolder) holder).itemView;
                    Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                    // The Glide request is tied to itemView's context, shows the default profile
                    // picture while loading and rounds corners by 5 pixels.
                    com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(itemView.getContext()).asDrawable().load(imageUrl)
                            .placeholder(R.drawable.defaultprofilepic).transform(new RoundedCorners(5));
                    View iconItemView = ((IdeasReviewViewHolder) holder).itemView;
                    Intrinsics.checkExpressionValueIsNotNull(iconItemView, "itemView");
                    request.into((ImageView) iconItemView.findViewById(R.id.ivNominationIcon));
                    return;
                case 1:
                    String title = (String) obj;
                    View titleItemView = ((IdeasReviewViewHolder) holder).itemView;
                    Intrinsics.checkExpressionValueIsNotNull(titleItemView, "itemView");
                    TextView titleView = (AppCompatTextView) titleItemView.findViewById(R.id.tvReviewTitle);
                    Intrinsics.checkExpressionValueIsNotNull(titleView, "itemView.tvReviewTitle");
                    titleView.setText(title);
                    return;
                case 2:
                    String status = (String) obj;
                    View statusItemView = ((IdeasReviewViewHolder) holder).itemView;
                    Intrinsics.checkExpressionValueIsNotNull(statusItemView, "itemView");
                    TextView statusView = (AppCompatTextView) statusItemView.findViewById(R.id.tvReviewStatus);
                    Intrinsics.checkExpressionValueIsNotNull(statusView, "itemView.tvReviewStatus");
                    // Status is shown with a "| " prefix, so a status of "Open" reads "| Open".
                    statusView.setText("| " + status);
                    return;
                case 3:
                    String userName = (String) obj;
                    View userItemView = ((IdeasReviewViewHolder) holder).itemView;
                    Intrinsics.checkExpressionValueIsNotNull(userItemView, "itemView");
                    TextView userNameView = (AppCompatTextView) userItemView.findViewById(R.id.tvNominatedReviewUserName);
                    Intrinsics.checkExpressionValueIsNotNull(userNameView, "itemView.tvNominatedReviewUserName");
                    // The user name is shown with a "- by " prefix, so a name of "Ana" reads "- by
                    // Ana".
                    userNameView.setText("- by " + userName);
                    return;
                case 4:
                    // The input pattern uses hh, the 12-hour hour field, with a literal T between
                    // date and time. The output shows a two-digit day, an English short month name
                    // and a four-digit year.
                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.ENGLISH);
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                    // A string that does not match the input pattern throws ParseException, which
                    // the catch below passes on unchanged.
                    Date createdDate = inputFormat.parse(((String) obj).toString());
                    Intrinsics.checkExpressionValueIsNotNull(createdDate, "formatter.parse(it.toString())");
                    View dateItemView = ((IdeasReviewViewHolder) holder).itemView;
                    Intrinsics.checkExpressionValueIsNotNull(dateItemView, "itemView");
                    TextView dateView = (AppCompatTextView) dateItemView.findViewById(R.id.tvCreatedDateReview);
                    Intrinsics.checkExpressionValueIsNotNull(dateView, "itemView.tvCreatedDateReview");
                    dateView.setText(outputFormat.format(createdDate));
                    return;
                default:
                    // A type outside 0 to 4 throws NullPointerException.
                    throw null;
            }
        } catch (Throwable throwable) {
            // rethrow always throws, so this throw statement never completes. It is only there to
            // satisfy the compiler.
            throw rethrow(throwable);
        }
    }

    // lets the checked ParseException pass through without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
