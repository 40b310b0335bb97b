package unnamed;

/**
 * JSON-mapped receipt record. Every field is a nullable wrapper or reference, so a missing key
 * leaves it null, except brandCategoryName, which starts as an empty string.
 */
public final class ReceiptModel2 {
    @JsonField("thumbnail")
    public String thumbnail;

    @JsonField("amount")
    public Float amount;

    @JsonField("date_of_receipt")
    public String dateOfReceipt;

    @JsonField("units")
    public Integer units;

    @JsonField("brand")
    public String brand;

    @JsonField("brand_model")
    public String brandModel;

    @JsonField("remarks")
    public String remarks;

    @JsonField("status")
    public Integer status;

    @JsonField("brand_category")
    public Integer brandCategory;

    @JsonField("brand_category_name")
    public String brandCategoryName = "";

    @JsonField("pk")
    public Integer pk;

    @JsonField("updated")
    public String updated;

    @JsonField("img")
    public String img;

    @JsonField("display")
    public String display;

    @JsonField("receipt_number")
    public String receiptNumber;

    @JsonField("user_name")
    public String userName;
}
