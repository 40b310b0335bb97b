package unnamed;

/**
 * One entry of the dashboard's ATSN data; its fields come in with the screen that shows them.
 */
public class AtsnDataItem {
}
