package unnamed;

import io.reactivex.Single;
import retrofit.RestService;

/**
 * Where the nominations screens get their data: the REST service of the signed-in user.
 */
public class CategoryDataSource {
    private final RestService restService;

    public CategoryDataSource(RestService restService) {
        this.restService = restService;
    }

    /**
     * The nomination categories open to the user (GET nominations/api/categories).
     */
    public Single<CategoryNomList> getNominationCategories() {
        return restService.getNominationCategoryList();
    }
}
