package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A department a user belongs to.
 */
public class Department {
    /**
     * Only the name is read; Gson ignores other keys in the answer.
     */
    @SerializedName("name")
    public String name;
}
