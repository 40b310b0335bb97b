package unnamed;

import java.util.List;

/**
 * Response model of RestInterface; its fields come in with the screens that use them.
 * The nomination categories (GET nominations/api/categories): how many, and the categories.
 */
public class CategoryNomList {
    /**
     * Fields stay 0 and null when the JSON lacks their keys.
     */
    public int count;
    public List<Category> results;
}
