/*
 * Pushes one category field into the views of a NominationCategoryViewHolder row, and the
 * constructor's index picks the field: 0 loads the icon URL, 1 sets the name, and 2 formats and
 * shows the end date. The holder creates one instance per field and registers it on the matching
 * view-model stream, so a change to that stream rewrites only its own view. A failure inside the
 * handler, checked or not, leaves onChanged with its original type through sneakyThrow.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.root.luxottica.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CategoryBindingObserver<T> implements Consumer {
    /**
     * Chooses the branch of onChanged and stays fixed after construction.
     */
    public final int index;
    public final Object holder;

    @Override
    public final void onChanged(Object value) {
        try {
            switch (this.index) {
                case 0: {
                    String url = (String) value;
                    View view = ((NominationCategoryViewHolder) this.holder).itemView;
                    // Glide ties the load to the row's context.
                    com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(view.getContext()).load(url);
                    // The default profile picture shows while the image loads, and the corners are
                    // rounded with a radius of 5 pixels.
                    com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> roundedRequest = request.placeholder(R.drawable.defaultprofilepic)
                            .apply(new RequestOptions().transform(new RoundedCorners(5)));
                    View view2 = ((NominationCategoryViewHolder) this.holder).itemView;
                    roundedRequest.into((ImageView) view2.findViewById(R.id.ivCategory));
                    return;
                }
                case 1: {
                    String name = (String) value;
                    View view = ((NominationCategoryViewHolder) this.holder).itemView;
                    TextView textView = (AppCompatTextView) view.findViewById(R.id.tvCategoryName);
                    textView.setText(name);
                    return;
                }
                case 2: {
                    String endDate = (String) value;
                    // Both formats use Locale.ENGLISH, so parsing and the abbreviated month name
                    // do not follow the device language. A year-month-day input comes out as a
                    // two-digit day, a three-letter English month, a comma and the year.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
                    // A string that does not match yyyy-MM-dd throws ParseException, which reaches
                    // the catch below.
                    Date date = formatter.parse(endDate.toString());
                    View view = ((NominationCategoryViewHolder) this.holder).itemView;
                    TextView textView = (AppCompatTextView) view.findViewById(R.id.tvEndDateForCategory);
                    View view2 = ((NominationCategoryViewHolder) this.holder).itemView;
                    // The formatted date is the argument of the ends_on string resource.
                    textView.setText(view2.getContext().getString(R.string.ends_on, displayFormat.format(date)));
                    View view3 = ((NominationCategoryViewHolder) this.holder).itemView;
                    SharedDatabase sharedDatabase = SharedDatabase.getInstance(view3.getContext());
                    String month = displayFormat.format(date).toString();
                    // Stores the same day, month and year display string under the "month" key.
                    sharedDatabase.editor.putString("month", month).apply();
                    return;
                }
                default:
                    // Any index other than 0, 1 or 2 throws a NullPointerException, because
                    // throwing null does.
                    throw null;
            }
        } catch (Throwable thrown) {
            // The catch covers the whole switch, so a ParseException from branch 2, or a cast
            // error from a value of the wrong type, is rethrown with its original type.
            throw sneakyThrow(thrown);
        }
    }

    public CategoryBindingObserver(int i, Object obj) {
        this.index = i;
        this.holder = obj;
    }

    // Rethrows checked exceptions (such as a date parse failure) without declaring them.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
