/*
 * Shows a user's profile, either the signed-in user's or another user's picked through intent
 * extras. From it the viewer can edit the profile, appreciate the other user or open the
 * appreciations for a strength. onCreate binds the views, adapts the layout to the theme colour
 * and to hidden-rank settings, and reads the extras. onResume requests the profile each time the
 * screen returns, so edits made in EditProfile show up on return. onSuccess fills the views from
 * the reply and stores userPk, orgPk and a one-user list, which the strength and appreciate
 * handlers later send on.
 */
package activity.userprofile;

import activity.appreciate.AppreciateUserActivity;
import activity.appreciate.ShowAppreciateMessageActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.root.luxottica.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiConstants;
import unnamed.AppUtils;
import unnamed.P2PUserList;
import unnamed.SharedDatabase;
import unnamed.StrengthsAdapter;
import unnamed.UserProfile;
import unnamed.YearUtils;

import utils.AppController;
import utils.BaseActivity;

public class MyProfile extends BaseActivity implements RestCallback, StrengthsAdapter.Listener {

    //variable declared
    public ImageView profilePic;
    public TextView nameText, deptText, strengthText, contactText, rankText, titleText, emailText, tierText, birthdateText, addressText,
            contactLabel, birthdayLabel, locationLabel, strengthsSubtitleText;
    public Group infoGroup;
    public RecyclerView strengthsList;
    public SharedDatabase session;
    public LinearLayout backLayout;
    /**
     * True when viewing someone else's profile. It hides Edit, may show Appreciate, and decides
     * which user ID onResume requests.
     */
    public boolean showOtherUser = false;
    /**
     * userPk stays -1 until the intent or a loaded profile sets it; orgPk is set only from a
     * loaded profile.
     */
    public int userPk = -1, orgPk;
    public String themeColor;
    public Button appreciateButton;
    /**
     * Stays null until the first profile loads in onSuccess; the Appreciate button sends it as the
     * selected_users extra.
     */
    public P2PUserList selectedUsers;
    /**
     * Record where the screen was opened from, which decides the action navigateToMain passes to
     * MainActivity.
     */
    public boolean fromLeaderboard = false, fromUserList = false;

    @Override
    public void onBackPressed() {

        // navigateToMain already finishes this activity; super then runs the default back
        // handling.
        navigateToMain();

        super.onBackPressed();
    }

    @Override
    public void onStrengthClicked(int strengthPk, String strengthName) {
        Intent appreciationsActivity = new Intent(this, ShowAppreciateMessageActivity.class);
        appreciationsActivity.putExtra("strength_pk", strengthPk);
        appreciationsActivity.putExtra("strength_name", strengthName);
        // Before onSuccess runs this is -1 or the intent's pk; after it, this is the loaded
        // profile's pk.
        appreciationsActivity.putExtra("user_pk", userPk);
        // Appreciations can be shared only from one's own profile.
        appreciationsActivity.putExtra("can_share_appreciations", !showOtherUser);
        startActivity(appreciationsActivity);
    }

    public final void navigateToMain() {

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // REORDER_TO_FRONT brings an existing MainActivity to the top instead of stacking a new
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The leaderboard check comes first, so if both origin flags are set the leaderboard
        // action wins.
        if (fromLeaderboard) {
            intent.putExtra("action", "open_leaderboard");
        } else if (fromUserList) {
            intent.putExtra("action", "open_p2p");
        } else {
            intent.putExtra("action", "none");
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets vector drawables be loaded from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_myprofile);

        TextView edit = (TextView) findViewById(R.id.edit);
        appreciateButton = (Button) findViewById(R.id.btnAppreciate);

        profilePic = (ImageView) findViewById(R.id.ivProfilePic);
        session = new SharedDatabase(this);

        themeColor = session.getThemeColor();

        // An empty theme colour keeps the layout's colours; a non-empty one is passed to
        // Color.parseColor.
        if (!themeColor.trim().equals("")) {
            edit.setTextColor(Color.parseColor(themeColor));
        }

        // Hiding either the rank or the leaderboard removes the rank row, so the name is pinned
        // under the picture to close the gap.
        if (session.isRankHidden() || session.isLeaderboardHidden()) {
            ConstraintLayout myprofileConstraintLayout = (ConstraintLayout) findViewById(R.id.constraintLayout);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(myprofileConstraintLayout);
            // place the user name below the profile picture
            constraintSet.connect(R.id.tv_username, ConstraintSet.TOP, R.id.ivProfilePic, ConstraintSet.BOTTOM);
            constraintSet.applyTo(myprofileConstraintLayout);
            // Clearing the layout's own constraint set leaves it using the child layout params
            // that applyTo has just written.
            myprofileConstraintLayout.setConstraintSet(null);
            myprofileConstraintLayout.requestLayout();

            LinearLayout rankLayout = (LinearLayout) findViewById(R.id.llRank);
            rankLayout.setVisibility(View.GONE);
        }

        backLayout = (LinearLayout) findViewById(R.id.back);
        nameText = (TextView) findViewById(R.id.tv_username);
        deptText = (TextView) findViewById(R.id.tv_dept_name);
        infoGroup = (Group) findViewById(R.id.infoGroup);

        // For one build variant, detected by package name, the department line is hidden here and
        // never made visible again.
        if (getPackageName().contains("isc2")) {
            deptText.setVisibility(View.GONE);
        }

        titleText = (TextView) findViewById(R.id.tvTitle);
        emailText = (TextView) findViewById(R.id.tv_email);
        addressText = (TextView) findViewById(R.id.tv_address);
        birthdateText = (TextView) findViewById(R.id.tv_birthdate);
        birthdayLabel = (TextView) findViewById(R.id.tvLblBirthday);
        locationLabel = (TextView) findViewById(R.id.tvLblLocation);
        contactLabel = (TextView) findViewById(R.id.tvLblContactNumber);

        strengthText = (TextView) findViewById(R.id.tv_strength);
        strengthsSubtitleText = (TextView) findViewById(R.id.tv_strengths_subtitle);
        contactText = (TextView) findViewById(R.id.tvContactNumber);
        tierText = (TextView) findViewById(R.id.tv_current_tier);
        strengthsList = (RecyclerView) findViewById(R.id.rvProfileStrengths);
        // The manager is built reversed and then set to not reversed, so strengths run left to
        // right.
        LinearLayoutManager strengthsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        strengthsLayoutManager.setReverseLayout(false);
        strengthsList.setLayoutManager(strengthsLayoutManager);
        rankText = (TextView) findViewById(R.id.tv_user_rank);

        showOtherUser = getIntent().getBooleanExtra("_show_other_user_profile_", false);
        fromLeaderboard = getIntent().getBooleanExtra("is_coming_from_leaderboard", false);
        fromUserList = getIntent().getBooleanExtra("is_coming_from_user_list", false);

        if (showOtherUser) {
            // The target pk comes from "pk_user" and defaults to -1 when the extra is absent.
            userPk = getIntent().getIntExtra("pk_user", -1);
            edit.setVisibility(View.GONE);
            // An appreciation mode of 0 hides the Appreciate button.
            if (session.getAppreciationMode() != 0) {
                appreciateButton.setVisibility(View.VISIBLE);
                appreciateButton.setBackgroundResource(R.drawable.round_button_appreciate);
                // The background resource is cast to GradientDrawable so it can be tinted with the
                // theme colour.
                GradientDrawable shape = (GradientDrawable) appreciateButton.getBackground();
                if (!themeColor.trim().equals("")) {
                    shape.setColor(Color.parseColor(session.getThemeColor()));
                }
            } else {
                appreciateButton.setVisibility(View.GONE);
            }
        } else {
            edit.setVisibility(View.VISIBLE);
            appreciateButton.setVisibility(View.GONE);
        }

        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                navigateToMain();
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent activity = new Intent(getApplicationContext(), EditProfile.class);
                startActivity(activity);
            }
        });

        appreciateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent activity = new Intent(MyProfile.this, AppreciateUserActivity.class);
                activity.putExtra("selected_users", selectedUsers);
                activity.putExtra("organization_pk", orgPk);
                startActivity(activity);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppController.isNetworkAvailable()) {
            // The local String userPk below shadows the field, so the field is copied first.
            // Example: viewing pk 42 requests "42", while one's own profile is always requested as
            // "current".
            int currPk = userPk;
            HashMap<String, String> header = AppController.getInstance().getHeaders();
            String userPk = showOtherUser ? String.valueOf(currPk) : "current";
            RestService.getInstance(this).getUserProfile(header, userPk, new MyCallback<>(this, MyProfile.this, true, getString(R.string.loading_profile), ApiConstants.RequestType.USER_PROFILE));
        } else {
            AppController.getInstance().showAlert(MyProfile.this, true, getString(R.string.error), getString(R.string.no_internet_connection));
        }
    }

    @Override
    public void onSuccess(Response response, ApiConstants.RequestType requestType) {
        switch (requestType) {
            case USER_PROFILE:
                UserProfile userProfile = (UserProfile) response.body();
                //joining the user's departments into one string
                infoGroup.setVisibility(View.VISIBLE);
                StringBuilder deptString = new StringBuilder();
                String conString = "";
                // Example: departments ["Sales", "IT"] build "Sales, IT"; the separator is empty
                // before the first item and ", " after it.
                for (int k = 0; k < userProfile.departmentsList.size(); k++) {
                    deptString.append(conString);
                    deptString.append(userProfile.departmentsList.get(k));
                    conString = ", ";
                }
                // With no departments the line is hidden rather than left blank.
                if (userProfile.departmentsList.size() > 0) {
                    deptText.setSingleLine(true);
                    deptText.setSelected(true);
                    deptText.setText(deptString.toString());
                } else {
                    deptText.setVisibility(View.GONE);
                }
                boolean isDobPub = userProfile.isDobPublic;
                StringBuilder urlBuilder = new StringBuilder();
                AppUtils.appendControllerBaseUrl(urlBuilder);
                // The picture path from the reply is appended to the controller base URL that
                // AppUtils writes into the builder.
                String newURL = urlBuilder.append(userProfile.profilePicUrl).toString();
                RequestBuilder<Drawable> requestBuilder = Glide.with(getApplicationContext()).load(newURL);
                AppUtils.requestWith(8, new RequestOptions(), true, requestBuilder).into(profilePic);
                String firstName = userProfile.firstName;
                // The button reads the appreciate word, or the nominate word in one package
                // variant, then the upper-cased first name. For example, first name "Ana" gives
                // the word followed by "ANA".
                if (showOtherUser) {
                    String nominate = getString(R.string.appreciate);
                    if (getPackageName().contains("astellas")) {
                        nominate = getString(R.string.nominate);
                    }
                    String appreciationText = String.format("%s %s", nominate, firstName.toUpperCase());
                    appreciateButton.setText(appreciationText);
                }
                if (!showOtherUser) {
                    session.setFirstName(userProfile.firstName);
                    session.setProfilePicUrl(userProfile.profilePicUrl);
                }
                String fullName = String.format("%s %s", userProfile.firstName, userProfile.lastName);
                // The last name is saved to the session only for the signed-in user, like
                // first name and picture.
                if (!showOtherUser) {
                    session.setLastName(userProfile.lastName);
                }
                nameText.setText(fullName);
                if (userProfile.email != null && !userProfile.email.trim().equals("")) {
                    String newEmailString = String.format("%s: %s", getString(R.string.email), userProfile.email);
                    emailText.setText(newEmailString);
                    emailText.setVisibility(View.VISIBLE);
                } else {
                    emailText.setVisibility(View.GONE);
                }
                String birthday = userProfile.dateOfBirth;
                // The string "null" is treated like a missing date.
                if (birthday != null && !birthday.trim().equals("") && !birthday.equals("null")) {
                    birthdateText.setVisibility(View.VISIBLE);
                    birthdayLabel.setVisibility(View.VISIBLE);
                    SimpleDateFormat birthFormatter = YearUtils.ALT_DATE_FORMAT;
                    SimpleDateFormat parser = YearUtils.DATE_FORMAT;
                    // The date is shown as "dd MMM yyyy" in English; for example, a parsed 5 March
                    // 1990 shows as "05 Mar 1990".
                    birthFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                    try {
                        birthday = birthFormatter.format(parser.parse(birthday));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String birthdayStr = String.format("%s", birthday);
                    birthdateText.setText(birthdayStr);
                    // Another user's private birthday is masked after the date text has been set.
                    if (showOtherUser && !isDobPub) {
                        birthdateText.setText("----");
                    }
                } else {
                    // Without a date the value shows dashes, but the label and value keep their
                    // layout visibility.
                    birthdateText.setText("----");
                }
                int rankUser = userProfile.rank;
                rankText.setText(String.valueOf(rankUser));
                // The contact number is hidden for every profile, whatever the data.
                contactLabel.setVisibility(View.GONE);
                contactText.setVisibility(View.GONE);
                if (userProfile.address != null && !userProfile.address.trim().equals("")) {
                    addressText.setVisibility(View.VISIBLE);
                    locationLabel.setVisibility(View.VISIBLE);
                    if (userProfile.address2 != null && !userProfile.address2.trim().equals("")) {
                        // Two address lines are joined with a comma and no space; for example, "1
                        // Main St" and "Flat 2" give "1 Main St,Flat 2".
                        String fsAddress = String.format("%s,%s", userProfile.address, userProfile.address2);
                        addressText.setText(fsAddress);
                    } else {
                        String singleAddress = userProfile.address;
                        addressText.setText(singleAddress);
                    }
                } else {
                    addressText.setText("----");
                }
                String realName = userProfile.realTitle;
                String roleName = userProfile.officialTitle;
                // roleName is null when the profile has no officialTitle.
                if (realName != null && !realName.trim().equals("") && roleName != null && !roleName.trim().equals("")) {
                    titleText.setVisibility(View.VISIBLE);
                    String titleName = String.format("%s %s, %s %s", getString(R.string.i_am), roleName, getString(R.string.but_people_call_me_as), realName);
                    titleText.setText(titleName);
                } else if (roleName != null && !roleName.trim().equals("")) {
                    titleText.setVisibility(View.VISIBLE);
                    String titleWithoutRealName = String.format("%s %s", getString(R.string.my_role_is), roleName);
                    titleText.setText(titleWithoutRealName);
                } else {
                    titleText.setVisibility(View.GONE);
                }
                // One package variant hides the title and address whatever the data.
                if (getPackageName().equalsIgnoreCase("com.root.ntuc")){
                    titleText.setVisibility(View.GONE);
                    addressText.setVisibility(View.GONE);
                    locationLabel.setVisibility(View.GONE);
                }
                // From here on userPk holds the loaded pk. onStrengthClicked sends it, and
                // onResume reuses it when another user is shown.
                userPk = userProfile.pk;


                String youAre = getString(R.string.you_are_in);
                if (showOtherUser) {
                    youAre = getString(R.string.user_is_in);
                }
                // The tier line appears only when the profile has a tier and a tier reset date is
                // stored; otherwise it keeps its previous visibility.
                if (userProfile.currentTier != null) {
                    String tierResetTime = SharedDatabase.getInstance(this).preferences.getString("tier_reset_date", "");
                    if (tierResetTime != null && !tierResetTime.trim().equals("")) {
                        tierText.setVisibility(View.VISIBLE);
                        tierText.setText(String.format("%s %s %s", youAre, userProfile.currentTier, getString(R.string.tier)));
                    }
                }
                // Wraps the shown user as a one-item list, the form sent to AppreciateUserActivity
                // as the selected_users extra.
                selectedUsers = new P2PUserList();
                P2PUserList.P2PUser selectedUser = new P2PUserList.P2PUser();
                selectedUser.email = userProfile.email;
                selectedUser.pk = userProfile.pk;
                selectedUser.firstName = userProfile.firstName;
                selectedUser.lastName = userProfile.lastName;
                selectedUser.profilePicUrl = userProfile.profilePicUrl;
                ArrayList<P2PUserList.P2PUser> p2pUserList = new ArrayList<>();
                p2pUserList.add(selectedUser);
                selectedUsers.results = p2pUserList;
                // orgPk is set for every profile, with or without strengths.
                orgPk = userProfile.orgPk;
                // With no strengths no adapter is set, and the headings keep their layout
                // visibility.
                if (userProfile.strengths.size() > 0) {
                    strengthText.setVisibility(View.VISIBLE);
                    strengthsSubtitleText.setVisibility(View.VISIBLE);
                    // The activity itself is passed first and implements
                    // StrengthsAdapter.Listener; hideAppreciation and showOtherUser go to the
                    // adapter with the strengths.
                    StrengthsAdapter strengthsAdapter = new StrengthsAdapter(this, userProfile.strengths, themeColor, userProfile.hideAppreciation, showOtherUser);
                    strengthsList.setAdapter(strengthsAdapter);
                }
                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t, ApiConstants.RequestType requestType) {
        // Every failed request, including USER_PROFILE, shows the exception's localized message in
        // an alert.
        String reason = t.getLocalizedMessage();
        AppController.getInstance().showAlert(MyProfile.this, true, getString(R.string.error), reason);


    }
}
