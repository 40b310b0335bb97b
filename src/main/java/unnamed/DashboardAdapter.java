/*
 * Shows a dashboard as a RecyclerView of cards, one card per section title in the items list.
 * getItemViewType matches each title, ignoring case, against localized string resources to get a
 * numeric view type; onCreateViewHolder inflates the matching layout into a holder;
 * onBindViewHolder fills that holder from the shared RewardsProfile, mostly by attaching a new
 * horizontal nested list with its own section adapter. Button clicks go to the hosting Context,
 * which the constructor casts to three callback interfaces. Binding the greetings and tier cards
 * also writes results back into adapter fields (hasBirthday, hasAnniversary, tierMessage), and
 * binding the steps card updates app-wide tracker flags in AppController.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.utils.Utils;
import com.root.luxottica.R;

import fragment.NavigationDrawerFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import utils.AppController;

public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Section titles in display order; getItemCount returns its size, or 0 when it is null.
     */
    public ArrayList<String> items;
    /**
     * Profile data read by every card at bind time only, so a change shows up only after the
     * affected rows are bound again.
     */
    public RewardsProfile dashboardData;
    public Context context;
    /**
     * This and the next two listeners are all the same object, the Context passed to the
     * constructor, cast to each interface.
     */
    public NavigationDrawerFragment.NavigationDrawerCallbacks navigationListener;
    public DashboardCallbacks dashboardCallbacks;
    public ViewAllListener viewAllListener;
    /**
     * Supplies the user's email at construction and, on every view-all click in the announcement
     * and greetings cards, whether an events tab exists.
     */
    public SharedDatabase session;
    /**
     * When true, the ATSN card shows its view-more button even for a logged-in user.
     */
    public boolean showAtsnButton;

    /**
     * Chooses which dashboard callback onViewMoreClick fires, and it also forces the ATSN
     * view-more button to be visible.
     */
    public boolean isLoggedOut;
    /**
     * Shown as-is in the secondary points card.
     */
    public String footerText = "";

    /**
     * Labels added to yVals1 in setupPieChart, read with a modulo index, so any non-empty array
     * works there.
     */
    public String[] pieLabels = new String[]{
            "",
            ""
    };

    /**
     * The shown code only ever sets this and hasAnniversary to true, so a match found in one
     * greetings bind carries over to later binds.
     */
    public boolean hasBirthday = false;
    public boolean hasAnniversary = false;
    /**
     * Compared with each greeting entry's email using equals, so the match is exact and
     * case-sensitive.
     */
    public String userEmail = "";
    /**
     * Overwritten inside the tier card's posted Runnable; for a tier value outside 1 to 3 the
     * previous message is shown again.
     */
    public String tierMessage = "";

    /**
     * All three casts happen here, so a Context that does not implement NavigationDrawerCallbacks,
     * DashboardCallbacks and ViewAllListener fails with ClassCastException when the adapter is
     * constructed, not when it is clicked.
     */
    public DashboardAdapter(Context context, ArrayList<String> items, RewardsProfile dashboardData, boolean showAtsn, boolean isLoggedOut, String footerText) {
        this.items = items;
        this.dashboardData = dashboardData;
        this.context = context;
        this.showAtsnButton = showAtsn;
        this.isLoggedOut = isLoggedOut;
        this.footerText = footerText;
        session = new SharedDatabase(context);
        userEmail = session.getUserEmail();
        this.navigationListener = (NavigationDrawerFragment.NavigationDrawerCallbacks) context;
        this.dashboardCallbacks = (DashboardCallbacks) context;
        this.viewAllListener = (ViewAllListener) context;
    }

    /**
     * Bound as a method reference to the ATSN view-more button. When logged out it asks for the
     * general ATSN screen; otherwise it passes atsnData.pk, so atsnData must be non-null for a
     * logged-in user.
     */
    public void onViewMoreClick(View view) {
        if(isLoggedOut)
            dashboardCallbacks.onViewMoreAtsn();
        else
            dashboardCallbacks.onViewAtsnDetails(dashboardData.atsnData.pk);
    }

    /**
     * This method is used for showing Pie chart in placeholder.
     *
     * @param chart                pie chart will be shown in this {@link PieChart}
     * @param redeemableCashPoints the two slice values
     * @param colors               the two slice colors
     */
    public final void setupPieChart(PieChart chart, ArrayList<String> redeemableCashPoints, String[] colors) {

        // Both colour strings must be valid for Color.parseColor, which throws
        // IllegalArgumentException otherwise; index 0 colours the first slice and index 1 the
        // second.
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<String> yVals1 = new ArrayList<>();
        ArrayList<Integer> piecolors = new ArrayList<>();
        int usedColor = Color.parseColor(colors[0]);
        int availableColor = Color.parseColor(colors[1]);
        piecolors.add(usedColor);
        piecolors.add(availableColor);

        // Both values must be numeric strings, or parseDouble throws NumberFormatException, and
        // the list needs at least two elements. When both are zero a single slice of weight 1 in
        // one fixed colour fills the ring, so the chart is never empty; for example ["0","0"]
        // draws one full ring.
        if (Double.parseDouble(redeemableCashPoints.get(0)) == 0 && Double.parseDouble(redeemableCashPoints.get(1)) == 0) {
            // entries is still empty at this point, so the second argument is 0.
            entries.add(new PieEntry((float) 1.0, entries.size()));
            yVals1.add("");
            piecolors.clear();
            piecolors.add(Color.parseColor("#333333"));
        } else {
            // Slice 0 comes from the first value and slice 1 from the second; for example "200"
            // and "800" draw 20% and 80% of the ring.
            for (int i = 0; i < 2; i++) {
                entries.add(new PieEntry((float) (Double.parseDouble(redeemableCashPoints.get(i))), i));
            }
        }


        for (int i = 0; i < 2; i++)
            yVals1.add(pieLabels[i % pieLabels.length]);

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(1f);
        // The selection shift is given in dp and converted to pixels for the current screen
        // density.
        dataSet.setSelectionShift(Utils.convertDpToPixel(2f));

        dataSet.setColors(piecolors);


        PieData data = new PieData(dataSet);
        // A percent formatter is installed, but a text size of 0 and colour 0 (fully transparent)
        // keep slice labels off the chart.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(0f);
        data.setValueTextColor(0);

        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);
        // Clears the record of the last highlight as well, so a highlight from earlier data is not
        // restored on the new entries.
        chart.setLastHighlighted(null);

        chart.invalidate();
        chart.invalidate();
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty dashboard instead of an exception.
        return items != null ? items.size() : 0;
    }

    /**
     * Identifies the view type of a ViewHolder at a given position so
     * the ViewHolder knows what sort of view to create.
     *
     * @param position the position of the ViewHolder in the list
     * @return view type
     */
    @Override
    public int getItemViewType(int position) {

        // Each branch calls getString again, so titles are compared in the current locale.
        // Membership privileges maps to the tier-info card (9). Featured and top rewards both map
        // to 3 and share one holder type; the binder tells them apart by title.
        if (items.get(position).equalsIgnoreCase(context.getString(R.string.membership_privileges))) {
            return 9;
        } else if (items.get(position).equalsIgnoreCase(context.getString(R.string.referral))) {
            return 1;

        } else if (items.get(position).equalsIgnoreCase(context.getString(R.string.announcements))) {
            return 2;

        } else if (items.get(position).equalsIgnoreCase(context.getString(R.string.featured_rewards))) {
            return 3;

        } else if (items.get(position).equalsIgnoreCase(context.getString(R.string.top_rewards))) {
            return 3;

        } else if (items.get(position).equalsIgnoreCase(context.getString(R.string.event_and_activities))) {
            return 4;

        } else if (items.get(position).equalsIgnoreCase(context.getString(R.string.steps_summary))) {
            return 5;

        } else if (items.get(position).equalsIgnoreCase(context.getString(R.string.greetings))) {
            return 6;

        } else if (items.get(position).equalsIgnoreCase(context.getString(R.string.campaign_tracker))) {
            return 7;

        } else if (items.get(position).equalsIgnoreCase(context.getString(R.string.atsn_dashboard))) {
            return 8;

        } else if (items.get(position).equalsIgnoreCase(context.getString(R.string.secondary_points))) {
            return 10;
        }

        // An unmatched title gives -1, which onCreateViewHolder rejects by throwing, so every
        // title in items must equal one of these resources.
        return -1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Branches on the holder's class rather than on the view type, so each holder class needs
        // a matching instanceof branch here.
        if (holder instanceof PieChartViewHolder) {
            ((PieChartViewHolder) holder).totalPointsText.setText(dashboardData.getTotalPoints());
            ((PieChartViewHolder) holder).redeemableText.setText(dashboardData.getRedeemedPoints());

            // Index 0 colours the redeemed slice; index 1 colours the available slice and the
            // single legend entry.
            String[] colors = new String[] {
                "#333333",
                "#05bab9"
            };

            ArrayList<String> redeemableCashPoints = new ArrayList<>();
            // If any of the three point strings is null, the chart and legend are skipped, but the
            // two text views above have already been set.
            if ((dashboardData.getTotalPoints() != null) && (dashboardData.getRedeemedPoints() != null) && (dashboardData.getRemainingPoints() != null)) {

                // Real slices are drawn only when both total and redeemed points are above zero;
                // for example total 500 with redeemed 0 sends ["0","0"] and shows the placeholder
                // ring, even though 500 points remain.
                if (Double.parseDouble(dashboardData.getTotalPoints()) > 0 && Double.parseDouble(dashboardData.getRedeemedPoints()) > 0) {
                    redeemableCashPoints.add(dashboardData.getRedeemedPoints());
                    redeemableCashPoints.add(dashboardData.getRemainingPoints());
                } else {
                    redeemableCashPoints.add("0");
                    redeemableCashPoints.add("0");
                }

                String totalText = dashboardData.getRemainingPoints();

                // Any exception thrown during chart setup is printed and swallowed, which can
                // leave the chart partly configured.
                try {
                    // The first line is the remaining points and the second is the localized
                    // label, split by the newline that the spans below depend on.
                    String centerText = String.format("%s\n%s", String.valueOf(totalText), context.getString(R.string.available_points_for_redemption));

                    ((PieChartViewHolder) holder).pieChart.setUsePercentValues(true);
                    Description description = new Description();
                    description.setText("");
                    ((PieChartViewHolder) holder).pieChart.setDescription(description);
                    ((PieChartViewHolder) holder).pieChart.setDrawHoleEnabled(true);
                    ((PieChartViewHolder) holder).pieChart.setHoleRadius(85);
                    ((PieChartViewHolder) holder).pieChart.setHoleColor(ContextCompat.getColor(context, R.color.black));
                    ((PieChartViewHolder) holder).pieChart.setDrawCenterText(true);


                    SpannableStringBuilder spannable = new SpannableStringBuilder(centerText);
                    // The span runs from 0 to the newline index, so only the first line is styled;
                    // for "350\n…" it covers indices 0 to 3.
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, centerText.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // make up to it bold
                    // Enlarges the same first-line range 1.5 times relative to the center text
                    // size set further down.
                    spannable.setSpan(new RelativeSizeSpan(1.5f), 0, centerText.indexOf("\n"), 0); // from pos to pos set relative size

                    ((PieChartViewHolder) holder).pieChart.setCenterText(spannable);

                    ((PieChartViewHolder) holder).pieChart.setRotationAngle(0);
                    ((PieChartViewHolder) holder).pieChart.setRotationEnabled(false);

                    // Data is loaded after the hole and center text are configured and before
                    // animateY, so the animation plays on the new slices.
                    setupPieChart(((PieChartViewHolder) holder).pieChart, redeemableCashPoints, colors);

                    ((PieChartViewHolder) holder).pieChart.animateY(1500, Easing.EaseInOutQuad);

                    // A custom legend replaces the generated one and lists only the
                    // available-points slice in colours[1]; the redeemed slice has no legend
                    // entry.
                    ArrayList<LegendEntry> entries = new ArrayList<>();
                    LegendEntry entry = new LegendEntry();
                    entry.formColor = Color.parseColor(colors[1]);
                    entry.label = context.getResources().getString(R.string.available_points_for_redemption);
                    entries.add(entry);

                    Legend legend = ((PieChartViewHolder) holder).pieChart.getLegend();
                    legend.setEnabled(true);
                    legend.setCustom(entries.toArray(new LegendEntry[entries.size()]));
                    legend.setTextSize(8f);
                    legend.setTextColor(Color.parseColor("#ffffff"));
                    legend.setForm(Legend.LegendForm.SQUARE);

                    ((PieChartViewHolder) holder).pieChart.setCenterTextSize(12);
                    ((PieChartViewHolder) holder).pieChart.setCenterTextColor(Color.parseColor("#ffffff"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ((PieChartViewHolder) holder).viewAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Navigation goes through the drawer callback of the host Context, passing
                    // these arguments unchanged.
                    navigationListener.onItemSelected(0, 1);
                }
            });

            ((PieChartViewHolder) holder).viewAllButton.setVisibility(View.VISIBLE);

        } else if (holder instanceof ReferralViewHolder) {

            // Gives text such as "5 Referrals": the count followed by the localized word.
            String referralCountString = String.format("%s %s",
                    String.valueOf(dashboardData.referralCount),
                    context.getResources().getString(R.string.referrals));
            ((ReferralViewHolder) holder).referralCountText.setText(referralCountString);

            // This adapter receives the referral count, not a list of referrals.
            ReferralAdapter referralAdapter = new ReferralAdapter(context, dashboardData.referralCount);
            ((ReferralViewHolder) holder).referralList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            ((ReferralViewHolder) holder).referralList.setAdapter(referralAdapter);

        } else if (holder instanceof AnnouncementViewHolder) {

            // A new inner adapter is built on every bind. Nested scrolling is turned off so the
            // horizontal list does not take part in the outer list's vertical scrolling.
            AnnouncementAdapter announcementAdapter = new AnnouncementAdapter(context, dashboardData.announcements);
            ((AnnouncementViewHolder) holder).announcementList.setHasFixedSize(true);
            ((AnnouncementViewHolder) holder).announcementList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            ((AnnouncementViewHolder) holder).announcementList.setAdapter(announcementAdapter);
            ((AnnouncementViewHolder) holder).announcementList.setNestedScrollingEnabled(false);

            ((AnnouncementViewHolder) holder).viewAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The second argument depends on whether the session reports an events tab, 1
                    // if it does and 0 if not, with 3 in both cases.
                    if (session.hasEventsTab())
                        navigationListener.onItemSelected(3, 1);
                    else
                        navigationListener.onItemSelected(3, 0);
                }
            });

            ((AnnouncementViewHolder) holder).viewAllButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // The click is fired as soon as the finger goes down. The down event is then
                    // consumed so the view does not click again on release; other events are left
                    // to the view's normal touch handling.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.performClick();
                        return true;
                    }
                    return false;
                }
            });

        } else if (holder instanceof FeaturedRewardsViewHolder) {

            ((FeaturedRewardsViewHolder) holder).titleText.setText(items.get(position));
            FeaturedRewardsAdapter adapter;
            // Both rewards titles reach this holder, so the title picks the data: the top-rewards
            // title uses topRewards and any other title uses featuredRewards.
            if (items.get(position).equalsIgnoreCase(context.getString(R.string.top_rewards))) {
                adapter = new FeaturedRewardsAdapter(context, dashboardData.topRewards);
            } else {
                adapter = new FeaturedRewardsAdapter(context, dashboardData.featuredRewards);
            }
            ((FeaturedRewardsViewHolder) holder).rewardsList.setHasFixedSize(true);
            ((FeaturedRewardsViewHolder) holder).rewardsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            ((FeaturedRewardsViewHolder) holder).rewardsList.setAdapter(adapter);
            ((FeaturedRewardsViewHolder) holder).rewardsList.setNestedScrollingEnabled(false);

            ((FeaturedRewardsViewHolder) holder).moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same target is used whichever reward list the card shows.
                    navigationListener.onItemSelected(8, 0);
                }
            });
            ((FeaturedRewardsViewHolder) holder).moreButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // As in the announcement card, the click fires on finger down and the down
                    // event is consumed.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.performClick();
                        return true;
                    }
                    return false;
                }
            });

        } else if (holder instanceof EventsViewHolder) {

            ((EventsViewHolder) holder).titleText.setText(items.get(position));
            // Events come straight from the profile; the title text is the section title from
            // items.
            EventsAdapter adapter = new EventsAdapter(context, dashboardData.events);
            ((EventsViewHolder) holder).eventsList.setHasFixedSize(true);
            ((EventsViewHolder) holder).eventsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            ((EventsViewHolder) holder).eventsList.setAdapter(adapter);
            ((EventsViewHolder) holder).eventsList.setNestedScrollingEnabled(false);

            ((EventsViewHolder) holder).moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigationListener.onItemSelected(3, 0);
                }
            });
            ((EventsViewHolder) holder).moreButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Same touch handling as the other more buttons: click on finger down, other
                    // events left to the view.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.performClick();
                        return true;
                    }
                    return false;
                }
            });

        } else if (holder instanceof StepsViewHolder) {

            ((StepsViewHolder) holder).todayStepsText.setText(String.valueOf(dashboardData.dailySteps));
            ((StepsViewHolder) holder).avgStepsText.setText(String.valueOf(dashboardData.averageSteps));
            // stepTracker must be non-null, since equalsIgnoreCase is called on it. It is matched
            // ignoring case against four names; any other value leaves the image and the
            // AppController flags as they were.
            String imageName = dashboardData.stepTracker;
            if (imageName.equalsIgnoreCase("Mobile")) {
                // For a phone tracker the Google Fit image and flags are applied only when Google
                // Fit is reported connected; otherwise nothing is changed.
                if (AppController.getInstance().isGoogleFitConnected()) {
                    ((StepsViewHolder) holder).trackerImage.setImageResource(R.drawable.googlefit);
                    // Binding has app-wide side effects: these calls record Google Fit as the
                    // active tracker and clear the wearable, changed and pending flags.
                    AppController.getInstance().setWearableTracker(false);
                    AppController.getInstance().setTrackerChanged(false);
                    AppController.getInstance().setTrackerPending(false);
                    AppController.getInstance().setGoogleFitTracker(true);
                }
            } else if (imageName.equalsIgnoreCase("fitbit")) {
                ((StepsViewHolder) holder).trackerImage.setImageResource(R.drawable.fitbit);
                // Each wearable branch (fitbit, jawbone, garmin) sets the same three flags and
                // differs only in the image resource.
                AppController.getInstance().setWearableTracker(true);
                AppController.getInstance().setPhoneTracker(false);
                AppController.getInstance().setTrackerChanged(false);
            } else if (imageName.equalsIgnoreCase("jawbone")) {
                ((StepsViewHolder) holder).trackerImage.setImageResource(R.drawable.jawbone_new);
                AppController.getInstance().setWearableTracker(true);
                AppController.getInstance().setPhoneTracker(false);
                AppController.getInstance().setTrackerChanged(false);
            } else if (imageName.equalsIgnoreCase("garmin")) {
                ((StepsViewHolder) holder).trackerImage.setImageResource(R.drawable.garmin);
                AppController.getInstance().setWearableTracker(true);
                AppController.getInstance().setPhoneTracker(false);
                AppController.getInstance().setTrackerChanged(false);
            }


        } else if (holder instanceof GreetingsViewHolder) {

            // Headers come in a fixed order, Birthday before Anniversary, and only for non-empty
            // lists, so there can be zero, one or two.
            ArrayList<String> headers = new ArrayList<>();
            if (dashboardData.greetings.eventBirthday != null && dashboardData.greetings.eventBirthday.size() > 0)
                headers.add("Birthday");
            if (dashboardData.greetings.eventAnniversary != null && dashboardData.greetings.eventAnniversary.size() > 0)
                headers.add("Anniversary");

            // Each birthday entry must have a non-null userEmail, because equals is called on it.
            if (dashboardData.greetings.eventBirthday != null) {
                for (RewardsProfile.Greetings.Birthday birthday : dashboardData.greetings.eventBirthday) {

                    // Once set, this flag stays true for the life of the adapter, even when later
                    // greetings data has no match.
                    if (birthday.userEmail.equals(userEmail))
                        hasBirthday = true;
                }
            }

            if (dashboardData.greetings.eventAnniversary != null) {
                for (RewardsProfile.Greetings.Anniversary anniversary : dashboardData.greetings.eventAnniversary) {

                    // Matched the same way as birthdays, with an exact email comparison.
                    if (anniversary.userEmail.equals(userEmail))
                        hasAnniversary = true;
                }
            }

            // The adapter receives the headers and both flags, computed from this bind together
            // with any earlier ones.
            GreetingsAdapter adapter = new GreetingsAdapter(context, dashboardData.greetings, headers, hasBirthday, hasAnniversary);
            ((GreetingsViewHolder) holder).greetingsList.setHasFixedSize(true);
            ((GreetingsViewHolder) holder).greetingsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            ((GreetingsViewHolder) holder).greetingsList.setAdapter(adapter);
            ((GreetingsViewHolder) holder).greetingsList.setNestedScrollingEnabled(false);

            ((GreetingsViewHolder) holder).moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same tab choice as the announcement card, shifted by one: 2 with an events
                    // tab, 1 without.
                    if (session.hasEventsTab())
                        navigationListener.onItemSelected(3, 2);
                    else
                        navigationListener.onItemSelected(3, 1);
                }
            });
            ((GreetingsViewHolder) holder).moreButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.performClick();
                        return true;
                    }
                    return false;
                }
            });

        } else if (holder instanceof SalesViewHolder) {

            // This inner adapter is built from the campaign list alone and is not given a Context.
            SalesAdapter adapter = new SalesAdapter(dashboardData.campaigns);
            ((SalesViewHolder) holder).salesList.setHasFixedSize(true);
            ((SalesViewHolder) holder).salesList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            ((SalesViewHolder) holder).salesList.setAdapter(adapter);
            ((SalesViewHolder) holder).salesList.setNestedScrollingEnabled(false);

        } else if (holder instanceof AtsnViewHolder) {

            ((AtsnViewHolder) holder).viewMoreButton.setVisibility(View.GONE);
            // The button is hidden first and then shown when needed, so a recycled holder does not
            // keep the visibility it had for an earlier bind.
            if(isLoggedOut || showAtsnButton)
                ((AtsnViewHolder) holder).viewMoreButton.setVisibility(View.VISIBLE);
            ((AtsnViewHolder) holder).viewMoreButton.setOnClickListener(this::onViewMoreClick);

            ((AtsnViewHolder) holder).periodText.setText(String.format("%s'%s", dashboardData.atsnData.period.w, dashboardData.atsnData.period.y));

            // The period label is formatted just above with an apostrophe between period.w and
            // period.y; atsnData must be non-null for both.
            AtsnAdapter adapter = new AtsnAdapter(dashboardData.atsnData);
            ((AtsnViewHolder) holder).atsnList.setHasFixedSize(true);
            ((AtsnViewHolder) holder).atsnList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            ((AtsnViewHolder) holder).atsnList.setAdapter(adapter);
            ((AtsnViewHolder) holder).atsnList.setNestedScrollingEnabled(false);

            ((AtsnViewHolder) holder).viewMoreButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Same finger-down click handling as the other cards' buttons.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.performClick();
                        return true;
                    }
                    return false;
                }
            });

        } else if (holder instanceof TierInfoViewHolder) {

            ((TierInfoViewHolder) holder).weightLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Read inside the posted Runnable so that layout has run and the width is
                    // measured; before layout getWidth returns 0.
                    int width = ((TierInfoViewHolder) holder).weightLayout.getWidth();

                    ObjectAnimator animation;
                    // Only tiers 1 to 3 are handled, and tierInfos must hold at least three
                    // entries, since the tier names and maxima are read by index further down. Any
                    // other tier value skips the animation and leaves tierMessage unchanged.
                    switch (dashboardData.currentTier) {
                        case 1:
                            try {
                                // Points needed equal this tier's maximum minus points since the
                                // reset plus one. Because id2 is a double the result is a double;
                                // for example a maximum of 1000 and 400 points give "601.0".
                                int id1 = dashboardData.tierInfos.get(0).maxPoints.intValue();
                                double id2 = Double.parseDouble(dashboardData.getPointsSinceTierReset());
                                tierMessage = String.format("%s %s %s", (id1 - id2 + 1), context.getString(R.string.more_points_to_become), dashboardData.tierInfos.get(1).name);
                            } catch (NumberFormatException nfe) {
                                tierMessage = String.format("%s %s %s", (dashboardData.tierInfos.get(0).maxPoints.intValue() - Integer.parseInt(dashboardData.getPointsSinceTierReset()) + 1), context.getString(R.string.more_points_to_become), dashboardData.tierInfos.get(1).name);
                            }
                            // The icon slides from x = 0 to a third of the layout width minus 100
                            // pixels over 2000 ms; for example a width of 900 ends at 200.
                            int thirdWidth = width / 3;
                            animation = ObjectAnimator.ofFloat(((TierInfoViewHolder) holder).runningManIcon, "x", 0, thirdWidth - 100).setDuration(2000);

                            // Starts the animation
                            if (!animation.isStarted()) {
                                animation.start();
                            }
                            break;
                        case 2:
                            int divideWidth;
                            try {
                                // For tier 2 the second tier's maximum is used, and the message
                                // names the third tier.
                                int id1 = dashboardData.tierInfos.get(1).maxPoints.intValue();
                                double id2 = Double.parseDouble(dashboardData.getPointsSinceTierReset());
                                tierMessage = String.format("%s %s %s", (id1 - id2 + 1), context.getString(R.string.more_points_to_become), dashboardData.tierInfos.get(2).name);
                            } catch (NumberFormatException nfe) {
                                tierMessage = String.format("%s %s %s", (dashboardData.tierInfos.get(1).maxPoints.intValue() - Integer.parseInt(dashboardData.getPointsSinceTierReset()) + 1), context.getString(R.string.more_points_to_become), dashboardData.tierInfos.get(2).name);
                            }

                            // The icon stops at half the width minus 100 pixels; for example a
                            // width of 900 ends at 350.
                            divideWidth = width / 2;
                            animation = ObjectAnimator.ofFloat(((TierInfoViewHolder) holder).runningManIcon, "x", 0, divideWidth - 100).setDuration(2000);
                            // Starts the animation
                            if (!animation.isStarted()) {
                                animation.start();
                            }
                            break;
                        case 3:
                            // The top tier has nothing further to reach, so a congratulation
                            // naming the third tier replaces the points-needed message.
                            tierMessage = String.format("%s %s", context.getString(R.string.congrats_you_are_now), dashboardData.tierInfos.get(2).name);
                            // At the top tier the icon travels almost the full width, stopping 100
                            // pixels before the end.
                            animation = ObjectAnimator.ofFloat(((TierInfoViewHolder) holder).runningManIcon, "x", 0, width - 100).setDuration(2000);

                            // Starts the animation
                            if (!animation.isStarted()) {
                                animation.start();
                            }
                            break;
                    }

                    ((TierInfoViewHolder) holder).currentTierText.setText(tierMessage);

                    // Shown as the raw string from the profile, without any number formatting.
                    String pointsText = dashboardData.getPointsSinceTierReset();
                    String pointEarnedDate = dashboardData.rewardTierResetDate;
                    // A null or empty reset date falls back to today's date, formatted
                    // day/month/year.
                    if (TextUtils.isEmpty(pointEarnedDate)) {
                        Date date = Calendar.getInstance().getTime();
                        SimpleDateFormat dateForm = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                        String strDate = dateForm.format(date);
                        ((TierInfoViewHolder) holder).earnedPointsText.setText(String.format("%s %s %s %s %s",
                                context.getString(R.string.you_have_earned), pointsText, context.getString(R.string.points).toLowerCase(), context.getString(R.string.since), strDate));
                    } else {
                        try {
                            // A reset date in year-month-day form is parsed and shown again as
                            // day/month/year, in the English locale, so the output does not depend
                            // on the device language.
                            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(pointEarnedDate);
                            SimpleDateFormat dateForm = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                            String strDate = dateForm.format(date);
                            ((TierInfoViewHolder) holder).earnedPointsText.setText(String.format("%s %s %s %s %s",
                                    context.getString(R.string.you_have_earned), pointsText, context.getString(R.string.points).toLowerCase(), context.getString(R.string.since), strDate));
                        } catch (Exception e) {
                            // If the date cannot be parsed, the raw date string is shown instead
                            // of a formatted one.
                            e.printStackTrace();
                            ((TierInfoViewHolder) holder).earnedPointsText.setText(String.format("%s %s %s %s %s",
                                    context.getString(R.string.you_have_earned), pointsText, context.getString(R.string.points).toLowerCase(), context.getString(R.string.since), pointEarnedDate));
                        }
                    }
                }
            });

            ((TierInfoViewHolder) holder).firstTierText.setText(dashboardData.tierInfos.get(0).name);
            ((TierInfoViewHolder) holder).secondTierText.setText(dashboardData.tierInfos.get(1).name);
            ((TierInfoViewHolder) holder).thirdTierText.setText(dashboardData.tierInfos.get(2).name);

            ((TierInfoViewHolder) holder).firstTierMaxText.setText(String.valueOf(dashboardData.tierInfos.get(0).maxPoints));
            ((TierInfoViewHolder) holder).secondTierMaxText.setText(String.valueOf(dashboardData.tierInfos.get(1).maxPoints));
            ((TierInfoViewHolder) holder).thirdTierMaxText.setText(String.valueOf(dashboardData.tierInfos.get(2).maxPoints));

        } else if (holder instanceof SecondaryPointsViewHolder) {

            ((SecondaryPointsViewHolder) holder).secondaryPointsText.setText(AppUtils.newStringBuilder("").append(footerText).toString());
            ((SecondaryPointsViewHolder) holder).infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is cast from the Context in the constructor; the null check
                    // covers the case where the field is set to null later.
                    if (viewAllListener != null)
                        viewAllListener.onSecondaryPointsInfo();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each case pairs one layout resource with the holder that looks up that layout's views,
        // so a new section needs a new case here, a title in getItemViewType and a bind branch.
        switch (viewType) {
            case 1:
                View referralView = AppUtils.inflateFromGroup(parent, R.layout.layout_dashboard_referrals, parent, false);
                return new ReferralViewHolder(referralView);

            case 2:
                View announcementView = AppUtils.inflateFromGroup(parent, R.layout.layout_dashboard_announcement, parent, false);
                return new AnnouncementViewHolder(announcementView);

            case 3:
                View featuredRewardsView = AppUtils.inflateFromGroup(parent, R.layout.layout_dashboard_featured_rewards, parent, false);
                return new FeaturedRewardsViewHolder(featuredRewardsView);

            case 4:
                View eventsView = AppUtils.inflateFromGroup(parent, R.layout.layout_dashboard_event_activities, parent, false);
                return new EventsViewHolder(eventsView);

            case 5:
                View stepsView = AppUtils.inflateFromGroup(parent, R.layout.layout_dashboard_steps_summary, parent, false);
                return new StepsViewHolder(stepsView);

            case 6:
                View greetingsView = AppUtils.inflateFromGroup(parent, R.layout.layout_dashboard_greetings, parent, false);
                return new GreetingsViewHolder(greetingsView);

            case 7:
                View salesTrackerView = AppUtils.inflateFromGroup(parent, R.layout.layout_sales_tracker, parent, false);
                return new SalesViewHolder(salesTrackerView);

            case 8:
                View atsnView = AppUtils.inflateFromGroup(parent, R.layout.layout_atsn_dashboard, parent, false);
                return new AtsnViewHolder(atsnView);

            case 9:
                View tierInfoView = AppUtils.inflateFromGroup(parent, R.layout.layout_dashboard_tier_info, parent, false);
                return new TierInfoViewHolder(tierInfoView);

            case 10:
                View secondaryPointsView = AppUtils.inflateFromGroup(parent, R.layout.layout_dashboard_secondary_points, parent, false);
                return new SecondaryPointsViewHolder(secondaryPointsView);

            default:
                // Reached for -1, the value getItemViewType returns for an unknown title, and for
                // any other unmapped type.
                throw new RuntimeException(AppUtils.concatStringIntString("No match for ", viewType, "."));
        }
    }

    /**
     * Holder for the points pie card; onBindViewHolder reads its four views, and its view-all
     * button is always made visible.
     */
    public class PieChartViewHolder extends RecyclerView.ViewHolder {

        public Button viewAllButton;
        public PieChart pieChart;
        public TextView totalPointsText;
        public TextView redeemableText;

        protected PieChartViewHolder() {
            super(null);
        }
    }

    /**
     * Holds the referral count label and the horizontal list that ReferralAdapter fills.
     */
    public class ReferralViewHolder extends RecyclerView.ViewHolder {

        public TextView referralCountText;
        public RecyclerView referralList;

        public ReferralViewHolder(View itemView) {
            super(itemView);

            referralCountText = itemView.findViewById(R.id.tv_referral_count);
            referralList = itemView.findViewById(R.id.rv_referrals);
        }
    }

    /**
     * Only the list and the view-all button are kept; the title view is looked up but not stored.
     */
    public class AnnouncementViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView announcementList;
        public AppCompatButton viewAllButton;

        public AnnouncementViewHolder(View itemView) {
            super(itemView);

            TextView titleText = itemView.findViewById(R.id.itemTitle);
            announcementList = itemView.findViewById(R.id.rvAnnouncement);
            viewAllButton = itemView.findViewById(R.id.btnAnnouncementViewAll);
        }
    }

    /**
     * Shared by the featured and top rewards sections, whose titles both map to view type 3;
     * titleText shows which one it is.
     */
    public class FeaturedRewardsViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public RecyclerView rewardsList;
        public Button moreButton;

        public FeaturedRewardsViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.itemTitle);
            rewardsList = itemView.findViewById(R.id.rvFeaturedRewards);
            moreButton = itemView.findViewById(R.id.btnMore);
        }
    }

    public class EventsViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public RecyclerView eventsList;
        public Button moreButton;

        public EventsViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.itemTitle);
            eventsList = itemView.findViewById(R.id.rvEventsActivity);
            moreButton = itemView.findViewById(R.id.btnMore);
        }
    }

    /**
     * Holds today's steps, the average steps and the tracker image that the steps branch may
     * change.
     */
    public class StepsViewHolder extends RecyclerView.ViewHolder {

        public TextView todayStepsText;
        public ImageView trackerImage;
        public TextView avgStepsText;

        public StepsViewHolder(View itemView) {
            super(itemView);

            TextView titleText = itemView.findViewById(R.id.itemTitle);
            trackerImage = itemView.findViewById(R.id.ivTrackerImage);
            avgStepsText = itemView.findViewById(R.id.tvAvgSteps);
            todayStepsText = itemView.findViewById(R.id.tvTodaySteps);
        }
    }

    /**
     * Holds the greetings list and the more button, whose target depends on the events tab
     * setting.
     */
    public class GreetingsViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView greetingsList;
        public Button moreButton;

        public GreetingsViewHolder(View itemView) {
            super(itemView);

            TextView titleText = itemView.findViewById(R.id.itemTitle);
            greetingsList = itemView.findViewById(R.id.rvGreetings);
            moreButton = itemView.findViewById(R.id.btnMore);
        }
    }

    /**
     * Static, as it uses no adapter state; onBindViewHolder sets only its list.
     */
    public static class SalesViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView salesList;
        public TextView salesUpdateText;

        public SalesViewHolder(View itemView) {
            super(itemView);

            salesList = itemView.findViewById(R.id.rv_sales);
            salesUpdateText = itemView.findViewById(R.id.text_sales_update);
        }
    }

    /**
     * Static, with the view-more button's click and touch handlers attached on every bind.
     */
    public static class AtsnViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView atsnList;
        public Button viewMoreButton;
        public TextView periodText;

        public AtsnViewHolder(View itemView) {
            super(itemView);

            atsnList = itemView.findViewById(R.id.rv_atsn);
            viewMoreButton = itemView.findViewById(R.id.btn_view_more);
            periodText = itemView.findViewById(R.id.tv_period);
        }
    }

    /**
     * weightLayout's measured width sets how far runningManIcon moves, and the three name and
     * three maximum views come from tierInfos entries 0 to 2.
     */
    public class TierInfoViewHolder extends RecyclerView.ViewHolder {

        public ImageView runningManIcon;
        public LinearLayout weightLayout;
        public TextView currentTierText;
        public TextView earnedPointsText;
        public TextView firstTierText;
        public TextView firstTierMaxText;
        public TextView secondTierText;
        public TextView secondTierMaxText;
        public TextView thirdTierText;
        public TextView thirdTierMaxText;

        public TierInfoViewHolder(View itemView) {
            super(itemView);

            runningManIcon = itemView.findViewById(R.id.ivRunningMan);
            weightLayout = itemView.findViewById(R.id.linearWeight);
            currentTierText = itemView.findViewById(R.id.tvCongratsCurrentTier);
            earnedPointsText = itemView.findViewById(R.id.tvEarnedPoints);

            firstTierText = itemView.findViewById(R.id.tvFirstTier);
            firstTierMaxText = itemView.findViewById(R.id.tvFirstTierMaxCount);

            secondTierText = itemView.findViewById(R.id.tvSecondTier);
            secondTierMaxText = itemView.findViewById(R.id.tvSecondTierMaxCount);

            thirdTierText = itemView.findViewById(R.id.tvThirdTier);
            thirdTierMaxText = itemView.findViewById(R.id.tvThirdTierMaxCount);
        }
    }

    /**
     * Holds the footer text view and the info icon that calls onSecondaryPointsInfo.
     */
    public class SecondaryPointsViewHolder extends RecyclerView.ViewHolder {

        public TextView secondaryPointsText;
        public ImageView infoIcon;

        public SecondaryPointsViewHolder(View itemView) {
            super(itemView);

            secondaryPointsText = itemView.findViewById(R.id.tv_no_of_secondary_points);
            infoIcon = itemView.findViewById(R.id.iv_info);
        }
    }
}
