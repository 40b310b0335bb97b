/*
 * Builds a settings screen that tints its controls with the stored primary color and wires rows
 * for changing the password, earning points, logout, live chat, email, FAQ and tutorial links.
 * When the view is created it sends two REST requests, current privacy settings and customer
 * support info, and both answer through onSuccess/onFailure, keyed by RequestType. The
 * privacyLoaded flag keeps the switch listeners from posting updates while the server values are
 * being applied. The userTouchedSpinner flag does the same for the language spinner. A language
 * change stores the code through LocHelper and restarts the app from SplashPage in a cleared task.
 */
package unnamed;

import activity.userprofile.ChangePassword;
import activity.userprofile.HowToEarnPoints;
import activity.userprofile.MainActivity;
import activity.userprofile.SplashPage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.freshchat.consumer.sdk.ConversationOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.root.luxottica.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import utils.AppController;

public class SettingsFragment extends BaseFragment implements RestCallback{

    /**
     * Set in onAttach and used for every resource lookup. Later casts need it to be an Activity, a
     * FragmentActivity and, in changeLanguage, a MainActivity.
     */
    public Context context;
    public TextView chooseLanguageLabel;
    public Spinner languageSpinner;
    public Switch bdaySwitch, appreciationSwitch;
    /**
     * Stays false until the CURRENT_PRIVACY_SETTINGS request finishes. While it is false, toggling
     * either switch sends nothing. A failed load also sets it true, so later toggles can still
     * post.
     */
    public boolean privacyLoaded = false;
    /**
     * Its order defines the spinner positions that setSelection and onItemSelected rely on: 0 en,
     * 1 th, 2 zh, 3 vi, 4 ms.
     */
    public ArrayList<LabelHolder> languages = new ArrayList<>();
    /**
     * Set only by the spinner's touch listener. The selection made in code during setup therefore
     * cannot trigger a language switch and restart.
     */
    public boolean userTouchedSpinner = false;
    /**
     * Filled from the CUSTOMER_SUPPORT response and null until it arrives. Until then the email
     * and FAQ rows do nothing and the tutorial row shows an alert.
     */
    public String supportEmail = null, faqUrl = null, tutorialUrl = null;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View layoutView = inflater.inflate(R.layout.fragment_settings, container, false);
        SharedDatabase share = SharedDatabase.getInstance(context);
        String primaryHexColor = share.getPrimaryColor();
        LinearLayout layoutMenu = layoutView.findViewById(R.id.menupanel);
        RelativeLayout rlChangePwd = layoutView.findViewById(R.id.rlChangePwd);
        languageSpinner = layoutView.findViewById(R.id.spinner);
        chooseLanguageLabel = layoutView.findViewById(R.id.tvLblChooseLanguage);
        RelativeLayout rlHowToEarnPts = layoutView.findViewById(R.id.rlHowToEarPoints);
        // Removes the row from the layout entirely (GONE), not just its visibility, when the
        // stored flag says the feature is hidden.
        if (share.isHowToEarnPointsHidden())
            rlHowToEarnPts.setVisibility(View.GONE);
        RelativeLayout rlFAQ = layoutView.findViewById(R.id.rlFAQ);
        RelativeLayout rlTutorial = layoutView.findViewById(R.id.rlTutorial);
        RelativeLayout rlLiveChat = layoutView.findViewById(R.id.rlLiveChat);
        RelativeLayout rlEmailUs = layoutView.findViewById(R.id.rlEmailUs);
        RelativeLayout rlSendLogs = layoutView.findViewById(R.id.rlSendLogs);
        TextView tvLblSecurity = layoutView.findViewById(R.id.tvLblSecurity);

        // Reaches the drawer through a static field on MainActivity, so this needs MainActivity to
        // have set it first.
        layoutMenu.setOnClickListener(v -> MainActivity.drawerLayout.openDrawer(Gravity.START));

        rlChangePwd.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ChangePassword.class);
            // Passes a boolean extra that ChangePassword reads itself. This fragment attaches no
            // other meaning to it.
            intent.putExtra("changing_within_app", true);
            startActivity(intent);
        });

        rlHowToEarnPts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HowToEarnPoints.class);
                startActivity(intent);
            }
        });

        Button btnLogout = layoutView.findViewById(R.id.btnLogout);
        GradientDrawable gd = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException if the stored primary color is not a
        // valid color string, and that would fail the whole view creation.
        gd.setColor(Color.parseColor(primaryHexColor));
        float corners = 8;
        // GradientDrawable takes the radius in pixels, so 8 gives the same pixel rounding on every
        // screen density.
        gd.setCornerRadius(corners);
        btnLogout.setBackground(gd);
        btnLogout.setOnClickListener(v -> {
            if (AppController.isNetworkAvailable()) {
                // The global flag is set before the task starts, so code that checks it sees a
                // logout in progress. The task object is created and not kept.
                ApiConstants.logoutRequested = true;
                new LogoutTask((Activity) context, false);
            } else
                AppController.getInstance().showColoredMessage((FragmentActivity) context, android.R.color.holo_red_light, getString(R.string.error), getString(R.string.no_internet_connection));
        });

        rlSendLogs.setVisibility(View.GONE);
        languageSpinner.setVisibility(View.VISIBLE);
        chooseLanguageLabel.setVisibility(View.VISIBLE);
        // The spinner entries are always built in the fixed order listed on the languages field,
        // whatever the current language is.
        boolean isEnglish = LocHelper.getLanguage(context).equalsIgnoreCase("en");
        languages.add(new LabelHolder(context.getString(R.string.english), isEnglish));
        languages.add(new LabelHolder(context.getString(R.string.thai), !isEnglish));
        languages.add(new LabelHolder(context.getString(R.string.chinese), !isEnglish));
        languages.add(new LabelHolder(getString(R.string.vietnamese), !isEnglish));
        languages.add(new LabelHolder(context.getString(R.string.malay), !isEnglish));
        LanguageAdapter adapter = new LanguageAdapter(context, R.layout.item_choose_language, R.id.tvLanguageName, languages);
        languageSpinner.setAdapter(adapter);
        // Passing false skips the selection animation. If the stored code matches none of the
        // five, the spinner keeps its default first item, English. Any onItemSelected this fires
        // is ignored because userTouchedSpinner is still false.
        if (LocHelper.getLanguage(context).equalsIgnoreCase("en"))
            languageSpinner.setSelection(0, false);
        else if (LocHelper.getLanguage(context).equalsIgnoreCase("th"))
            languageSpinner.setSelection(1, false);
        else if (LocHelper.getLanguage(context).equalsIgnoreCase("zh"))
            languageSpinner.setSelection(2, false);
        else if (LocHelper.getLanguage(context).equalsIgnoreCase("vi"))
            languageSpinner.setSelection(3, false);
        else if (LocHelper.getLanguage(context).equalsIgnoreCase("ms"))
            languageSpinner.setSelection(4, false);

        TableRow trBday = layoutView.findViewById(R.id.tr_bday);
        TableRow trAppreciation = layoutView.findViewById(R.id.tr_appreciate);
        TextView tvLblPrefs = layoutView.findViewById(R.id.tvLblPreference);
        // A mode of 0 hides the appreciation row. Any other value shows it, and the birthday row
        // is always shown.
        if (share.getAppreciationMode() == 0) {
            trAppreciation.setVisibility(View.GONE);
        } else if (share.getAppreciationMode() != 0) {
            trAppreciation.setVisibility(View.VISIBLE);
        }
        trBday.setVisibility(View.VISIBLE);
        bdaySwitch = layoutView.findViewById(R.id.switch_bday_public);
        appreciationSwitch = layoutView.findViewById(R.id.switch_appreciation_public);

        // The first state set, the negated attribute, means "not checked" and maps to light gray.
        // The second maps "checked" to the primary color. A switch therefore turns primary-colored
        // only while on.
        ColorStateList sl = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}},
                new int[]{Color.LTGRAY, Color.parseColor(primaryHexColor)});

        // Drawable.setTintList exists only from API 21, so older devices keep the default switch
        // colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appreciationSwitch.getThumbDrawable().setTintList(sl);
            appreciationSwitch.getTrackDrawable().setTintList(sl);
            bdaySwitch.getThumbDrawable().setTintList(sl);
            bdaySwitch.getTrackDrawable().setTintList(sl);
        }

        bdaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The key sent here matches the JSON key read in onSuccess. A toggle posts
                // {"is_dob_public": isChecked} only once the server state has been applied.
                if (privacyLoaded)
                    updatePrivacySetting("is_dob_public", isChecked);
            }
        });

        appreciationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sends the switch state under "hide_appreciation", the same key that sets this
                // switch in onSuccess.
                if (privacyLoaded)
                    updatePrivacySetting("hide_appreciation", isChecked);
            }
        });

        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The positions match the order of the languages list. Picking the language
                // already shown still calls changeLanguage after a touch, which restarts the app.
                switch (position) {
                    case 0:
                        if (userTouchedSpinner)
                            changeLanguage("en");
                        break;
                    case 1:
                        if (userTouchedSpinner)
                            changeLanguage("th");
                        break;
                    case 2:
                        if (userTouchedSpinner)
                            changeLanguage("zh");
                        break;
                    case 3:
                        if (userTouchedSpinner)
                            changeLanguage("vi");
                        break;
                    case 4:
                        if (userTouchedSpinner)
                            changeLanguage("ms");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        rlLiveChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the stored name and email onto the Freshchat user before opening chat, so
                // the support side sees who is writing.
                FreshchatUser freshchatUser = Freshchat.getInstance(context).getUser();
                freshchatUser.setFirstName(SharedDatabase.getInstance(context).getFirstName());
                freshchatUser.setLastName(SharedDatabase.getInstance(context).getLastName());
                freshchatUser.setEmail(SharedDatabase.getInstance(context).getEmail());
                Freshchat.getInstance(context).setUser(freshchatUser);
                ArrayList<String> tags = new ArrayList<>();
                tags.add("luxottica");

                // Shows only conversations tagged "luxottica", under a filtered view titled
                // "Inbox".
                ConversationOptions options = new ConversationOptions()
                        .filterByTags(tags, "Inbox");
                Freshchat.showConversations(context.getApplicationContext(), options);
            }
        });

        // Language changes only react to selections made by the user, not the initial setSelection.
        languageSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the spinner still opens its
                // dropdown normally.
                userTouchedSpinner = true;
                return false;
            }
        });

        rlEmailUs.setOnClickListener(v -> {
            // Rejects null, blank, and the literal text "null", which a JSON null can become when
            // read with getString.
            if (supportEmail != null && !supportEmail.equals("null") && !supportEmail.trim().equals("")) {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{supportEmail});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "subject of email");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "body of email");
                // Putting EXTRA_TEXT again replaces the earlier value, so the mail body is the
                // intent_message string.
                emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.intent_message));

                try {
                    // The chooser lets the user pick a mail app. The catch shows an alert when no
                    // app can handle the mailto intent.
                    startActivity(Intent.createChooser(emailIntent, getString(R.string.send_mail)));
                } catch (ActivityNotFoundException ex) {
                    AppController.getInstance().showAlert((Activity) context, true, getString(R.string.error), getString(R.string.no_email_client_installed));
                }
            }
        });

        rlFAQ.setOnClickListener(v -> {
            // Uses the same null, "null" and blank checks as the email row. With no FAQ link the
            // tap does nothing, whereas the tutorial row shows an alert.
            if (faqUrl != null && !faqUrl.equals("null") && !faqUrl.trim().equals("")) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(faqUrl));
                startActivity(i);
            }
        });

        rlTutorial.setOnClickListener(v -> {
            if (tutorialUrl != null && !tutorialUrl.equals("null") && !tutorialUrl.trim().equals("")) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(tutorialUrl));
                startActivity(i);
            } else
                AppController.getInstance().showAlert((Activity) context, true, context.getString(R.string.error), context.getString(R.string.tutorial_not_available));
        });


        if (AppController.isNetworkAvailable()) {
            // Cleared again before the request, so switch changes made while it is in flight are
            // not posted.
            privacyLoaded = false;
            RestService.getInstance(context).getPrivacySettings(AppController.getInstance().getAccessToken(), new MyCallback<>(context, this, true, context.getString(R.string.processing), ApiConstants.RequestType.CURRENT_PRIVACY_SETTINGS));
        } else
            AppController.getInstance().showAlert((Activity) context, true, context.getString(R.string.error), context.getString(R.string.no_internet_connection));

        // Unlike the privacy request, this one is sent without a network check. Its failure is
        // ignored in onFailure and leaves the support fields null.
        RestService.getInstance(context).getCustomerSupport(AppController.getInstance().getAccessToken(), new MyCallback<>(context, this, true, getString(R.string.loading_data), ApiConstants.RequestType.CUSTOMER_SUPPORT));

        return layoutView;
    }

    /**
     * Stores the code first so SplashPage starts in the new locale. Finishing the host and
     * clearing the task means no screen in the old language stays on the back stack.
     */
    private void changeLanguage(String langCode) {
        LocHelper.setLanguage(context, langCode);
        Intent intent = new Intent(context, SplashPage.class);
        ((MainActivity) context).finish();
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void onFailure(Call call, Throwable t, ApiConstants.RequestType requestType) {
        // A failed update shows the error with the throwable's message. A failed load only unlocks
        // the switches, which keep their layout defaults. Other request types, such as
        // CUSTOMER_SUPPORT, are ignored.
        switch (requestType) {
            case PRIVACY_SETTINGS:
                AppController.getInstance().showAlert((Activity) context, true, context.getString(R.string.error), String.format("%s %s", context.getString(R.string.something_went_wrong), t.getLocalizedMessage()));
                break;
            case CURRENT_PRIVACY_SETTINGS:
                privacyLoaded = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Response response, ApiConstants.RequestType requestType) {
        switch (requestType) {
            case PRIVACY_SETTINGS:
                AppController.getInstance().showAlert((Activity) context, false, context.getString(R.string.success), context.getString(R.string.new_settings_updated));
                break;
            case CURRENT_PRIVACY_SETTINGS:
                try {
                    // Parses the body's toString as JSON text. A malformed body or a missing key
                    // lands in the catch below.
                    JSONObject o = new JSONObject(response.body().toString());
                    // setChecked fires the switch listeners, but privacyLoaded is still false, so
                    // no update is sent back. Setting the flag only after both switches are set is
                    // what prevents that echo.
                    appreciationSwitch.setChecked(o.getBoolean("hide_appreciation"));
                    bdaySwitch.setChecked(o.getBoolean("is_dob_public"));
                    privacyLoaded = true;
                } catch (JSONException e) {
                    // Here privacyLoaded stays false, so the switches never post changes for this
                    // view.
                    e.printStackTrace();
                }
                break;
            case CUSTOMER_SUPPORT:
                try {
                    JSONObject o = new JSONObject(response.body().toString());
                    // Only the first entry of "results" is used. "email" is required: if it is
                    // missing, getString throws before faq and tutorial are read, and all three
                    // fields stay null.
                    JSONObject oo = o.getJSONArray("results").getJSONObject(0);
                    supportEmail = oo.getString("email");
                    if (oo.has("faq"))
                        faqUrl = oo.getString("faq");
                    if (oo.has("tutorial"))
                        tutorialUrl = oo.getString("tutorial");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sends a one-entry map, for example {"hide_appreciation": true}, so each toggle updates only
     * its own setting.
     */
    private void updatePrivacySetting(String item, boolean checked) {
        if (AppController.isNetworkAvailable()) {
            HashMap<String, Boolean> params = new HashMap<>();
            params.put(item, checked);
            RestService.getInstance(context).setPrivacySettings(AppController.getInstance().getAccessToken(), params, new MyCallback<>(context, this, true, context.getString(R.string.processing), ApiConstants.RequestType.PRIVACY_SETTINGS));
        } else
            AppController.getInstance().showAlert((Activity) context, true, context.getString(R.string.error), context.getString(R.string.no_internet_connection));
    }

    /**
     * Backs the spinner with the fragment's LabelHolder list. The closed view and the dropdown
     * rows are both built by bindView.
     */
    public class LanguageAdapter extends ArrayAdapter {

        public ArrayList<LabelHolder> items;
        /**
         * Built from the fragment's context when the adapter is constructed, after onAttach has
         * set it.
         */
        public LayoutInflater inflater = LayoutInflater.from(SettingsFragment.this.context);

        public LanguageAdapter(Context context, int resource, int textViewResourceId,
                               ArrayList<LabelHolder> items) {
            super(context, resource, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, since the list never changes order.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return bindView(convertView, position, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return bindView(convertView, position, parent);
        }

        /**
         * Inflates a row only when there is no recycled view and caches its TextView in a
         * ViewHolder stored as the tag. Recycled rows just get a new label.
         */
        public final View bindView(View convertView, int position, ViewGroup parent) {
            LabelHolder element_rowData = items.get(position);
            ViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_choose_language, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.languageName.setText(element_rowData.label);
            return convertView;
        }

        /**
         * Holds the language-name TextView so recycled rows skip findViewById.
         */
        public class ViewHolder {
            public TextView languageName;

            public ViewHolder(View view) {
                languageName = view.findViewById(R.id.tvLanguageName);
            }
        }
    }

}
