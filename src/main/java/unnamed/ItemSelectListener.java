package unnamed;

/**
 * Told which entry of a picker the user chose.
 */
public interface ItemSelectListener {
    /**
     * position indexes the picker's list, and name is that entry's text.
     */
    void onDepartmentSelected(String name, int position);
}
