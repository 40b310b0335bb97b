package unnamed;

/**
 * Implemented by the activity that hosts the dashboard, to refresh its own parts after a load.
 */
public interface BottomNavCallback {

    /**
     * Called after a load that may have changed the user's points.
     */
    void onPointsChanged();

    void updateNavigationMenu();

    void onTitleRefresh();
}
