package unnamed;

/**
 * Implemented by the activity that hosts the dashboard, to open the ATSN screens from its section.
 */
public interface DashboardCallbacks {

    /**
     * Opens the general ATSN view.
     */
    void onViewMoreAtsn();

    /**
     * Opens the details of the user's own ATSN entry.
     */
    void onViewAtsnDetails(Integer pk);
}
