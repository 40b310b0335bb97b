package unnamed;

import java.util.ArrayList;

/**
 * A list of items.
 */
public class ItemList<T> extends ArrayList<T> {
}
