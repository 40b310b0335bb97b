package unnamed;

/**
 * What a view-model row holder is handed to build its view model from (see CategoryListItem).
 */
public interface ListItem {
}
