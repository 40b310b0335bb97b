/*
 * Holds a first and last zzaa plus an ordered list of items, and can produce a copy built with
 * zzb.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzaa;
import java.util.ArrayList;
import java.util.List;

public final class TrackState {
    public zzaa first;
    public zzaa last;
    public final List<zzaa> items;

    public TrackState() {
        // A new state starts with two separate placeholder entries and an empty list.
        this.first = new zzaa("", 0L, null);
        this.last = new zzaa("", 0L, null);
        this.items = new ArrayList<>();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The copy's first comes from zzb, and its last comes from the constructor rather than
        // from this.last.
        TrackState copy = new TrackState((zzaa) this.first.zzb());
        for (zzaa item : this.items) {
            // Each item goes through zzb in order, so the copy keeps the list order.
            copy.items.add((zzaa) item.zzb());
        }
        return copy;
    }

    public TrackState(zzaa first) {
        this.first = first;
        // last is built from first through zzb, not the same reference.
        this.last = (zzaa) first.zzb();
        this.items = new ArrayList<>();
    }
}
