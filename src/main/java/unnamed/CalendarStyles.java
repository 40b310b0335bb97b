/*
 * Reads the calendar theme's style attributes once, at construction, and turns each referenced day
 * and year style resource into an s42 through s42.a, along with a Paint for the range fill. The
 * style resource is resolved from the context first. The MaterialCalendar attribute set is then
 * obtained from it, read, and recycled once every value has been taken.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

/** Styles used in the calendar. */
public final class CalendarStyles {
	public final s42 dayStyle;
	public final s42 dayInvalidStyle;
	public final s42 daySelectedStyle;
	public final s42 dayTodayStyle;


	public final s42 yearStyle;
	public final s42 yearSelectedStyle;
	public final s42 yearTodayStyle;

	public final Paint rangeFillPaint;

	public CalendarStyles(Context context) {
		int calendarStyle =
				ParcelReader.resolveStyleResource(
						context, q22.materialCalendarStyle, w42.class.getCanonicalName());
		TypedArray calendarAttributes =
				context.obtainStyledAttributes(calendarStyle, a32.MaterialCalendar);

		// A missing attribute gives resource id 0, and that 0 is passed straight to s42.a, like
		// every other lookup here.
		dayStyle =
				s42.a(
						context,
						calendarAttributes.getResourceId(a32.MaterialCalendar_dayStyle, 0));
		dayInvalidStyle =
				s42.a(
						context,
						calendarAttributes.getResourceId(a32.MaterialCalendar_dayInvalidStyle, 0));
		daySelectedStyle =
				s42.a(
						context,
						calendarAttributes.getResourceId(a32.MaterialCalendar_daySelectedStyle, 0));
		dayTodayStyle =
				s42.a(
						context,
						calendarAttributes.getResourceId(a32.MaterialCalendar_dayTodayStyle, 0));
		ColorStateList rangeFillColorStateList =
				ParcelReader.getColorStateList(
						context, calendarAttributes, a32.MaterialCalendar_rangeFillColor);
		yearStyle =
				s42.a(
						context,
						calendarAttributes.getResourceId(a32.MaterialCalendar_yearStyle, 0));
		yearSelectedStyle =
				s42.a(
						context,
						calendarAttributes.getResourceId(a32.MaterialCalendar_yearSelectedStyle, 0));
		yearTodayStyle =
				s42.a(
						context,
						calendarAttributes.getResourceId(a32.MaterialCalendar_yearTodayStyle, 0));

		Paint rangeFillPaint = new Paint();
		this.rangeFillPaint = rangeFillPaint;
		// Only the default color of the state list is kept, so colors for specific states play no
		// part in the paint.
		rangeFillPaint.setColor(rangeFillColorStateList.getDefaultColor());

		// Recycling comes only after every attribute read, because a recycled TypedArray must not
		// be read again.
		calendarAttributes.recycle();
	}
}
