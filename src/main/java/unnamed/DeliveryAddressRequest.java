/*
 * Gson model for a delivery address. The inner DeliveryAddress wraps a request under the key
 * "delivery_address", so serializing it gives
 * {"delivery_address":{"address":…,"address2":…,"contact_number":…,"pincode":…}}.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class DeliveryAddressRequest {

    public DeliveryAddressRequest() {
    }

    public DeliveryAddressRequest(String address, String address2, String contact_number, String pincode) {
        this.address = address;
        this.address2 = address2;
        this.contact_number = contact_number;
        this.pincode = pincode;
    }

    @SerializedName("address")
    public String address;

    @SerializedName("address2")
    public String address2;

    @SerializedName("contact_number")
    public String contact_number;

    @SerializedName("pincode")
    public String pincode;


    /**
     * Non-static inner class, so code must build it through an outer instance, as in outer.new
     * DeliveryAddress(request).
     */
    public class DeliveryAddress {
        @SerializedName("delivery_address")
        public DeliveryAddressRequest delivery_address;
        public DeliveryAddress(DeliveryAddressRequest deliveryAddress) {
            this.delivery_address = deliveryAddress;
        }
    }
}
