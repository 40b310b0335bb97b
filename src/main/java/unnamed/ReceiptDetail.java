/*
 * Mutable holder for a receipt's details, filled by Gson from the JSON keys named in each
 * SerializedName; boxed numeric types let absent keys stay null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class ReceiptDetail {
    @SerializedName("thumbnail")
    public String thumbnail;

    @SerializedName("amount")
    public Float amount;

    @SerializedName("date_of_receipt")
    public String dateOfReceipt;

    @SerializedName("units")
    public Integer units;

    @SerializedName("brand")
    public String brand;

    @SerializedName("brand_model")
    public String brandModel;

    @SerializedName("remarks")
    public String remarks;

    @SerializedName("status")
    public Integer status;

    @SerializedName("brand_category")
    public Integer brandCategory;

    /**
     * Defaults to an empty string when the key is absent, because Gson runs the implicit no-arg
     * constructor; an explicit JSON null still sets null.
     */
    @SerializedName("brand_category_name")
    public String brandCategoryName = "";

    @SerializedName("pk")
    public Integer pk;

    @SerializedName("updated")
    public String updated;

    @SerializedName("img")
    public String img;

    @SerializedName("display")
    public String display;

    @SerializedName("receipt_number")
    public String receiptNumber;

    @SerializedName("user_name")
    public String userName;
}
