/*
 * Gson model of one receipt upload response: each public field is filled from the JSON key named
 * in its annotation, and values whose shape varies are kept as Object. equals, hashCode and
 * toString all walk the same thirty fields in the same order, so two instances that compare equal
 * also hash alike.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Represents a receipt upload response model
 */
public final class TrendReceiptUploadResponse{
    /**
     * Typed as Object, so Gson stores whatever JSON value arrives: a number becomes a Double, a
     * string a String, an object a map and an array a list. A missing key or JSON null leaves
     * null.
     */
    @SerializedName("amount")
    public Object amount;
    /**
     * Each element is decoded by the same untyped Object rules.
     */
    @SerializedName("attachments")
    public List<Object> attachments;
    @SerializedName("brand")
    public String brand;
    /**
     * A primitive: when the key is absent or null the field keeps 0, so a real 0 cannot be told
     * apart from no value.
     */
    @SerializedName("brand_category")
    public int brandCategory;
    @SerializedName("brand_category_name")
    public String brandCategoryName;
    /**
     * The JSON key is camelCase while the field is snake_case, the reverse of its neighbours. The
     * annotation, not the field name, decides what is read, so renaming the field is harmless but
     * changing the string breaks parsing.
     */
    @SerializedName("brandModel")
    public Object brand_model;
    @SerializedName("challenge_date")
    public String challengeDate;
    @SerializedName("challenge_id")
    public String challengeId;
    @SerializedName("claim_flow")
    public List<Object> claimFlow;
    @SerializedName("created")
    public String created;
    @SerializedName("customer")
    public String customer;
    @SerializedName("customer_name")
    public String customerName;
    @SerializedName("date_of_receipt")
    public String dateOfReceipt;
    @SerializedName("display")
    public String display;
    /**
     * Parsed as Integer objects, so a JSON number with a fraction part fails the parse.
     */
    @SerializedName("duplicates")
    public List<Integer> duplicates;
    @SerializedName("img")
    public Object img;
    @SerializedName("items_count")
    public int itemsCount;
    @SerializedName("my_role")
    public Object myRole;
    @SerializedName("parent")
    public Object parent;
    /**
     * Also a primitive, so a response without this key yields pk 0.
     */
    @SerializedName("pk")
    public int pk;
    @SerializedName("receipt_number")
    public Object receiptNumber;
    @SerializedName("remarks")
    public String remarks;
    @SerializedName("solution_portfolio")
    public String solutionPortfolio;
    @SerializedName("status")
    public int status;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("total_units")
    public int totalUnits;
    @SerializedName("units")
    public int units;
    @SerializedName("updated")
    public String updated;
    @SerializedName("uploader_remarks")
    public String uploaderRemarks;
    @SerializedName("user_name")
    public String userName;

    /**
     Returns a boolean indicating whether the specified object is the same as this one
     @param other The object to compare this one to
     @return <code>true</code> if the specified object is equal to this one otherwise returns <code>false</code>
     @see hashCode
     */
    @Override
    public boolean equals(Object other) {
        // Identity returns true at once, before any field is read.
        if(this != other) {
            // instanceof rejects null and other types; because the class is final, no subclass can
            // break symmetry.
            if(other instanceof TrendReceiptUploadResponse) {
                TrendReceiptUploadResponse model = (TrendReceiptUploadResponse)other;
                // Intrinsics.areEqual is null-safe: two nulls match, a null against a value does
                // not, and otherwise equals decides, so lists compare element by element in order.
                // Primitive fields use ==. All thirty fields must match.
                return Intrinsics.areEqual(amount, model.amount) && Intrinsics.areEqual(attachments, model.attachments) && Intrinsics.areEqual(brand, model.brand) && brandCategory == model.brandCategory && Intrinsics.areEqual(brandCategoryName, model.brandCategoryName) && Intrinsics.areEqual(brand_model, model.brand_model) && Intrinsics.areEqual(challengeDate, model.challengeDate) && Intrinsics.areEqual(challengeId, model.challengeId) && Intrinsics.areEqual(claimFlow, model.claimFlow) && Intrinsics.areEqual(created, model.created) && Intrinsics.areEqual(customer, model.customer) && Intrinsics.areEqual(customerName, model.customerName) && Intrinsics.areEqual(dateOfReceipt, model.dateOfReceipt) && Intrinsics.areEqual(display, model.display) && Intrinsics.areEqual(duplicates, model.duplicates) && Intrinsics.areEqual(img, model.img) && itemsCount == model.itemsCount && Intrinsics.areEqual(myRole, model.myRole) && Intrinsics.areEqual(parent, model.parent) && pk == model.pk && Intrinsics.areEqual(receiptNumber, model.receiptNumber) && Intrinsics.areEqual(remarks, model.remarks) && Intrinsics.areEqual(solutionPortfolio, model.solutionPortfolio) && status == model.status && Intrinsics.areEqual(thumbnail, model.thumbnail) && totalUnits == model.totalUnits && units == model.units && Intrinsics.areEqual(updated, model.updated) && Intrinsics.areEqual(uploaderRemarks, model.uploaderRemarks) && Intrinsics.areEqual(userName, model.userName);
            }

            return false;
        }

        return true;
    }

    /**
     Returns an integer hash code representing this object
     @return An integer hash code representing this object
     @see equals
     */
    @Override
    public int hashCode() {
        // Seeds with amount's hash, or 0 when it is null, then folds in each later field as
        // result*31+value, in the order equals checks them. Example: with every field null or 0
        // except status 2 and units 1, result is 2 after status, then 62 and 1922, then 59583
        // after units, and 1775037153 after the last three null strings.
        int result = amount != null ? amount.hashCode() : 0;
        result = result * 31 + (attachments != null ? attachments.hashCode() : 0);
        result = result * 31 + (brand != null ? brand.hashCode() : 0);
        result = result * 31 + brandCategory;
        result = result * 31 + (brandCategoryName != null ? brandCategoryName.hashCode() : 0);
        result = result * 31 + (brand_model != null ? brand_model.hashCode() : 0);
        result = result * 31 + (challengeDate != null ? challengeDate.hashCode() : 0);
        result = result * 31 + (challengeId != null ? challengeId.hashCode() : 0);
        result = result * 31 + (claimFlow != null ? claimFlow.hashCode() : 0);
        result = result * 31 + (created != null ? created.hashCode() : 0);
        result = result * 31 + (customer != null ? customer.hashCode() : 0);
        result = result * 31 + (customerName != null ? customerName.hashCode() : 0);
        result = result * 31 + (dateOfReceipt != null ? dateOfReceipt.hashCode() : 0);
        result = result * 31 + (display != null ? display.hashCode() : 0);
        result = result * 31 + (duplicates != null ? duplicates.hashCode() : 0);
        result = result * 31 + (img != null ? img.hashCode() : 0);
        // Ints are added directly, and large sums wrap past Integer.MAX_VALUE without error, which
        // still yields a usable hash.
        result = result * 31 + itemsCount;
        result = result * 31 + (myRole != null ? myRole.hashCode() : 0);
        result = result * 31 + (parent != null ? parent.hashCode() : 0);
        result = result * 31 + pk;
        result = result * 31 + (receiptNumber != null ? receiptNumber.hashCode() : 0);
        result = result * 31 + (remarks != null ? remarks.hashCode() : 0);
        result = result * 31 + (solutionPortfolio != null ? solutionPortfolio.hashCode() : 0);
        result = result * 31 + status;
        result = result * 31 + (thumbnail != null ? thumbnail.hashCode() : 0);
        result = result * 31 + totalUnits;
        result = result * 31 + units;
        result = result * 31 + (updated != null ? updated.hashCode() : 0);
        result = result * 31 + (uploaderRemarks != null ? uploaderRemarks.hashCode() : 0);
        // A field added here but not in equals, or the reverse, breaks the equals and hashCode
        // contract that hash sets and maps rely on.
        result = result * 31 + (userName != null ? userName.hashCode() : 0);
        return result;
    }

    /**
     Returns a string representing this object
     @return A string representing this object
     @see toString
     */
	@Override
	public String toString() {
		// The builder collects every label and value up to the userName label, and the helper
		// receives userName and the closing parenthesis as the final pieces. The printed prefix
		// reads TrendReceiptUploadResponseModel, and brand_model prints under its Java name, not
		// its JSON key.
		return AppUtils.appendTwoStrings(
				AppUtils.newStringBuilder("TrendReceiptUploadResponseModel(amount=").append(amount)
						.append(", attachments=").append(attachments).append(", brand=").append(brand)
						.append(", brandCategory=").append(brandCategory)
						.append(", brandCategoryName=").append(brandCategoryName)
						.append(", brand_model=").append(brand_model).append(", challengeDate=")
						.append(challengeDate).append(", challengeId=").append(challengeId)
						.append(", claimFlow=").append(claimFlow).append(", created=").append(created)
						.append(", customer=").append(customer).append(", customerName=").append(customerName)
						.append(", dateOfReceipt=").append(dateOfReceipt).append(", display=").append(display)
						.append(", duplicates=").append(duplicates).append(", img=").append(img)
						.append(", itemsCount=").append(itemsCount).append(", myRole=").append(myRole)
						.append(", parent=").append(parent).append(", pk=").append(pk).append(", receiptNumber=")
						.append(receiptNumber).append(", remarks=").append(remarks)
						.append(", solutionPortfolio=").append(solutionPortfolio)
						.append(", status=").append(status).append(", thumbnail=").append(thumbnail)
						.append(", totalUnits=").append(totalUnits).append(", units=").append(units)
						.append(", updated=").append(updated).append(", uploaderRemarks=")
						.append(uploaderRemarks).append(", userName="), userName, ")");
	}
}
