/*
 * Lets callers record analytics events or report against a fragment host by tag, with a shared
 * default holder instance.
 */
package unnamed;

public interface AnalyticsSink {
    public static final Holder DEFAULT = Holder.INSTANCE;

    void record(AnalyticsEvent event);
    void report(FragmentHost fm, String tag);

    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
    }
}
