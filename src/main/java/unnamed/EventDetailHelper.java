/*
 * BaseHelper subclass built from an EventDetailActivity, which it does not keep.
 */
package unnamed;

import activity.event.EventDetailActivity;

public class EventDetailHelper extends BaseHelper {
    public EventDetailHelper(EventDetailActivity eventDetailActivity) {
    }
}
