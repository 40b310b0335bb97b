package unnamed;

/**
 * Implemented by the activity that hosts the dashboard, for the info button of the secondary
 * points section.
 */
public interface ViewAllListener {

    /**
     * Explains what the secondary points are.
     */
    void onSecondaryPointsInfo();
}
