package unnamed;

import android.view.View;

import java.util.Calendar;

/**
 * Handles a click on a year cell; the stored value is the year to apply.
 */
public class DayClickListener implements View.OnClickListener {
  public final p52 monthPicker;
  /** Applied as the year of the selected month. */
  public final int day;

  public DayClickListener(final p52 monthPicker, final int day) {
    this.monthPicker = monthPicker;
    this.day = day;
  }

  @Override
  public void onClick(final View v) {
    // Despite the name, this value is set as the year.
    int day = this.day;
    int month = this.monthPicker.a.k.h;
    // A fresh calendar gets the clicked year and the month shown now.
    final Calendar tempCal = n52.f();
    tempCal.set(Calendar.YEAR, day);
    tempCal.set(Calendar.MONTH, month);
    f52 clickedDate = new f52(tempCal);
    // in case clicked date is outside valid range, set to closest valid date
    r42 validator = this.monthPicker.a.j;
    // The result is clamped to the g..h bounds before it is applied.
    if (clickedDate.compareTo(validator.g) < 0) {
      clickedDate = validator.g;
    } else if (clickedDate.compareTo(validator.h) > 0) {
      clickedDate = validator.h;
    }
    this.monthPicker.a.v(clickedDate);
    // After the date is set, the view switches to day mode.
    this.monthPicker.a.w(w42.e.DAY);
  }
}
