/*
 * Maps a post to one display string picked by index: department name, description, title, profile
 * image URL or full name. A shared instance is provided for each. Cases 0, 3 and 4 read userInfo,
 * so those throw NullPointerException when it is null.
 */
package unnamed;

import utils.AppController;

public final class PostTextMapper<I, O> implements ValueMapper<FeedItem, String> {
    public final int index;

    public PostTextMapper(int index) {
        this.index = index;
    }

    public static final PostTextMapper DEPARTMENT_NAME = new PostTextMapper(0);
    public static final PostTextMapper DESCRIPTION = new PostTextMapper(1);
    public static final PostTextMapper TITLE = new PostTextMapper(2);
    public static final PostTextMapper PROFILE_IMAGE_URL = new PostTextMapper(3);
    public static final PostTextMapper FULL_NAME = new PostTextMapper(4);

    @Override
    public final String map(FeedItem feedItem) {
        String result;
        switch (index) {
            case 0:

                // Only the first department is used, and an empty list gives the empty string.
                result = !feedItem.userInfo.departments.isEmpty() ? feedItem.userInfo.departments.get(0).name : "";
                break;
            case 1:

                result = feedItem.description;
                break;
            case 2:

                result = feedItem.title;
                break;
            case 3:

                AppController c = AppController.getInstance();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(c, "AppController.getInstance()");
                // Plain concatenation puts profileImg directly after the base URL with nothing
                // between them; a null profileImg appears as the text null.
                result = c.getBaseUrl() + feedItem.userInfo.profileImg;
                break;
            case 4:

                // First and last name are joined by one space; a null part appears as the text
                // null.
                result = feedItem.userInfo.firstName + " " + feedItem.userInfo.lastName;
                break;
            default:
                // Any index outside 0 to 4 throws NullPointerException.
                throw null;
        }
        return result;
    }
}
