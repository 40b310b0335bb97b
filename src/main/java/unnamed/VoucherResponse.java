package unnamed;

/**
 * Voucher response mapped from JSON by the annotated key names.
 */
public class VoucherResponse {
    @hn2("quantity")
    public String quantity;

    @hn2("reward")
    public String reward;

    @hn2("reward_location")
    public String reward_location;

    @hn2("user_data")
    public UserData user_data;

    @hn2("voucher_status")
    public int voucher_status;

    /**
     * Inner, non-static class, so each instance keeps a reference to an enclosing VoucherResponse;
     * a reflective mapper must be able to supply one.
     */
    public class UserData {
        @hn2("address")
        public String address;

        @hn2("address_line_1")
        public String addressLineOne;

        @hn2("address_line_2")
        public String addressLineTwo;

        @hn2("address_type")
        public String addressType;

        @hn2("amount")
        public Integer amount;

        @hn2("contact_number")
        public String contactNumber;

        @hn2("country")
        public String country;

        @hn2("customer_id")
        public String customer_id;

        @hn2("email")
        public String email;

        @hn2("first_name")
        public String firstName;

        @hn2("last_name")
        public String lastName;

        @hn2("mobile")
        public String mobile;

        /**
         * Holds a password value from the response; keep it out of logs.
         */
        @hn2("password")
        public String password;

        @hn2("phone")
        public String phone;

        @hn2("phone_number")
        public String phoneNumber;

        @hn2("pincode")
        public String pincode;

        @hn2("pln_number")
        public String pln_number;

        @hn2("province")
        public String province;

    }
}
