/*
 * Keeps a Persian year, a 0-based month and a day beside the base class's calendar object,
 * converting between them through integer day counts. The constructor fills the Persian fields
 * from the calendar with convertFromGregorian, and convertToGregorian writes them back. An
 * arithmetic leap test, repeated in several methods, picks between two tables of month start
 * offsets. Names come from Farsi or default tables, depending on the locale's language.
 */
package unnamed;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class PersianCalendar extends CalendarBase {

    public int firstDayOfWeek;

    @Override
    public Map<Integer, Integer> getLeapMonthDays() {
        Pair[] pairArr = new Pair[5];
        pairArr[0] = new Pair(3, 54);
        pairArr[1] = new Pair(4, 6);
        pairArr[2] = new Pair(5, 31);
        pairArr[3] = new Pair(6, 366);
        pairArr[4] = new Pair(8, 5);
        return ListUtils.mapOf(pairArr);
    }

    @Override
    public Map<Integer, Integer> getFixedMonthDays() {
        Pair[] pairArr = new Pair[5];
        pairArr[0] = new Pair(3, 1);
        pairArr[1] = new Pair(4, 0);
        pairArr[2] = new Pair(5, 1);
        pairArr[3] = new Pair(6, 1);
        pairArr[4] = new Pair(8, 1);
        return ListUtils.mapOf(pairArr);
    }

    @Override
    public int getJulianDay() {
        int i = this.year;
        int i2 = this.month;
        int i3 = this.dayOfMonth;
        // The year is shifted by 474, reduced by a floored modulo of 2820 and shifted back, then
        // multiplied as shown. A result below 682 modulo 2816 marks a leap year. Year 1399 gives
        // 682 × 1437 = 980034, remainder 66, so it is a leap year. Year 1403 gives 982762,
        // remainder 2794, so it is not.
        double j = i - 474L;
        double j2 = (long) (j - 2820.0d * Math.floor(j / 2820.0d)) + 474L;
        double j3 = 682.0d * (j2 + 38.0d);
        // 682 / 2816 cycle test for leap years
        return ((long) (j3 - 2816.0d * Math.floor(j3 / 2816.0d)) < 682L ? PersianCalendarData.leapMonthStartDays[i2] : PersianCalendarData.monthStartDays[i2]) + i3;
    }

    @Override
    public CalendarDate toDate(int i, int i2) {
        double j = i - 474L;
        double j2 = (long) (j - 2820.0d * Math.floor(j / 2820.0d)) + 474L;
        double j3 = 682.0d * (j2 + 38.0d);
        int[] iArr = (long) (j3 - 2816.0d * Math.floor(j3 / 2816.0d)) < 682L ? PersianCalendarData.leapMonthStartDays : PersianCalendarData.monthStartDays;
        int length = iArr.length;
        int i3 = 0;
        int i4 = 0;
        while (i3 < length) {
            if (i2 > iArr[i3] && i2 <= iArr[i3 + 1]) {
                i4 = i3;
            }
            i3++;
        }
        return new CalendarDate(i, i4, i2 - iArr[i4]);
    }

    @Override
    public CalendarType getCalendarType() {
        return CalendarType.PERSIAN;
    }

    @Override
    public int getFirstDayOfWeek() {
        return this.firstDayOfWeek;
    }

    @Override
    public int getDaysInMonth() {
        return PersianCalendarData.calculator.getMonthLength(this.year, this.month);
    }

    @Override
    public String getShortMonthName() {
        Locale locale = this.locale;
        if (locale == null) {
            Intrinsics.throwParameterIsNullException("locale");
            throw null;
        }
        String language = locale.getLanguage();
        // The hashCode comparison only short-circuits. The equals check on fa picks Farsi or
        // default names, indexed by the 0-based month.
        return (language == null || language.hashCode() != 3259 || !language.equals("fa")) ? PersianCalendarData.shortMonthNames[this.month] : PersianCalendarData.farsiShortMonthNames[this.month];
    }

    @Override
    public String getMonthName() {
        Locale locale = this.locale;
        if (locale == null) {
            Intrinsics.throwParameterIsNullException("locale");
            throw null;
        }
        String language = locale.getLanguage();
        return (language == null || language.hashCode() != 3259 || !language.equals("fa")) ? PersianCalendarData.monthNames[this.month] : PersianCalendarData.farsiMonthNames[this.month];
    }

    @Override
    public String getWeekDayName() {
        // Field 7 of the calendar is read as a weekday from 1 to 7. Values 1 to 6 index the same
        // slot, 7 wraps to slot 0, and any other value throws.
        int dayOfWeek = this.calendar.get(7);
        Locale locale = this.locale;
        if (locale == null) {
            Intrinsics.throwParameterIsNullException("locale");
            throw null;
        }
        String language = locale.getLanguage();
        String[] names;
        if (language == null || language.hashCode() != 3259 || !language.equals("fa")) {
            names = PersianCalendarData.weekDayNames;
        } else {
            names = PersianCalendarData.farsiWeekDayNames;
        }
        // the name arrays start with Saturday
        switch (dayOfWeek) {
            case 1:
                return names[1];
            case 2:
                return names[2];
            case 3:
                return names[3];
            case 4:
                return names[4];
            case 5:
                return names[5];
            case 6:
                return names[6];
            case 7:
                return names[0];
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public int getMonthLength(int i, int i2) {
        return PersianCalendarData.calculator.getMonthLength(i, i2);
    }

    @Override
    public void setFirstDayOfWeek(int i) {
        this.firstDayOfWeek = i;
        this.calendar.setFirstDayOfWeek(i);
    }

    @Override
    public void convertToGregorian() {
        int i = this.year;
        int i2 = this.month;
        int i3 = this.dayOfMonth;
        if (i2 > 11 || i2 < -11) {
            throw new IllegalArgumentException();
        }
        // Days are counted from Persian year 979: 365 per year, 8 more per full 33 years, (i4 % 33
        // + 3) / 4 for the rest, plus the day within the year and 79. All divisions are integer
        // divisions. Year 979, month 0, day 1 gives 79.
        int i4 = i - 979;
        int i5 = i3 - 1;
        for (int i6 = 0; i6 < i2; i6++) {
            i5 += PersianCalendarData.persianMonthDays[i6];
        }
        int floor = ((((i4 / 33) * 8) + (i4 * 365) + ((int) Math.floor((i4 % 33 + 3) / 4))) + i5) + 79;
        // Each whole 146097-day block adds 400 years to 1600. A remainder of 36525 or more is
        // split into 36524-day blocks of 100 years; isLeapYear is cleared for the first 365 days
        // of such a block, and the count is shifted by one otherwise.
        int i7 = ((int) Math.floor(floor / 146097)) * 400 + 1600;
        int i8 = floor % 146097;
        boolean isLeapYear = true;
        if (i8 >= 36525) {
            int i9 = i8 - 1;
            i7 += ((int) Math.floor(i9 / 36524)) * 100;
            i8 = i9 % 36524;
            if (i8 < 365) {
                isLeapYear = false;
            } else {
                i8++;
            }
        }
        // Each 1461-day block adds 4 years. A remainder of 366 or more moves past the first year
        // into 365-day years, which are never leap. In the example, 79 stays in year 1600.
        int floor4 = i7 + (((int) Math.floor(i8 / 1461)) * 4);
        int i10 = i8 % 1461;
        if (i10 >= 366) {
            i10--;
            floor4 += (int) Math.floor(i10 / 365);
            i10 %= 365;
            isLeapYear = false;
        }
        int i11 = 0;
        // Months are taken off using gregorianMonthDays, with one extra day for index 1 in a leap
        // year. The leftover plus one becomes the day of month.
        while (i10 >= PersianCalendarData.gregorianMonthDays[i11] + (i11 == 1 && isLeapYear ? 1 : 0)) {
            i10 -= PersianCalendarData.gregorianMonthDays[i11] + (i11 == 1 && isLeapYear ? 1 : 0);
            i11++;
        }
        this.calendar.set(floor4, i11, i10 + 1);
    }

    @Override
    public void convertFromGregorian() {
        int i = this.calendar.get(1);
        int i2 = this.calendar.get(2);
        int i3 = this.calendar.get(5);
        if (i2 > 11 || i2 < -11) {
            throw new IllegalArgumentException();
        }
        int i4 = i - 1600;
        int i5 = i3 - 1;
        // Days from the start of 1600 to the start of this year, with corrections every 4, 100 and
        // 400 years, minus 79. For 1600 itself the result is −79.
        int floor = ((((i4 * 365) + ((int) Math.floor((i4 + 3) / 4))) - ((int) Math.floor((i4 + 99) / 100))) + ((int) Math.floor((i4 + 399) / 400))) - 79;
        int i6 = i5;
        for (int i7 = 0; i7 < i2; i7++) {
            i6 += PersianCalendarData.gregorianMonthDays[i7];
        }
        // One day is added after February in a leap year. Testing i4 gives the same answer as
        // testing the year, because 1600 is divisible by 400.
        if (i2 > 1 && (i4 % 4 == 0 && i4 % 100 != 0 || i4 % 400 == 0)) {
            i6++;
        }
        int i8 = i6 + floor;
        // Each 12053-day block adds 33 years to 979 and each 1461-day block adds 4. A date 79 days
        // into 1600 gives i8 = 0 and so year 979, month 0, day 1, matching the convertToGregorian
        // example.
        int floor2 = ((int) Math.floor(i8 / 12053)) * 33;
        int i9 = i8 % 12053;
        int i10 = (floor2 + 979) + ((i9 / 1461) * 4);
        int i11 = i9 % 1461;
        if (i11 >= 366) {
            int i12 = i11 - 1;
            i10 += (int) Math.floor(i12 / 365);
            i11 = i12 % 365;
        }
        int i13 = 0;
        while (i13 < 11 && i11 >= PersianCalendarData.persianMonthDays[i13]) {
            i11 -= PersianCalendarData.persianMonthDays[i13];
            i13++;
        }
        int i14 = i11 + 1;
        this.year = i10;
        this.month = i13;
        this.dayOfMonth = i14;
    }

    @Override
    public int getLastMonthDays(int i) {
        double j = i - 474L;
        double j2 = (long) (j - 2820.0d * Math.floor(j / 2820.0d)) + 474L;
        double j3 = 682.0d * (j2 + 38.0d);
        return (long) (j3 - 2816.0d * Math.floor(j3 / 2816.0d)) < 682L ? PersianCalendarData.leapMonthStartDays[12] : PersianCalendarData.monthStartDays[12];
    }

    public PersianCalendar(TimeZone timeZone, Locale locale) {
        super(timeZone, locale);
        this.firstDayOfWeek = 7;
        if (timeZone == null) {
            Intrinsics.throwParameterIsNullException("timeZone");
            throw null;
        }
        if (locale != null) {
            convertFromGregorian();
            this.calendar.setFirstDayOfWeek(this.firstDayOfWeek);
            return;
        }
        Intrinsics.throwParameterIsNullException("locale");
        throw null;
    }

    public PersianCalendar(TimeZone timeZone2, Locale locale2, int i) {
        // Bit 1 of i replaces the time zone with the default and bit 2 replaces the locale with a
        // Farsi one; with i = 3, both arguments are ignored.
        this((i & 1) != 0 ? TimeZone.getDefault() : timeZone2, (i & 2) != 0 ? new Locale("fa") : locale2);
    }
}
