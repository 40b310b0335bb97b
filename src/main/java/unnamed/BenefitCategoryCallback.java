package unnamed;

/**
 * Hears which entry of a SingleChoiceDialog was picked.
 */
public interface BenefitCategoryCallback {
    void onSelected(String subject, int position);
}
