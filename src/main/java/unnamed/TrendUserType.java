package unnamed;

/**
 * Response model of RestInterface: a user type (a brand category) of a Trend claim.
 */
public class TrendUserType {
    /**
     * The user type's server key; name is the label a list shows for it.
     */
    public int pk;
    public String name;
}
