/*
 * Gson-mapped voucher reply holding quantity, reward and location strings, an integer
 * voucher_status, and a nested UserData with contact and address fields. There are no methods, so
 * callers read the fields directly.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class VoucherResponse {
    @SerializedName("quantity")
    public String quantity;

    @SerializedName("reward")
    public String reward;

    @SerializedName("reward_location")
    public String reward_location;

    @SerializedName("user_data")
    public UserData user_data;

    /**
     * A primitive int, so it reads 0 when the JSON leaves it out.
     */
    @SerializedName("voucher_status")
    public int voucher_status;

    /**
     * A non-static inner class, so creating one in code needs an enclosing VoucherResponse
     * instance.
     */
    public class UserData {
        @SerializedName("address")
        public String address;

        @SerializedName("address_line_1")
        public String addressLineOne;

        @SerializedName("address_line_2")
        public String addressLineTwo;

        @SerializedName("address_type")
        public String addressType;

        /**
         * Boxed Integer, so unlike voucher_status it stays null when absent.
         */
        @SerializedName("amount")
        public Integer amount;

        @SerializedName("contact_number")
        public String contactNumber;

        @SerializedName("country")
        public String country;

        @SerializedName("customer_id")
        public String customer_id;

        @SerializedName("email")
        public String email;

        @SerializedName("first_name")
        public String firstName;

        @SerializedName("last_name")
        public String lastName;

        @SerializedName("mobile")
        public String mobile;

        @SerializedName("password")
        public String password;

        @SerializedName("phone")
        public String phone;

        @SerializedName("phone_number")
        public String phoneNumber;

        @SerializedName("pincode")
        public String pincode;

        @SerializedName("pln_number")
        public String pln_number;

        @SerializedName("province")
        public String province;

    }
}
