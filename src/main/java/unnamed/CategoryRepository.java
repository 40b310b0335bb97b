package unnamed;

import io.reactivex.Single;
import retrofit.RestService;
import utils.AppController;

/**
 * Where the review list gets its pages: the user's nominations of a type, and searches among them.
 */
public class CategoryRepository {

    public Single<NominationList> getCategories(String type, int page) {
        // Uses the app-wide context each call, so no screen context is held.
        return RestService.getInstance(AppController.getInstance()).checkForMyReviewDataPresent(type, page);
    }

    public Single<NominationList> searchCategories(String type, String query, int page) {
        // Parameters come as type then query; the service takes query first.
        return RestService.getInstance(AppController.getInstance()).searchIdeasByName(query, type, page);
    }
}
