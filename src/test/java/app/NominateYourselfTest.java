/*
 * Walks one self-nomination from end to end. It goes from the drawer's category list to the ideas
 * award hub and the form, then a gallery upload, a department choice and a line manager picked in
 * its own activity. After confirmation it checks the end screen and the reviewer's view of the
 * stored document. Robolectric does not chain activities, so each step takes the intent the
 * previous activity started and builds the next one from it. Results are passed back with
 * receiveResult. The Gallery provider answers the file-name query and a registered stream supplies
 * the file's bytes, which the last step reads back from the server. The 1600dp tall screen lets
 * all four question rows be laid out as children at once.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.root.luxottica.R;
import com.shuhart.stepview.StepView;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;
import activity.userprofile.MainActivity;
import nomination.ideasaward.IdeasAwardNominationAndReviewActivity;
import nomination.ideasaward.formyreview.ForMyReviewDetailsActivity;
import nomination.linemanager.LineManagerActivity;
import nomination.nominateyourself.EndActivity;
import nomination.nominateyourself.NominateYourselfActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import utils.AppController;

/** Nominating oneself for the ideas award, from the my-nominations button to the stored idea. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NominateYourselfTest extends AppTestBase {

    /** A phone's gallery: it names its photos only in their DISPLAY_NAME column. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query, whatever its uri or columns, returns one row holding only DISPLAY_NAME
         * "idea.png". The form therefore gets a file name but no size column.
         */
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor row = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
            row.addRow(new Object[] {"idea.png"});
            return row;
        }
        /**
         * Every uri is reported as image/png.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes take no part in the flow; they return null or zero rows affected.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Advances the main looper by one 20 ms step. Callers repeat it inside their waits so queued
     * UI work and delivered replies run between checks.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /**
     * Builds the hub from the intent the category row started and waits until the my-nominations
     * list has at least one row. The hub is opened again at the end to see the new idea at the
     * top.
     */
    private static IdeasAwardNominationAndReviewActivity openHub(Intent hubIntent) {
        IdeasAwardNominationAndReviewActivity hub = Robolectric.buildActivity(IdeasAwardNominationAndReviewActivity.class, hubIntent).setup().get();
        waitFor(() -> {
            idle();
            RecyclerView rows = hub.findViewById(R.id.rvMyNominations);
            return rows != null && rows.getChildCount() > 0;
        });
        return hub;
    }

    /** Answers, document, department and line manager, confirmed; the idea waits for its review. */
    @Test
    public void nominateYourselfSendsAnswersAndFile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                DrawerTest.signIn("amy@example.com", "secret12", "123456")).setup().get();
        tapDrawerRow(main, R.id.nominations);
        // Two category rows are expected; row 0 is the one that leads to the ideas award hub.
        waitFor(() -> {
            idle();
            RecyclerView list = main.findViewById(R.id.rvNominationCategories);
            return list != null && list.getChildCount() == 2;
        });
        ((RecyclerView) main.findViewById(R.id.rvNominationCategories)).getChildAt(0).findViewById(R.id.constraintLayout).performClick();
        idle();
        // The hub intent is kept because the hub is built from it twice.
        Intent hubIntent = shadowOf(main).getNextStartedActivity();
        IdeasAwardNominationAndReviewActivity hub = openHub(hubIntent);
        hub.findViewById(R.id.btnNominateYourself).performClick();
        Intent formIntent = shadowOf(hub).getNextStartedActivity();
        // Offline, the questions never come, and Submit does nothing.
        ConnectivityManager manager = (ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // The first form is built and its Submit tapped while no network is active. The saved
        // NetworkInfo is restored before the second form is built from the same intent.
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(NominateYourselfActivity.class, formIntent).setup().get().findViewById(R.id.btnSubmit).performClick();
        shadowOf(manager).setActiveNetworkInfo(online);
        NominateYourselfActivity form = Robolectric.buildActivity(NominateYourselfActivity.class, formIntent).setup().get();
        RecyclerView questions = form.findViewById(R.id.rvNominateYourself);
        waitFor(() -> {
            idle();
            // Four question rows: one-liner, upload, department and line manager, at child indexes
            // 0 to 3 as used below.
            return questions.getChildCount() == 4;
        });
        assertEquals("Nominate yourself", ((TextView) form.findViewById(R.id.tvTitleStatus)).getText().toString());

        // The document, from the gallery.
        shadowOf(AppController.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Storage permission is granted before the upload tap so the chooser dialog's gallery
        // button is reached.
        questions.getChildAt(1).findViewById(R.id.btUploadResume).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btOpenGallery).performClick();
        // The uri's authority, "media", is the one the Gallery provider is registered under just
        // below, so the form's name lookup reaches Gallery.
        Uri photo = Uri.parse("content://media/external/images/media/1042");
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(AppController.getInstance().getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(new byte[] {1, 2, 3}));
        // The result is delivered against the intent the form started for the gallery, with
        // RESULT_OK and the photo as data, as a real picker would return it.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        idle();

        // The department, then a line manager of it.
        questions.getChildAt(2).findViewById(R.id.spinnerDepartmentName).performClick();
        android.app.AlertDialog departments = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the second department, which the field then shows as "Operations".
        departments.getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals("Operations", ((TextView) questions.getChildAt(2).findViewById(R.id.spinnerDepartmentName)).getText().toString());
        questions.getChildAt(3).findViewById(R.id.tvSearchName).performClick();
        Intent pickIntent = shadowOf(form).getNextStartedActivity();
        LineManagerActivity picker = Robolectric.buildActivity(LineManagerActivity.class, pickIntent).setup().get();
        RecyclerView people = picker.findViewById(R.id.rvHumanResourceDeptList);
        waitFor(() -> {
            idle();
            return people.getChildCount() == 1;
        });
        // Only the first word of the row's first text, the given name, is compared.
        assertEquals("Ben", texts(people.getChildAt(0)).get(0).split(" ")[0]);
        people.getChildAt(0).findViewById(R.id.constraintLayout).performClick();
        // Tapping a person finishes the picker. Its result intent is then handed to the form as
        // the answer to the pick request.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();

        ((EditText) questions.getChildAt(0).findViewById(R.id.etOneLiner)).setText("Solar panels on the roof");
        form.findViewById(R.id.btnSubmit).performClick();
        // Submit only opens a confirmation dialog; its btnConfirm is what starts EndActivity.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnConfirm).performClick();
        Intent endIntent = shadowOf(form).getNextStartedActivity();
        assertEquals(EndActivity.class.getName(), endIntent.getComponent().getClassName());

        EndActivity end = Robolectric.buildActivity(EndActivity.class, endIntent).setup().get();
        RecyclerView answers = end.findViewById(R.id.rvMyNominations);
        waitFor(() -> {
            idle();
            return answers.getChildCount() == 4;
        });
        // The flat list is every answer row's texts in order. Row 0 gives two strings, the upload
        // row six (its question, "Upload" and empty fields), then two each for department and line
        // manager.
        assertEquals(List.of("What is your idea?", "Solar panels on the roof", "How will it help?", "", "", "Upload", "", "",
                "Your department", "Operations", "Your line manager", "Ben Okafor"), texts(answers));
        StepView steps = end.findViewById(R.id.stepViewLayout);
        // Three stages with step 0 current: the idea is submitted and waits for its first review.
        // The first label's trailing space is matched exactly.
        assertEquals(List.of("Submit Idea ", "First Level Review", "Second Level Review"), steps.getSteps());
        assertEquals(0, steps.getCurrentStep());

        // The server keeps it: the user's ideas now start with it.
        RecyclerView mine = openHub(hubIntent).findViewById(R.id.rvMyNominations);
        waitFor(() -> mine.getChildCount() == 4);
        assertEquals("Solar panels on the roof", ((TextView) mine.getChildAt(0).findViewById(R.id.tvNominationTitle)).getText().toString());

        // Ben, the reviewer chosen, sees the photo as the idea's document, as the server serves it.
        ShadowAlertDialog.reset();
        // The reviewer is the line manager chosen in the form; row 1 of the review is the upload
        // question's document.
        ForMyReviewDetailsActivity review = ReviewTest.openReview(ReviewTest.openReviewTab());
        View document = ((RecyclerView) review.findViewById(R.id.rvMyNominations)).getChildAt(1);
        assertEquals("How will it help?", ((TextView) document.findViewById(R.id.tvDocumentTitle)).getText().toString());
        assertEquals(View.VISIBLE, document.findViewById(R.id.ivResume).getVisibility());
        document.findViewById(R.id.ivResume).performClick();
        // Opens the imageUrl the viewer intent carries. Reading back the same three bytes the
        // gallery supplied shows the server stored the uploaded file.
        try (InputStream in = new URL(shadowOf(review).getNextStartedActivity().getStringExtra("imageUrl")).openStream()) {
            assertArrayEquals(new byte[] {1, 2, 3}, in.readAllBytes());
        }
    }
}
