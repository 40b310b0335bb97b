/*
 * Drives profile editing through Robolectric. Before each test, the user signs in, the profile
 * screen is built, and the test waits for the loaded full name. openEditor then taps edit and
 * builds the editor from the intent that tap started, checking that the fields were filled from
 * the profile. One test saves a changed first name and expects it in the backend, in the local
 * SharedDatabase copy and on the profile after a pause and resume. The other submits a blank name
 * and expects the server's refusal, with nothing changed.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.userprofile.EditProfile;
import activity.userprofile.MyProfile;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.root.luxottica.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import unnamed.SharedDatabase;
import utils.AppController;

/** Editing the signed-in user's profile, reached from the profile's edit button. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest extends AppTestBase {

    /**
     * Kept as a field so the save test can pause and resume the same profile activity; it is
     * rebuilt before every test.
     */
    private ActivityController<MyProfile> profileController;
    private MyProfile profile;

    @Before
    public void openProfile() {
        DrawerTest.signIn("amy@example.com", "secret12", "123456");
        profileController = Robolectric.buildActivity(MyProfile.class).setup();
        profile = profileController.get();
        // Waiting for the full name means the profile's data has arrived before any test taps
        // edit.
        waitFor(() -> text(profile, R.id.tv_username).equals("Amy Tan"));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the profile's edit button and opens the screen it starts, with the fields loaded. */
    private EditProfile openEditor() {
        profile.findViewById(R.id.edit).performClick();
        // Robolectric records a started activity instead of launching it, so the intent is read
        // back here and used to build the editor.
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditProfile.class.getName(), next.getComponent().getClassName());
        EditProfile editor = Robolectric.buildActivity(EditProfile.class, next).setup().get();
        // The field checks below run only after save turns enabled, so they read loaded values
        // rather than an empty form.
        waitFor(() -> editor.findViewById(R.id.btnSave).isEnabled());
        assertEquals("Amy", text(editor, R.id.etFirstName));
        assertEquals("1990-12-03", text(editor, R.id.etBirthday));
        return editor;
    }

    @Test
    public void changedFirstNameIsSavedAndShownOnProfile() {
        EditProfile editor = openEditor();
        ((EditText) editor.findViewById(R.id.etFirstName)).setText("Amelia");
        editor.findViewById(R.id.btnSave).performClick();
        // The editor finishing is the signal that the save went through; the checks after it rely
        // on that.
        waitFor(editor::isFinishing);

        assertEquals("Amelia", backend.firstName("amy@example.com"));
        // The new name must also reach the app's local store, not only the server.
        assertEquals("Amelia", SharedDatabase.getInstance(AppController.getInstance()).getFirstName());
        // Back on the profile, which reloads on resume.
        profileController.pause().resume();
        waitFor(() -> text(profile, R.id.tv_username).equals("Amelia Tan"));
    }

    @Test
    public void blankFirstNameIsRefusedByServer() {
        EditProfile editor = openEditor();
        EditText firstName = editor.findViewById(R.id.etFirstName);
        // Whitespace only; the refusal checked below is the server's, shown with the field's
        // label.
        firstName.setText("  ");
        editor.findViewById(R.id.btnSave).performClick();

        assertTrue(message(waitForDialog()).contains("First name: This field may not be blank."));
        // The dialog prefixes the field's label, but the field's own error holds only the message.
        assertEquals("This field may not be blank.", String.valueOf(firstName.getError()));
        assertFalse(editor.isFinishing());
        assertTrue(editor.findViewById(R.id.btnSave).isEnabled());
        // A refused save leaves the editor open, save usable, and the server's name unchanged.
        assertEquals("Amy", backend.firstName("amy@example.com"));
    }
}
