package activity.userprofile;

import android.content.Intent;
import android.os.Bundle;

import com.root.luxottica.R;

import unnamed.SharedDatabase;

import utils.BaseActivity;

/**
 * Step after login for a user whose account expects a step tracker. Google Fit and the wearables
 * are services not rebuilt here, so this screen only lets the user go on to the main screen.
 */
public class SetupTracker extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_tracker);
        findViewById(R.id.btn_continue).setOnClickListener(view -> {
            SharedDatabase.getInstance(this).setTrackerSetupRequired(false);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("action", "none");
            startActivity(intent);
            finish();
        });
    }
}
