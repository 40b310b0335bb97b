/*
 * Kotlin one-argument function that copies a full display configuration onto a month view and then
 * sets its calendar type. The SimpleMonthView passed to invoke is only null-checked. The view
 * actually configured is monthViewHolder.monthView, and the settings come from that holder's
 * listener, a MonthConfig. When that configuration is null, only the calendar type is applied.
 * When the holder's monthView is null, invoke throws before anything is set. Each call that does
 * not throw returns Unit.INSTANCE.
 */
package unnamed;

import com.aminography.primedatepicker.monthview.PrimeMonthView;
import com.aminography.primedatepicker.monthview.SimpleMonthView;

public final class ConfigureMonthViewAction extends Lambda implements Function1<SimpleMonthView, Unit> {

    /**
     * Holds the month view and the configuration applied to it
     */
    public final MonthViewHolder monthViewHolder;
    /**
     * Supplies the calendar type set on the month view
     */
    public final CalendarTypeSetting config;

    @Override
    public Object invoke(Object input) {
        SimpleMonthView it = (SimpleMonthView) input;
        // A null argument is rejected by the Kotlin null-check helper, which throws before the
        // following throw null is reached.
        if (it == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        } else {
            // Configure common Month view configurations
            MonthViewHolder holder = monthViewHolder;
            PrimeMonthView monthView = holder.monthView;
            // This local named config shadows the field of the same name, which is why the
            // calendar type below is read through this.config.
            MonthConfig config = holder.listener;
            if (monthView == null) {
                Intrinsics.throwParameterIsNullException("$this$configFrom");
                throw null;
            } else if (config == null) {
                // No configuration to apply
            } else {
                // Pick type, date bounds, picked days, disabled days, first weekday and locale are
                // copied first, then colours, text sizes, paddings, background shape, animation
                // and formatters; each value is passed on exactly as the configuration returns it,
                // with no defaults filled in.
                monthView.setPickType(config.getPickType());
                monthView.setTypeface(config.getTypeface());
                monthView.setMinDateCalendar(config.getMinDateCalendar());
                monthView.setMaxDateCalendar(config.getMaxDateCalendar());
                monthView.setPickedSingleDayCalendar(config.getPickedSingleDayCalendar());
                monthView.setPickedRangeStartCalendar(config.getPickedRangeStartCalendar());
                monthView.setPickedRangeEndCalendar(config.getPickedRangeEndCalendar());
                // These setters carry the Kotlin internal-name suffix, which is how Java code
                // reaches members declared internal to the month view's module.
                monthView.setPickedMultipleDaysMap$library_release(config.getPickedMultipleDaysMap());
                monthView.setDisabledDaysSet$library_release(config.getDisabledDaysSet());
                monthView.setFirstDayOfWeek$library_release(config.getFirstDayOfWeek());
                monthView.setLocale(config.getLocale());

                monthView.setWeekLabelTextColors(config.getWeekLabelTextColors());
                monthView.setMonthLabelTextColor(config.getMonthLabelTextColor());
                monthView.setWeekLabelTextColor(config.getWeekLabelTextColor());
                monthView.setDayLabelTextColor(config.getDayLabelTextColor());
                monthView.setTodayLabelTextColor(config.getTodayLabelTextColor());
                monthView.setPickedDayLabelTextColor(config.getPickedDayLabelTextColor());
                monthView.setPickedDayInRangeLabelTextColor(config.getPickedDayInRangeLabelTextColor());
                monthView.setPickedDayBackgroundColor(config.getPickedDayBackgroundColor());
                monthView.setPickedDayInRangeBackgroundColor(config.getPickedDayInRangeBackgroundColor());
                monthView.setDisabledDayLabelTextColor(config.getDisabledDayLabelTextColor());
                monthView.setAdjacentMonthDayLabelTextColor(config.getAdjacentMonthDayLabelTextColor());
                monthView.setMonthLabelTextSize(config.getMonthLabelTextSize());
                monthView.setWeekLabelTextSize(config.getWeekLabelTextSize());
                monthView.setDayLabelTextSize(config.getDayLabelTextSize());
                monthView.setMonthLabelTopPadding(config.getMonthLabelTopPadding());
                monthView.setMonthLabelBottomPadding(config.getMonthLabelBottomPadding());
                monthView.setWeekLabelTopPadding(config.getWeekLabelTopPadding());
                monthView.setWeekLabelBottomPadding(config.getWeekLabelBottomPadding());
                monthView.setDayLabelVerticalPadding(config.getDayLabelVerticalPadding());
                // View.setPadding takes left, top, right and bottom in that order, matching the
                // order of the four element-padding getters here.
                monthView.setPadding(config.getElementPaddingLeft(), config.getElementPaddingTop(), config.getElementPaddingRight(), config.getElementPaddingBottom());
                monthView.setPickedDayBackgroundShapeType(config.getPickedDayBackgroundShapeType());
                monthView.setPickedDayRoundSquareCornerRadius(config.getPickedDayRoundSquareCornerRadius());
                monthView.setShowTwoWeeksInLandscape(config.getShowTwoWeeksInLandscape());
                monthView.setShowAdjacentMonthDays(config.getShowAdjacentMonthDays());
                monthView.setAnimateSelection(config.getAnimateSelection());
                monthView.setAnimationDuration(config.getAnimationDuration());
                monthView.setAnimationInterpolator(config.getAnimationInterpolator());
                monthView.setMonthLabelFormatter(config.getMonthLabelFormatter());
                monthView.setWeekLabelFormatter(config.getWeekLabelFormatter());
                monthView.setDeveloperOptionsShowGuideLines(config.getDeveloperOptionsShowGuideLines());
            }

            // Runs whether or not a configuration was present, so on every call that does not
            // throw, the calendar type from the CalendarTypeSetting is applied, and it is applied
            // after all copied settings.
            this.monthViewHolder.monthView.setCalendarType(this.config.calendarType);
            return Unit.INSTANCE;
        }
    }

    /**
     * super(1) records an arity of one for the Kotlin Lambda base.
     */
    public ConfigureMonthViewAction(MonthViewHolder monthViewHolder, CalendarTypeSetting calendarType) {
        super(1);
        this.monthViewHolder = monthViewHolder;
        this.config = calendarType;
    }
}
