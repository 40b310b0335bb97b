package unnamed;

import io.reactivex.Single;
import retrofit.RestService;

/**
 * Where the nominations screens get their data: the REST service of the signed-in user.
 */
public class CategoryDataSource {
    public final RestService restService;

    public CategoryDataSource(RestService restService) {
        this.restService = restService;
    }

    /**
     * The nomination categories open to the user (GET nominations/api/categories).
     */
    public Single<CategoryNomList> getNominationCategories() {
        // Nothing is requested until the returned Single is subscribed.
        return restService.getNominationCategoryList();
    }

    /**
     * A page of the users who clapped a post.
     */
    public Single<ClappedUsersResponse> getClappedUsersList(int feedId, int page) {
        // page counts from 1, as ClapsViewModel starts it.
        return restService.getClappedUsersList(feedId, page);
    }

    /**
     * A page of the user's nominations of one type ("my_nominations" or "my_review").
     */
    public Single<NominationList> getNominations(String type, int page) {
        // One service call answers both types; type alone selects the list.
        return restService.checkForMyReviewDataPresent(type, page);
    }

    /**
     * A page of the user's nominations of one type whose title contains the query.
     */
    public Single<NominationList> searchNominations(String query, String type, int page) {
        // Argument order differs: the service takes the query first, then the type.
        return restService.searchIdeasByName(query, type, page);
    }
}
