package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Response model of RestInterface; its fields come in with the screens that use them.
 */
public class UserStrengths {

    /**
     * One strength; in a profile, with the number of appreciations received for it.
     */
    public static class Strength {

        @SerializedName("pk")
        public int pk;
        @SerializedName("name")
        public String name;
        @SerializedName("count")
        public int count;
    }
}
