/*
 * Shows a fixed layout explaining how points are earned, under its own title.
 */
package activity.userprofile;

import android.os.Bundle;

import com.root.luxottica.R;

import utils.BaseActivity;

/**
 * Explains the ways a user earns points.
 */
public class HowToEarnPoints extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_earn_points);
        setTitle(R.string.how_to_earn_points);
    }
}
