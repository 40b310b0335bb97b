/*
 * Runs one of two actions on a date picker, chosen by kind: 0 moves the calendar view to today,
 * and 1 confirms the current selection. rootView must be a View that contains
 * PickerIds.calendarView, and owner must be a CalendarHelper. Confirming reads the view's pick
 * type and shows a localized message when nothing suitable is picked. Otherwise it hands the
 * picked days to the helper's callback if that callback has the matching type, then runs
 * onPickCompleted. Any other kind throws a NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.aminography.primedatepicker.calendarview.PrimeCalendarView;

import java.util.ArrayList;

public final class PickerActionInvoker extends LambdaBase implements Invokable<UnitValue> {
    public final int kind;
    public final Object rootView;
    public final Object owner;

    @Override
    public final Object invoke() {
        if (this.kind != 0) {
            if (this.kind != 1) {
                throw null;
            }
            CalendarHelper calendarHelper = (CalendarHelper) this.owner;
            View view = (View) this.rootView;
            PrimeCalendarView primeCalendarView = (PrimeCalendarView) view.findViewById(PickerIds.calendarView);
            // Throws if the layout lacks the calendar view, before any pick type is read.
            NullChecks.checkValueNotNull(primeCalendarView, "calendarView");
            if (calendarHelper != null) {
                // Ordinal 0 is handled as a single day, 1 and 2 as a range, and 3 as multiple
                // days. Other ordinals do nothing but still return Unit.
                int ordinal = primeCalendarView.getPickType().ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1 && ordinal != 2) {
                        if (ordinal == 3) {
                            if (primeCalendarView.getPickedMultipleDaysList().isEmpty()) {
                                Context context = calendarHelper.context;
                                if (context != null) {
                                    // Only the first entry of the strings looked up for the
                                    // helper's locale is shown, and onPickCompleted is not called.
                                    calendarHelper.showMessage((String) ((ArrayList) ResourceHelper.getStrings(context, calendarHelper.getLocale(), PickerStrings.no_day_is_selected)).get(0));
                                } else {
                                    NullChecks.throwParameterNull("context");
                                    throw null;
                                }
                            } else {
                                PickCallback pickCallback = calendarHelper.pickCallback;
                                // A callback of another type is skipped, but onPickCompleted still
                                // runs, so the pick completes with no notification.
                                MultipleDaysPickCallback multipleDaysCallback = (MultipleDaysPickCallback) (pickCallback instanceof MultipleDaysPickCallback ? pickCallback : null);
                                if (multipleDaysCallback != null) {
                                    multipleDaysCallback.onMultipleDaysPicked(primeCalendarView.getPickedMultipleDaysList());
                                }
                                // The empty case was handled above, so any callback here always
                                // receives at least one day.
                                calendarHelper.onPickCompleted.invoke();
                            }
                        }
                    } else if (primeCalendarView.getPickedRangeStartCalendar() == null || primeCalendarView.getPickedRangeEndCalendar() == null) {
                        Context context2 = calendarHelper.context;
                        if (context2 != null) {
                            calendarHelper.showMessage((String) ((ArrayList) ResourceHelper.getStrings(context2, calendarHelper.getLocale(), PickerStrings.no_range_is_selected)).get(0));
                        } else {
                            NullChecks.throwParameterNull("context");
                            throw null;
                        }
                    } else {
                        PickCallback pickCallback2 = calendarHelper.pickCallback;
                        if (!(pickCallback2 instanceof RangePickCallback)) {
                            pickCallback2 = null;
                        }
                        RangePickCallback rangeCallback = (RangePickCallback) pickCallback2;
                        if (rangeCallback != null) {
                            // The ends are read again from the view, and a null at this point
                            // reaches NullChecks.throwNpe.
                            ReceiptRecordData pickedRangeStartCalendar = primeCalendarView.getPickedRangeStartCalendar();
                            if (pickedRangeStartCalendar != null) {
                                ReceiptRecordData pickedRangeEndCalendar = primeCalendarView.getPickedRangeEndCalendar();
                                if (pickedRangeEndCalendar != null) {
                                    rangeCallback.onRangeDaysPicked(pickedRangeStartCalendar, pickedRangeEndCalendar);
                                } else {
                                    NullChecks.throwNpe();
                                    throw null;
                                }
                            } else {
                                NullChecks.throwNpe();
                                throw null;
                            }
                        }
                        calendarHelper.onPickCompleted.invoke();
                    }
                } else if (primeCalendarView.getPickedSingleDayCalendar() == null) {
                    Context context3 = calendarHelper.context;
                    if (context3 != null) {
                        calendarHelper.showMessage((String) ((ArrayList) ResourceHelper.getStrings(context3, calendarHelper.getLocale(), PickerStrings.no_day_is_selected)).get(0));
                    } else {
                        NullChecks.throwParameterNull("context");
                        throw null;
                    }
                } else {
                    PickCallback pickCallback3 = calendarHelper.pickCallback;
                    if (!(pickCallback3 instanceof SingleDayPickCallback)) {
                        pickCallback3 = null;
                    }
                    SingleDayPickCallback singleDayCallback = (SingleDayPickCallback) pickCallback3;
                    if (singleDayCallback != null) {
                        ReceiptRecordData pickedSingleDayCalendar = primeCalendarView.getPickedSingleDayCalendar();
                        if (pickedSingleDayCalendar != null) {
                            singleDayCallback.onSingleDayPicked(pickedSingleDayCalendar);
                        } else {
                            NullChecks.throwNpe();
                            throw null;
                        }
                    }
                    calendarHelper.onPickCompleted.invoke();
                }
                return UnitValue.INSTANCE;
            }
            // A null owner in confirm mode ends here with a NullPointerException.
            throw null;
        }
        CalendarHelper calendarHelper2 = (CalendarHelper) this.owner;
        View view2 = (View) this.rootView;
        // The calendar comes from the helper's calendar source, is set to the current instant and
        // is invalidated before it is passed to goTo.
        ReceiptRecordData today = CalendarHelper.getCalendarSource(calendarHelper2).createCalendar();
        long currentTimeMillis = System.currentTimeMillis();
        today.calendar.setTimeInMillis(currentTimeMillis);
        today.invalidate();
        ((PrimeCalendarView) view2.findViewById(PickerIds.calendarView)).goTo(today, true);
        return UnitValue.INSTANCE;
    }

    public PickerActionInvoker(int i, Object obj, Object obj2) {
        super(0);
        this.kind = i;
        this.rootView = obj;
        this.owner = obj2;
    }
}
