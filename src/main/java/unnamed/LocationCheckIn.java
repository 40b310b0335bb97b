package unnamed;

/**
 * Response model of RestInterface; its fields come in with the screens that use them.
 */
public class LocationCheckIn {
}
