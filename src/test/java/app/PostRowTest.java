/*
 * Loads the feed and takes each row holder's NominationDetailViewModel to check how a post's
 * fields are mapped into LiveData. Row 0 is the signed-in user's own pinned post and row 1 another
 * user's. value attaches an observer before reading, because a mapped field only holds a value
 * while someone observes it.
 */
package app;

import static org.junit.Assert.assertEquals;

import activity.userprofile.MainActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import com.root.luxottica.R;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import unnamed.NominationDetailViewModel;
import unnamed.SinglePostViewHolder;

/** A feed row's view model (drawer position 13): the post's fields as the row shows them. */
@RunWith(RobolectricTestRunner.class)
public class PostRowTest extends AppTestBase {

    /** The value a mapped field holds once someone watches it. */
    private static <T> T value(LiveData<T> field) {
        // The empty observer stays attached for the rest of the test; getValue then returns the
        // mapped value instead of null.
        field.observeForever(v -> { });
        return field.getValue();
    }

    @Test
    public void rowViewModelMapsThePost() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                DrawerTest.signIn("amy@example.com", "secret12", "123456")).setup().get();
        main.findViewById(R.id.ll_workplace).performClick();
        waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            RecyclerView list = main.findViewById(R.id.rvPosts);
            // More than one child ensures rows 0 and 1 are both laid out, so their holders can be
            // found.
            return list != null && list.getChildCount() > 1;
        });
        RecyclerView list = main.findViewById(R.id.rvPosts);
        NominationDetailViewModel pinned = (NominationDetailViewModel)
                ((SinglePostViewHolder) list.findViewHolderForAdapterPosition(0)).getViewModel();
        assertEquals("Welcome to the team feed", value(pinned.title));
        assertEquals("Amy Tan", value(pinned.userFullName));
        // LiveData holds boxed values, so the counts are compared as Integer and the flags as
        // Boolean.
        assertEquals(Integer.valueOf(1), value(pinned.clapCount));
        assertEquals(Boolean.TRUE, value(pinned.isOwner));
        // priority is true for the pinned first post.
        assertEquals(Boolean.TRUE, value(pinned.priority));
        // createdDate arrives already formatted as day, short month and year.
        assertEquals("01 Nov 2026", value(pinned.createdDate));

        NominationDetailViewModel other = (NominationDetailViewModel)
                ((SinglePostViewHolder) list.findViewHolderForAdapterPosition(1)).getViewModel();
        assertEquals("Ben Okafor", value(other.userFullName));
        assertEquals("Operations", value(other.departmentName));
        // isOwner is false because this post belongs to someone other than the signed-in user.
        assertEquals(Boolean.FALSE, value(other.isOwner));
        // The count is that of the comments the post holds: none yet.
        assertEquals(Integer.valueOf(0), value(other.commentsCount));
    }
}
