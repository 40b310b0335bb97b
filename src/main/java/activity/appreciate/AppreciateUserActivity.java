/*
 * Lets the user appreciate one or more preselected users. It fetches the available strengths,
 * collects a subject, a message and optional points, validates them, asks for confirmation and
 * posts the endorsement. Control runs from onCreate to the strengths request and its onSuccess
 * branch, which fills the strength list and sets the points rules. Button clicks then go through
 * onClick, the confirmation dialog and onConfirmed to the endorse request, and both outcomes are
 * dispatched on the request type. subject, message and strengthIndex are fixed in onClick and read
 * again in onConfirmed. Removals and the final success go out as local broadcasts with action
 * "user_model_intent".
 */
package activity.appreciate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.root.luxottica.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiConstants;
import unnamed.AppUtils;
import unnamed.CharacterCountWatcher;
import unnamed.AppreciateTextWatcher;
import unnamed.ConfirmationDialogFragment;
import unnamed.CoroutineUtils;
import unnamed.EndorseStrengthRequest;
import unnamed.P2PUserList;
import unnamed.SharedDatabase;
import unnamed.StrengthClickListener;
import unnamed.StrengthsAdapter;
import unnamed.UserStrengths;

import utils.AppController;
import utils.BaseActivity;

/**
 * Serves as click listener for its own views, as the RestCallback for both requests it makes and
 * as the listener of the confirmation dialog.
 */
public class AppreciateUserActivity extends BaseActivity implements View.OnClickListener, RestCallback, ConfirmationDialogFragment.Listener {

    public StrengthsAdapter strengthsAdapter;
    /**
     * Starts empty so the adapter can be built in onCreate; onSuccess replaces it with the
     * server's list and hands that same list object to the adapter.
     */
    public List<UserStrengths.Strength> strengths = new ArrayList<>();
    /**
     * Strengths response, null until the strengths request succeeds; the subject and message
     * errors, onConfirmed and the plus button all read it, so they depend on that request having
     * completed first.
     */
    public UserStrengths appreciationData;
    public SelectedUsersAdapter selectedUsersAdapter;

    /**
     * Gate for the appreciate button: while it is false, only the select-a-strength error is shown
     * and nothing further is checked.
     */
    public boolean hasStrengthSelected;
    public EditText messageInput;
    public EditText subjectInput;
    /**
     * Users passed in through the intent; the same list object backs SelectedUsersAdapter, so
     * removing a user here changes what the adapter shows.
     */
    public List<P2PUserList.P2PUser> selectedUsers;
    public EditText pointsInput;
    /**
     * Rebuilt from selectedUsers on each onConfirmed, so it holds only the users still selected
     * when the request is sent.
     */
    public List<Integer> selectedUserIds;
    public RecyclerView strengthsList;
    /**
     * Position of the chosen strength in appreciationData.strengths; its pk goes into the request
     * and its name into the subject and message error texts.
     */
    public int strengthIndex;
    /**
     * Strength label handed to the confirmation dialog as its "strength" argument.
     */
    public String strength;
    /**
     * Set when the appreciate button is pressed, after any fallback to the field hints, and sent
     * unchanged by onConfirmed.
     */
    public String message;
    public String subject;
    public SharedDatabase appConfig;
    public TextView pointsText;
    /**
     * Minimum trimmed message length, not a maximum: shorter messages are rejected. Stays 50
     * unless the strengths response supplies a positive value.
     */
    public int characterLimit = 50;

    //Flags to Implement Desired Appreciation Points Functionality
    public boolean pointsDisabled = false;
    /**
     * Both flags come from the strengths response. pointsDisabled is set when appreciationValue is
     * above 0, and budgetAvailable when monthlyAppreciationBudget is above 0, with null counting
     * as 0. Together they choose what plus and minus do in onClick.
     */
    public boolean budgetAvailable = false;

    /**
     * Builds the screen and starts the strengths request; the strength list, the remaining text
     * and the points lock are filled in later by onSuccess.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appreciate);

        appConfig = SharedDatabase.getInstance(this);
        strengthsAdapter = new StrengthsAdapter(this, strengths);

        // Pans the window instead of resizing it when the keyboard opens, so the focused field is
        // moved into view while the layout keeps its size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The same text serves as the screen title and as the appreciate button label.
        String headerTitle = getAppreciationText(true);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView charCountView = (TextView) findViewById(R.id.tv_char_count);
        Button appreciate = (Button) findViewById(R.id.btn_appreciate);

        // Rounded button background in the configured primary color; Color.parseColor throws if
        // that string is not a valid color.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(appConfig.getPrimaryColor()));
        gradientDrawable.setCornerRadius(12);
        appreciate.setBackground(gradientDrawable);
        tvTitle.setText(headerTitle);
        appreciate.setText(headerTitle);
        appreciate.setOnClickListener(this);

        // Remaining-count text, hidden by onSuccess until the response decides what it shows.
        pointsText = (TextView) findViewById(R.id.tvRemainingPoint);
        TextView tvRemainingAppreciation = (TextView) findViewById(R.id.tvRemainingAppreciation);

        messageInput = (EditText) findViewById(R.id.etMessage);
        subjectInput = (EditText) findViewById(R.id.etSubject);
        messageInput.setOnClickListener(this);
        subjectInput.setOnClickListener(this);
        pointsInput = (EditText) findViewById(R.id.etAwardPoint);

        Group pointsGroup = (Group) findViewById(R.id.points_group);

        // The points row is hidden when the points setting is 0 or -1, unless monetary peer
        // appreciation is enabled; any other setting shows it. For example, setting 0 with
        // monetary appreciation enabled leaves it visible.
        if (appConfig.getPointsSetting() == 0 || appConfig.getPointsSetting() == -1) {
            pointsGroup.setVisibility(View.GONE);
            if (appConfig.isP2PMonetaryAppreciationEnabled()) {
                pointsGroup.setVisibility(View.VISIBLE);
            }
        } else {
            pointsGroup.setVisibility(View.VISIBLE);
        }

        ((GradientDrawable) ((LinearLayout) findViewById(R.id.ll_award_points)).getBackground()).setStroke(4, Color.parseColor(
                appConfig.getPrimaryColor()));

        View btnPlus = findViewById(R.id.btn_plus);
        View btnMinus = findViewById(R.id.btn_minus);

        // The plus and minus backgrounds are layer lists; only the layers with ids plus_shape and
        // minus_shape are recolored, and both casts assume those drawable types.
        GradientDrawable plusBacground = (GradientDrawable) ((LayerDrawable) btnPlus.getBackground()).findDrawableByLayerId(
                R.id.plus_shape);
        GradientDrawable minusBacground = (GradientDrawable) ((LayerDrawable) btnMinus.getBackground()).findDrawableByLayerId(
                R.id.minus_shape);

        plusBacground.setColor(Color.parseColor(appConfig.getPrimaryColor()));
        minusBacground.setColor(Color.parseColor(appConfig.getPrimaryColor()));

        btnPlus.setOnClickListener(this);
        btnMinus.setOnClickListener(this);

        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(this);

        strengthsList = (RecyclerView) findViewById(R.id.rvStrengths);
        RecyclerView rvSelectedUsers = (RecyclerView) findViewById(R.id.rv_selected_users);

        // Two managers are needed because a LayoutManager can be attached to only one
        // RecyclerView.
        LinearLayoutManager horizontalLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false);
        LinearLayoutManager horizontalLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false);

        rvSelectedUsers.setLayoutManager(horizontalLayoutManager2);
        strengthsList.setLayoutManager(horizontalLayoutManager1);
        strengthsList.setAdapter(strengthsAdapter);

        if (getIntent().getExtras() != null) {
            // selected_users is expected as a parcelable P2PUserList; its results list becomes the
            // list shared by this screen and its adapter.
            selectedUsers = ((P2PUserList) getIntent().getParcelableExtra("selected_users")).results;
            selectedUserIds = new ArrayList();
            selectedUsersAdapter = new SelectedUsersAdapter(selectedUsers);
            rvSelectedUsers.setAdapter(selectedUsersAdapter);
            runLayoutAnimation(rvSelectedUsers);

            // On removal, the listener drops the user and animates just that row out. It then
            // broadcasts the removed user under user_model_intent so receivers learn who was
            // dropped, and closes the screen once nobody is left.
            selectedUsersAdapter.removeListener =
                user -> {
                    // The index is read before remove so notifyItemRemoved gets the row's old
                    // position.
                    int index = selectedUsers.indexOf(user);
                    selectedUsers.remove(user);
                    selectedUsersAdapter.notifyItemRemoved(index);

                    Intent intent = new Intent();
                    intent.setAction("user_model_intent");
                    intent.putExtra("user_model", user);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                    if (selectedUsers.size() == 0) {
                        finish();
                    }
                };
        }

        messageInput.addTextChangedListener(new CharacterCountWatcher(this, charCountView));

        pointsInput.addTextChangedListener(new AppreciateTextWatcher(this));

        strengthsAdapter.strengthClickListener = new StrengthClickListener(this);
        ApiConstants.RequestType requestType = ApiConstants.RequestType.P2P_USERS_STRENGTHS;
        // A positive organization_pk selects the organization-filtered strengths call; the default
        // of -1 when the extra is absent, or any other non-positive value, requests all strengths.
        // Both calls use P2P_USERS_STRENGTHS, so onSuccess handles them alike.
        int orgPk = getIntent().getIntExtra("organization_pk", -1);
        HashMap map = AppController.getInstance().getHeaders();
        if (orgPk > 0) {
            RestService.getInstance(this).getP2PUserStrengthsFilterByOrg(map, String.valueOf(orgPk),
                                                          new MyCallback(this,(RestCallback) this, true,
                                                                                     getString(
                                                                                         R.string.loading_strengths),
                                                                                     requestType));
            // Returning here keeps the unfiltered request below from also being sent.
            return;
        }
        RestService.getInstance(this).getP2PUserStrengths(map, new MyCallback(this,(RestCallback) this, true,
                                                                         getString(R.string.loading_strengths),
                                                                         requestType));
    }


    /**
     * Slides the list's items in from the right. The animation is set first, then a full data
     * change plus scheduleLayoutAnimation make it run on the next layout pass; without an adapter
     * the animation is only stored.
     */
    public final void runLayoutAnimation(RecyclerView mRecyclerView) {
        final LayoutAnimationController controller =
            AnimationUtils.loadLayoutAnimation(mRecyclerView.getContext(), R.anim.layout_animation_slide_right);

        mRecyclerView.setLayoutAnimation(controller);
        if (mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
            mRecyclerView.scheduleLayoutAnimation();
        }
    }

    /**
     * Handles every clickable view on the screen; the three text-field cases make the field
     * focusable, give it focus and toggle the soft keyboard.
     */
    @Override
    public void onClick(View view) {
        // Points value shown in the confirmation dialog when the points field is blank.
        final String APPRECIATION = "0";
        int points;
        switch (view.getId()) {
            case R.id.etMessage:
                messageInput.setClickable(true);
                messageInput.setCursorVisible(true);
                messageInput.setFocusable(true);
                messageInput.setFocusableInTouchMode(true);
                messageInput.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);


                inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 1);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
                break;

            case R.id.etSubject:
                subjectInput.setClickable(true);
                subjectInput.setCursorVisible(true);
                subjectInput.setFocusable(true);
                subjectInput.setFocusableInTouchMode(true);
                subjectInput.requestFocus();
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


                inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 1);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
                break;

            case R.id.etAwardPoint:
                pointsInput.setClickable(true);
                pointsInput.setCursorVisible(true);
                pointsInput.setFocusable(true);
                pointsInput.setFocusableInTouchMode(true);
                pointsInput.requestFocus();
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


                inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 1);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
                break;

            case R.id.ivBack:
                finish();
                break;

            case R.id.btn_plus:
                // For a fixed appreciation value with budget, plus restores that fixed value. With
                // a fixed value and no budget, the field stays locked and a cannot-edit dialog is
                // shown instead.
                if (pointsDisabled && budgetAvailable) {

                    pointsInput.setText(appreciationData.appreciationValue + "");

                } else if (pointsDisabled) {

                    AppController.getInstance().showMessageDialog(this,
                                                                        false,
                                                                        getString(R.string.message),
                                                                        getString(R.string.cannot_edit));
                } else {
                    // Otherwise plus steps up by 5 from the current value, with blank counting as
                    // 0: "12" becomes 17. validatePoints then caps the result at 1,000,000.
                    points = pointsInput.getText().toString().equals("") ? 0 : Integer.parseInt(pointsInput.getText()
                                                                                                 .toString());
                    points += 5;
                    pointsInput.setText(String.valueOf(points));
                    validatePoints(String.valueOf(points));
                }


                break;

            case R.id.btn_minus:
                // For a fixed appreciation value with budget, minus clears the points to 0; with a
                // fixed value and no budget, it shows the cannot-edit dialog.
                if (pointsDisabled && budgetAvailable) {

                    pointsInput.setText(0 + "");

                } else if (pointsDisabled) {

                    AppController.getInstance().showMessageDialog(this,
                                                                        false,
                                                                        getString(R.string.message),
                                                                        getString(R.string.cannot_edit));
                } else {
                    points = pointsInput.getText().toString().equals("") ? 0 : Integer.parseInt(pointsInput.getText()
                                                                                                 .toString());
                    // At or below 0, the field is reset to "0" and nothing is subtracted; from 10,
                    // one tap gives 5.
                    if (points <= 0) {
                        pointsInput.setText("0");
                        return;
                    }
                    points -= 5;
                    pointsInput.setText(String.valueOf(points));
                }
                break;

            case R.id.btn_appreciate:
                // The keyboard is closed before any alert or dialog appears.
                InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(messageInput == null ? null : messageInput.getWindowToken(), 2);

                // A blank subject or message falls back to the field's hint. A field left empty is
                // therefore sent with its hint text, and that hint also counts toward the message
                // length check.
                subject = subjectInput.getText().toString();
                if (subject.trim().equals("")) {
                    subject = subjectInput.getHint().toString();
                }

                message = messageInput.getText().toString();
                if (message.trim().equals("")) {
                    message = messageInput.getHint().toString();
                }

                // Label for the dialog: more than one user gives the count followed by the users
                // string, while exactly one gives that user's display name.
                String users =
                    selectedUsers.size() > 1 ? String.format("%s %s", selectedUsers.size(), getString(R.string.users))
                    : getDisplayName(selectedUsers.get(0));


                // Checks run in order and stop at the first failure. A strength must be chosen,
                // the subject and message must be non-blank, and the trimmed message must reach
                // characterLimit; only then is the confirmation dialog shown.
                if (!hasStrengthSelected) {
                    String message = getString(R.string.select_at_least_one_strengths);
                    // When the app's package name contains a particular string, a nomination
                    // wording of the error is used.
                    if (getPackageName().contains("astellas")) {
                        message = getString(R.string.select_at_least_one_strengths_to_nominate);
                    }

                    AppController.getInstance().showAlert(this,
                                                                          android.R.color.holo_red_light,
                                                                          getString(R.string.error),
                                                                          message);
                } else if (subject.trim().equals("")) {
                    // The subject and message errors name the selected strength and also mark the
                    // offending field with setError.
                    String validationMsg = getString(
                        R.string.add_subject_related_to) + " " + appreciationData.strengths.get(
                        strengthIndex).name;
                    AppController.getInstance().showAlert(this,
                                                                          android.R.color.holo_red_light,
                                                                          getString(R.string.error),
                                                                          validationMsg);
                    subjectInput.setError(validationMsg);
                } else if (message.trim().equals("")) {
                    String validationMsg = getString(
                        R.string.add_message_related_to) + " " + appreciationData.strengths.get(
                        strengthIndex).name;
                    AppController.getInstance().showAlert(this,
                                                                          android.R.color.holo_red_light,
                                                                          getString(R.string.error),
                                                                          validationMsg);
                    messageInput.setError(validationMsg);
                } else if (message.trim().length() < characterLimit) {
                    String validationMsg = getString(R.string.character_limit_error_message,
                                                     characterLimit);
                    AppController.getInstance().showAlert(this,
                                                                          android.R.color.holo_red_light,
                                                                          getString(R.string.error),
                                                                          validationMsg);
                    messageInput.setError(validationMsg);
                } else {
                    // The dialog has a static listener and one static instance, created on first
                    // use and reused afterwards; its arguments are replaced on each show.
                    // onConfirmed is this activity's side of the dialog's Listener.
                    ConfirmationDialogFragment.listener = this;
                    ConfirmationDialogFragment confirmationDialogFragment =
                        ConfirmationDialogFragment.instance;
                    if (confirmationDialogFragment == null) {
                        confirmationDialogFragment = new ConfirmationDialogFragment();
                        ConfirmationDialogFragment.instance = confirmationDialogFragment;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("message", message);
                    bundle.putString("userName", users);
                    // Blank points appear as "0"; any other text is passed as typed.
                    bundle.putString("point",
                                     pointsInput.getText().toString().trim().equals("") ? APPRECIATION
                                     : pointsInput.getText().toString());
                    bundle.putString("strength", strength);
                    bundle.putInt("no_of_users", selectedUsers.size());

                    confirmationDialogFragment.setArguments(bundle);
                    confirmationDialogFragment.show(getSupportFragmentManager(), "ConfirmationMessage");
                }
                break;

        }

    }

    /**
     * Picks the first non-blank of first name, last name and email; a whitespace-only name counts
     * as blank, and the chosen value is returned untrimmed.
     */
    public final String getDisplayName(P2PUserList.P2PUser user) {
        String name = user.firstName;
        if (name.trim().equals("")) {
            name = user.lastName;
            if (name.trim().equals("")) {
                name = user.email;
            }
        }
        return name;
    }

    /**
     * Called after the plus button. Blank input resets the field to "0", and values above
     * 1,000,000 are clamped with an error dialog, e.g. "1000003" becomes "1000000". Zero is left
     * as it is.
     */
    public final void validatePoints(String points) {
        if (points.trim().equals("")) {
            pointsInput.setText("0");
        }
        if (!(points.trim().equals("")) && !(points.equals("0"))) {
            if (Integer.parseInt(points) > 1000000) {
                pointsInput.setText(String.valueOf(1000000));
                AppController.getInstance().showMessageDialog(this,
                                                                    true,
                                                                    getString(R.string.error),
                                                                    getString(
                                                                        R.string.at_max_appreciation_points));
            }
        }
    }

    /**
     * The confirmed appreciation goes to the server: every selected user, the chosen strength,
     * subject, message and the points each (a blank field sends 0).
     */
    @Override
    public void onConfirmed() {
        // Ids are rebuilt from the current selection each time, so users removed earlier are left
        // out and repeated confirmations add no duplicates.
        selectedUserIds.clear();
        for (P2PUserList.P2PUser user : selectedUsers) {
            selectedUserIds.add(user.pk);
        }
        EndorseStrengthRequest request = new EndorseStrengthRequest();
        request.users = selectedUserIds;
        // The strength is sent by its pk, looked up with strengthIndex in the stored response.
        request.strength = appreciationData.strengths.get(strengthIndex).pk;
        request.subject = subject;
        request.message = message;
        String points = pointsInput.getText().toString().trim();
        request.points = points.equals("") ? 0 : Integer.parseInt(points);
        // This request type routes the outcome to the endorsement branches of onSuccess and
        // onFailure, whatever the number of selected users.
        RestService.getInstance(this).endorseStrength(AppController.getInstance().getHeaders(), request,
                                                      new MyCallback(this, (RestCallback) this, true,
                                                                     getString(R.string.sending_appreciation),
                                                                     ApiConstants.RequestType.APPRECIATE_SINGLE_USER_WITH_POINTS));
    }

    /**
     * Shows any failed request as a red alert.
     */
    @Override
    public void onFailure(Call call, Throwable t, ApiConstants.RequestType requestType) {
        switch (requestType) {
            case APPRECIATE_SINGLE_USER_WITH_POINTS:
                // For the endorsement, square brackets and double quotes are stripped from the
                // error text, so ["Not enough points"] becomes Not enough points.
                String errorMsg = t.getLocalizedMessage().replace("[", "").replace("]", "").replace("\"", "");
                AppController.getInstance().showAlert(this,
                                                                      android.R.color.holo_red_dark,
                                                                      getString(R.string.error), errorMsg);
                break;
            default:
                AppController.getInstance().showAlert(this,
                                                                      android.R.color.holo_red_dark,
                                                                      getString(R.string.error),
                                                                      t.getLocalizedMessage());
                break;
        }

    }


    /**
     * Dispatches on the request type. The strengths response sets up the list, the remaining-count
     * text and the points rules, while the endorsement response confirms and closes the screen.
     */
    @Override
    public void onSuccess(Response response, ApiConstants.RequestType requestType) {
        switch (requestType) {
            case P2P_USERS_STRENGTHS:
                appreciationData = (UserStrengths) response.body();
                // The adapter receives the new list object directly, then is redrawn and animated
                // in.
                strengths = appreciationData.strengths;
                strengthsAdapter.strengthsList = strengths;
                strengthsAdapter.notifyDataSetChanged();
                strengthsAdapter.notifyDataSetChanged();
                runLayoutAnimation(strengthsList);
                pointsText.setVisibility(View.GONE);
                // Only a positive server limit replaces the default: null or 0 gives 50, and 120
                // gives 120.
                if (appreciationData.characterLimitForAppreciationMsg != null && appreciationData.characterLimitForAppreciationMsg > 0) {
                    characterLimit = appreciationData.characterLimitForAppreciationMsg;
                } else {
                    characterLimit = 50;
                }


                int appreciationLeft = appreciationData.appreciationLeft;
                Integer monthlyBudget = appreciationData.monthlyAppreciationBudgetLeft;
                Integer allowedLimit = appreciationData.p2pPointsLimit;

                // Without monetary appreciation, the text prefers the appreciations left (plural
                // label plus count), then the monthly budget left. With it, the text shows the
                // monthly budget left, then the points limit, as a formatted number; otherwise it
                // stays empty. Example: monetary enabled, budget null and limit 500 give the
                // remaining-points label, a colon and 500.
                if (!appConfig.isP2PMonetaryAppreciationEnabled()) {
                    pointsText.setVisibility(View.VISIBLE);
                    if (appreciationLeft > 0) {
                        pointsText.setText(String.format("%s %s",
                                                         getResources().getQuantityString(R.plurals.message_appreciations_remaining,
                                                                                          appreciationLeft),
                                                         appreciationLeft));
                    } else if (monthlyBudget != null && monthlyBudget > 0) {
                        pointsText.setText(String.format("%s %s",
                                                         getResources().getQuantityString(R.plurals.message_appreciations_points,
                                                                                          monthlyBudget), monthlyBudget));
                    } else {
                        pointsText.setText("");
                    }
                } else if (appConfig.isP2PMonetaryAppreciationEnabled()) {
                    pointsText.setVisibility(View.VISIBLE);
                    if (monthlyBudget != null && monthlyBudget > 0) {
                        pointsText.setText(
                            String.format("%s: %s", getString(R.string.remaining_points_budget),
                                          CoroutineUtils.formatNumber(monthlyBudget)));
                    } else if (allowedLimit != null && allowedLimit > 0) {
                        pointsText.setText(String.format("%s: %s", getString(R.string.remaining_points_budget),
                                                         CoroutineUtils.formatNumber(allowedLimit)));
                    } else {
                        pointsText.setText("");
                    }
                }


                // A positive appreciationValue fixes the points. The field gets a flat background,
                // stops taking focus and shows that value. budgetAvailable does not change this
                // lock; it only decides what plus and minus do later. For example, a value of 10
                // with budget 0 shows 10, and plus opens the cannot-edit dialog.
                int appreciationValue = appreciationData.appreciationValue;
                Integer remainingbudget = appreciationData.monthlyAppreciationBudget;

                // A missing budget counts as 0.
                remainingbudget = remainingbudget == null ? 0 : remainingbudget;
                pointsDisabled = appreciationValue > 0 ? true : false;
                budgetAvailable = remainingbudget > 0 ? true : false;

                if (pointsDisabled && budgetAvailable) {
                    pointsInput.setBackgroundColor(Color.parseColor("#cccccc"));
                    pointsInput.setClickable(false);
                    pointsInput.setFocusable(false);
                    pointsInput.setFocusableInTouchMode(false);
                    pointsInput.setCursorVisible(false);
                    pointsInput.setText(appreciationValue + "");

                } else if (pointsDisabled) {
                    pointsInput.setBackgroundColor(Color.parseColor("#cccccc"));
                    pointsInput.setClickable(false);
                    pointsInput.setFocusable(false);
                    pointsInput.setFocusableInTouchMode(false);
                    pointsInput.setCursorVisible(false);
                    pointsInput.setText(appreciationValue + "");

                }
                break;

            case APPRECIATE_SINGLE_USER_WITH_POINTS:

                // The success alert shows the appreciation text followed by a space.
                String successMessage = AppUtils.concatStrings(getAppreciationText(false), " ");
                AppController.getInstance().showAlert(this,
                                                                      android.R.color.holo_blue_light,
                                                                      getString(R.string.message),
                                                                      successMessage);

                // After 2.5 seconds with the alert visible, a broadcast carrying
                // clear_user_selection=true goes out under user_model_intent and the screen
                // closes.
                new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.setAction("user_model_intent");
                            intent.putExtra("clear_user_selection", true);
                            LocalBroadcastManager.getInstance(AppreciateUserActivity.this).sendBroadcast(intent);
                            finish();
                        }
                    },
                    2500);
                break;
        }
    }

    /**
     * Shows the selected users with avatar, name and remove button. It shares its list with the
     * activity and reports removals through removeListener, which must be set before any remove
     * button is tapped.
     */
    public class SelectedUsersAdapter extends RecyclerView.Adapter {

        public List<P2PUserList.P2PUser> users;
        public UserRemoveListener removeListener;

        public SelectedUsersAdapter(List<P2PUserList.P2PUser> selectedUsers) {
            this.users = selectedUsers;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = AppUtils.inflateFromGroup(parent, R.layout.row_selected_users, parent, false);
            return new SelectedUserViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SelectedUserViewHolder viewHolder = (SelectedUserViewHolder) holder;
            RequestManager requestManager = Glide.with(AppreciateUserActivity.this);
            StringBuilder urlBuilder = new StringBuilder();
            AppUtils.appendControllerBaseUrl(urlBuilder);
            // The avatar URL is the controller base URL followed by the user's profilePicUrl,
            // loaded through Glide with a circle crop.
            RequestBuilder request = AppUtils.buildAndRequest(urlBuilder, users.get(position).profilePicUrl, requestManager);
            AppUtils.requestWith(8, RequestOptions.circleCropTransform(), true, request).into(viewHolder.avatar);

            final String userName = getDisplayName(
                users.get(viewHolder.getAdapterPosition()));
            viewHolder.nameText.setText(userName);

            viewHolder.removeButton.setOnClickListener(
                (view) -> {
                    // The position is read at click time, not bind time, because earlier removals
                    // shift rows; NO_POSITION means the row is already leaving, so the tap is
                    // ignored.
                    int adapterPosition = viewHolder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        removeListener.onUserRemoved(users.get(adapterPosition));
                    }
                });
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        public class SelectedUserViewHolder extends RecyclerView.ViewHolder {
            public ImageView avatar;
            public TextView nameText;
            public ImageView removeButton;

            public SelectedUserViewHolder(View itemView) {
                super(itemView);

                avatar = itemView.findViewById(R.id.ci_user);
                nameText = itemView.findViewById(R.id.tv_user_name);
                removeButton = itemView.findViewById(R.id.iv_cross);
            }
        }
    }

    /**
     * Callback that receives the user whose remove button was tapped.
     */
    public interface UserRemoveListener {
        void onUserRemoved(P2PUserList.P2PUser user);
    }

}
