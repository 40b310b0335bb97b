/*
 * Immutable record of one colleague who can be tagged: id, first and last name, picture url and
 * designation. The constructor sets each field once.
 */
package unnamed;

/**
 * A colleague as the create-post screen offers them for tagging.
 */
public class ProfileItem {
    public final int userId;
    public final String firstName;
    public final String lastName;
    public final String pictureUrl;
    public final String designation;

    public ProfileItem(int userId, String firstName, String lastName, String pictureUrl, String designation) {
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.pictureUrl = pictureUrl;
        this.designation = designation;
    }
}
