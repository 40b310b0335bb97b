package activity.userprofile;

import android.content.Intent;
import android.os.Bundle;

import utils.AppController;
import utils.BaseActivity;

/**
 * The launcher: opens the main screen for a signed-in user, else the login screen.
 */
public class SplashPage extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (AppController.getInstance().isLoggedIn()) {
            intent = new Intent(this, MainActivity.class);
            // "none" asks the main screen for no rewards tab. The splash finishes so that back
            // does not return to it.
            intent.putExtra("action", "none");
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
