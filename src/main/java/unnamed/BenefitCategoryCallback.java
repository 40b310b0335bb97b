package unnamed;

/**
 * Receives the choice made in a SingleChoiceDialog: the item's text and its position.
 */
public interface BenefitCategoryCallback {
    /**
     * position is the item's zero-based index in the list the dialog showed.
     */
    void onBenefitCategorySelected(String item, int position);
}
