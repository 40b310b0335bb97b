/*
 * Function that maps a week-label index to an int from the given month view's G0 array, which is
 * read anew on every call.
 */
package unnamed;

import com.aminography.primedatepicker.monthview.PrimeMonthView;

public final class WeekLabelColorProvider extends LambdaBase implements Function1<Integer, Integer> {
    public final PrimeMonthView view;
       @Override
    public Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        int[] iArr = this.view.G0;
        // A null array makes it throw UninitializedPropertyAccessException naming
        // internalWeekLabelTextColors. An index outside the array throws from the array access.
        if (iArr != null) {
            return iArr[intValue];
        }
        Intrinsics.throwUninitializedPropertyAccessException("internalWeekLabelTextColors");
        throw null;
    }

    public WeekLabelColorProvider(PrimeMonthView primeMonthView) {
        super(1);
        view = primeMonthView;
    }
}
