package unnamed;

/**
 * Data source of an area's view models; its members come in with the area.
 */
public class CategoryRepository {
}
