package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TrackState {
    public TrackEvent first;
    public TrackEvent last;
    public final List<TrackEvent> items;

    /**
     * Both endpoints start as events with an empty name and time 0, so neither is ever null.
     */
    public TrackState() {
        this.first = new TrackEvent("", 0L, null);
        this.last = new TrackEvent("", 0L, null);
        this.items = new ArrayList<>();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Deep copy: first and every item are cloned. The copy's last is a fresh clone of the
        // cloned first, not of this last.
        TrackState copy = new TrackState((TrackEvent) this.first.clone());
        for (TrackEvent item : this.items) {
            copy.items.add((TrackEvent) item.clone());
        }
        return copy;
    }

    public TrackState(TrackEvent first) {
        this.first = first;
        // last is a separate clone, so changing first does not change it.
        this.last = (TrackEvent) first.clone();
        this.items = new ArrayList<>();
    }
}
