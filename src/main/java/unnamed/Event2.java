package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Event record with a name, a timestamp and a params map. The constructor always copies the given
 * params into a new HashMap, so each event owns its map, and a null map becomes an empty one.
 * Equality and hashing use all three fields.
 */
public final class Event2 {

    public final Map<String, Object> params;
    public String name;
    public final long timestamp;

    public Event2(final String name,
                  final long timestamp,
                  final Map<String, Object> params) {
        this.name = name;
        this.timestamp = timestamp;
        this.params = new HashMap<>();
        if (params != null) {
            this.params.putAll(params);
        }
    }

    /**
     * Returns a copy of this event with its own copy of the params map.
     *
     * @return a copy of the event.
     */
    @Override
    public final Event2 clone() {
        // The constructor copies the map again, so the clone's map is independent of this one; the
        // values inside it are shared.
        return new Event2(name, timestamp, new HashMap<>(params));
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof Event2)) return false;

        Event2 event2 = (Event2) o;

        if (timestamp != event2.timestamp) return false;
        if (!name.equals(event2.name)) return false;
        return params.equals(event2.params);

    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        // Folds the 64-bit timestamp into an int by xoring its two halves; for example, (1L << 32)
        // | 5 gives 1 ^ 5 = 4.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + params.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Event{" +
                "name='" + name + '\'' +
                ", timestamp=" + timestamp +
                ", params=" + params +
                '}';
    }
}
