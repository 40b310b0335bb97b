package unnamed;

/**
 * Response model of RestInterface; its fields come in with the screens that use them.
 */
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BenefitDependentList {
    @SerializedName("results")
    public List<BenefitDependent> results;

    public static class BenefitDependent {
        /**
         * The id is text here; a PRU page keeps "-1" for no dependent.
         */
        @SerializedName("id")
        public String id;
        @SerializedName("first_name")
        public String firstName;
    }
}
