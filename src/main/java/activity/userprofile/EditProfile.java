package activity.userprofile;

/**
 * Profile editing; holds the request body of RestInterface's profile update.
 */
public class EditProfile {

    /**
     * Request body of the profile update; its fields come in with the screen that sends it.
     */
    public static class ProfileUpdateRequest {
    }
}
