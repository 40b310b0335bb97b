/*
 * Declares a range-selection contract: a listener told of a chosen range, and Range, a parcelable
 * start and end with an enabled flag. A range is written as three ints in a fixed order: start,
 * end, then enabled as 1 or 0. The parcel constructor reads them back in that same order, so both
 * must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public interface RangeSelection<T extends RangeSelection.Range> {
    interface RangeListener<T extends Range> {
        void onRangeSelected(T range);
    }

    class Range implements Parcelable {
        public final int start;
        public final int end;

        public final boolean enabled;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
            // Ranges built from bounds are always enabled; only a range read from a parcel can
            // come back disabled.
            enabled = true;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(start);
            dest.writeInt(end);
            dest.writeInt(enabled ? 1 : 0);
        }

        public Range(Parcel in) {
            start = in.readInt();
            end = in.readInt();
            // Any stored value other than 1 reads back as disabled.
            enabled = in.readInt() == 1;
        }

        /**
         * The platform uses CREATOR to rebuild ranges and arrays of ranges from a parcel.
         */
        public static final Creator<Range> CREATOR = new Creator<Range>() {
            @Override
            public Range createFromParcel(Parcel in) {
                return new Range(in);
            }

            @Override
            public Range[] newArray(int size) {
                return new Range[size];
            }
        };
    }
}
