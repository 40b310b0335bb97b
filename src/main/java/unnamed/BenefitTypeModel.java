package unnamed;

/**
 * Response model of RestInterface; its fields come in with the screens that use them.
 */
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BenefitTypeModel {
    @SerializedName("results")
    public ArrayList<BenefitType> results;

    /**
     * PRU pages pick from these; only the id and plan name are read.
     */
    public static class BenefitType {
        @SerializedName("id")
        public int id;
        @SerializedName("plan_name")
        public String planName;
    }
}
