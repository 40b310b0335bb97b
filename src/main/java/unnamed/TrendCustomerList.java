package unnamed;

import java.util.List;

/**
 * Response model of RestInterface: the customers a Trend claim can name.
 */
public class TrendCustomerList {
    public List<CustomerItem> results;

    public static class CustomerItem {
        /**
         * int, so an id missing from the JSON reads as 0.
         */
        public int id;
        public String name;
    }
}
