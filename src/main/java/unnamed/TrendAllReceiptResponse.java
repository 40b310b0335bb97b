/*
 * Maps one page of a paginated receipts JSON response through Gson SerializedName annotations: a
 * count, next and previous strings, and a list of Receipt entries. Receipt mirrors each receipt's
 * JSON keys, several of them under field names that differ from the key. Both classes define value
 * equality, hashing and a string form over all their fields, tolerating nulls through
 * Intrinsics.areEqual and null-checked hashes.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class TrendAllReceiptResponse {
  /**
   * Boxed Integer, so a missing or null count stays null rather than becoming 0.
   */
  @SerializedName("count")
  public Integer count;

  /**
   * No initializer, so next and previous stay null when their keys are absent or null.
   */
  @SerializedName("next")
  public String next;

  @SerializedName("previous")
  public String previous;

  /**
   * JSON key results is read into receipts; the list is null when the key is absent.
   */
  @SerializedName("results")
  public ArrayList<Receipt> receipts;

  /**
   * Identity is checked first; otherwise all four fields must match via Intrinsics.areEqual, including the
   * receipts list.
   */
  @Override
  public boolean equals(final Object o) {
    if (this != o) {
      if (o instanceof TrendAllReceiptResponse) {
        final TrendAllReceiptResponse other = (TrendAllReceiptResponse) o;
        if (Intrinsics.areEqual(count, other.count)
            && Intrinsics.areEqual(next, other.next)
            && Intrinsics.areEqual(previous, other.previous)
            && Intrinsics.areEqual(receipts, other.receipts)) {

          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each field adds its hash, or 0 for null, to the running total times 31, in the order count,
    // next, previous, receipts; for example count 2 with all else null gives 62, then 1922, then
    // 59582, and 59582 is returned.
    final Integer count = this.count;
    final int countHash = (count != null ? count.hashCode() : 0) * 31;
    final String next = this.next;
    final int nextHash = (countHash + (next != null ? next.hashCode() : 0)) * 31;
    final String prev = this.previous;
    final int prevHash = (nextHash + (prev != null ? prev.hashCode() : 0)) * 31;
    final ArrayList<Receipt> nominations = this.receipts;

    return prevHash + (nominations != null ? nominations.hashCode() : 0);
  }

  @Override
  public String toString() {

    // The printed prefix reads TrendAllReceiptResponseModel, so log searches should use that text
    // rather than the class name.
    return "TrendAllReceiptResponseModel(count="
        + count
        + ", next="
        + next
        + ", previous="
        + previous
        + ", receipts="
        + receipts
        + ")";
  }

  /**
   * One receipt entry; every field is final and set to a placeholder in the no-arg constructor, so
   * any other value can only arrive through reflective field writes such as Gson performs when
   * deserializing.
   */
  public static final class Receipt {
    @SerializedName("amount")
    public final float amount;

    /**
     * attachments, claimFlow and duplicates default to null, not to empty lists, so callers
     * iterating them must check for null.
     */
    @SerializedName("attachments")
    public final List<Object> attachments;

    /**
     * JSON key brand is stored as category.
     */
    @SerializedName("brand")
    public final String category;

    /**
     * brand_category is read as an int into userTypeId and brand_category_name as text into
     * userType.
     */
    @SerializedName("brand_category")
    public final int userTypeId;

    @SerializedName("brand_category_name")
    public final String userType;

    @SerializedName("brand_model")
    public final String brandModel;

    @SerializedName("challenge_date")
    public final String challengeDate;

    @SerializedName("challenge_id")
    public final String challengeId;

    @SerializedName("claim_flow")
    public final List<Object> claimFlow;

    @SerializedName("created")
    public final String created;

    @SerializedName("customer")
    public final int customerId;

    @SerializedName("customer_name")
    public final String customerName;

    /**
     * date_of_receipt is stored as activityDate.
     */
    @SerializedName("date_of_receipt")
    public final String activityDate;

    @SerializedName("display")
    public final String display;

    @SerializedName("duplicates")
    public final List<Integer> duplicates;

    @SerializedName("img")
    public final String img;

    @SerializedName("items_count")
    public final int itemsCount;

    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives, such as a map, a list, a
     * number, a string or null.
     */
    @SerializedName("parent")
    public final Object parent;

    @SerializedName("pk")
    public final int pk;

    @SerializedName("receipt_number")
    public final String receiptNumber;

    @SerializedName("remarks")
    public final String remarks;

    @SerializedName("solution_portfolio")
    public final int solutionPortfolio;

    @SerializedName("status")
    public final int status;

    @SerializedName("thumbnail")
    public final String thumbnail;

    /**
     * The JSON key totalUnits is camel case, unlike the snake_case keys around it, while the field
     * is total_units.
     */
    @SerializedName("totalUnits")
    public final int total_units;

    @SerializedName("units")
    public final int units;

    @SerializedName("updated")
    public final String updated;

    @SerializedName("uploader_remarks")
    public final String uploaderRemarks;

    @SerializedName("user_name")
    public final String userName;

    /**
     * Placeholders kept for any key missing from the JSON: empty strings for text, -1 for ints,
     * 0.0 for amount, and null for the lists and parent. A kept -1 cannot be told apart from a -1
     * the JSON actually sent. An explicit JSON null replaces an empty-string default with null
     * under Gson's reflective adapter, which is why equals, hashCode and toString all tolerate
     * null strings.
     */
    public Receipt() {
      this.amount = 0.0F;
      this.attachments = null;
      this.category = "";
      this.userTypeId = -1;
      this.userType = "";
      this.brandModel = "";
      this.challengeDate = "";
      this.challengeId = "";
      this.claimFlow = null;
      this.created = "";
      this.customerId = -1;
      this.customerName = "";
      this.activityDate = "";
      this.display = "";
      this.duplicates = null;
      this.img = "";
      this.itemsCount = -1;
      this.parent = null;
      this.pk = -1;
      this.receiptNumber = "";
      this.remarks = "";
      this.solutionPortfolio = -1;
      this.status = -1;
      this.thumbnail = "";
      this.total_units = -1;
      this.units = -1;
      this.updated = "";
      this.uploaderRemarks = "";
      this.userName = "";
    }

    @Override
    public boolean equals(final Object o) {
      if (this != o) {
        if (o instanceof Receipt) {
          final Receipt other = (Receipt) o;
          // Float.compare rather than == makes NaN equal to NaN and keeps 0.0 apart from -0.0,
          // matching floatToIntBits in hashCode. Lists are compared element by element in order,
          // so the same values in a different order are unequal.
          if (Float.compare(amount, other.amount) == 0
              && Intrinsics.areEqual(attachments, other.attachments)
              && Intrinsics.areEqual(category, other.category)
              && userTypeId == other.userTypeId
              && Intrinsics.areEqual(userType, other.userType)
              && Intrinsics.areEqual(brandModel, other.brandModel)
              && Intrinsics.areEqual(challengeDate, other.challengeDate)
              && Intrinsics.areEqual(challengeId, other.challengeId)
              && Intrinsics.areEqual(claimFlow, other.claimFlow)
              && Intrinsics.areEqual(created, other.created)
              && customerId == other.customerId
              && Intrinsics.areEqual(customerName, other.customerName)
              && Intrinsics.areEqual(activityDate, other.activityDate)
              && Intrinsics.areEqual(display, other.display)
              && Intrinsics.areEqual(duplicates, other.duplicates)
              && Intrinsics.areEqual(img, other.img)
              && itemsCount == other.itemsCount
              && Intrinsics.areEqual(parent, other.parent)
              && pk == other.pk
              && Intrinsics.areEqual(receiptNumber, other.receiptNumber)
              && Intrinsics.areEqual(remarks, other.remarks)
              && solutionPortfolio == other.solutionPortfolio
              && status == other.status
              && Intrinsics.areEqual(thumbnail, other.thumbnail)
              && total_units == other.total_units
              && units == other.units
              && Intrinsics.areEqual(updated, other.updated)
              && Intrinsics.areEqual(uploaderRemarks, other.uploaderRemarks)
              && Intrinsics.areEqual(userName, other.userName)) {

            return true;
          }
        }
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds all 29 fields in declaration order with the multiplier 31: int fields add their
      // value directly, reference fields add their hashCode or 0 when null, and int overflow
      // simply wraps. For example amount 0.0 gives 0 here, while amount 1.0 gives 0x3F800000 times
      // 31.
      final int amountHash = Float.floatToIntBits(amount) * 31;

      final List<Object> attachments = this.attachments;
      final int attachmentHash = (amountHash + (attachments != null ? attachments.hashCode() : 0)) * 31;

      final String category = this.category;
      // userTypeId is added as a raw int after the category term, then the total is multiplied by
      // 31 again.
      final int categoryHash = ((attachmentHash + (category != null ? category.hashCode() : 0)) * 31
          + userTypeId) * 31;

      final String userType = this.userType;
      final int userTypeHash = (categoryHash + (userType != null ? userType.hashCode() : 0)) * 31;
      final String brandModel = this.brandModel;
      final int brandModelHash = (userTypeHash + (brandModel != null ? brandModel.hashCode() : 0)) * 31;
      final String challengeDate = this.challengeDate;
      final int challengeDateHash = (brandModelHash + (challengeDate != null ? challengeDate.hashCode() : 0)) * 31;
      final String challengeId = this.challengeId;
      final int challengeIdHash = (challengeDateHash + (challengeId != null ? challengeId.hashCode() : 0)) * 31;

      final List<Object> claimFlow = this.claimFlow;
      final int claimFlowHash = (challengeIdHash + (claimFlow != null ? claimFlow.hashCode() : 0)) * 31;

      final String created = this.created;
      final int createdHash = ((claimFlowHash + (created != null ? created.hashCode() : 0)) * 31
          + customerId) * 31;

      final String customerName = this.customerName;
      final int customerNameHash = (createdHash + (customerName != null ? customerName.hashCode() : 0)) * 31;
      final String dateOfReceipt = this.activityDate;
      final int dateOfReceiptHash = (customerNameHash + (dateOfReceipt != null ? dateOfReceipt.hashCode() : 0)) * 31;
      final String display = this.display;
      final int displayHash = (dateOfReceiptHash + (display != null ? display.hashCode() : 0)) * 31;

      final List<Integer> duplicates = this.duplicates;
      final int duplicatesHash = (displayHash + (duplicates != null ? duplicates.hashCode() : 0)) * 31;

      final String img = this.img;
      final int imgHash = ((duplicatesHash + (img != null ? img.hashCode() : 0)) * 31
          + itemsCount) * 31;

      final Object parent = this.parent;
      final int parentHash = ((imgHash + (parent != null ? parent.hashCode() : 0)) * 31
          + pk) * 31;

      final String receiptNumber = this.receiptNumber;
      final int receiptNumberHash = (parentHash + (receiptNumber != null ? receiptNumber.hashCode() : 0)) * 31;
      final String remarks = this.remarks;
      final int remarksHash = (receiptNumberHash + (remarks != null ? remarks.hashCode() : 0)) * 31
          + solutionPortfolio;

      // solutionPortfolio was added at the end of the previous step without a multiply, so this
      // multiplies by 31 before adding status, keeping one multiply per field.
      final int statusHash = ((remarksHash * 31) + status) * 31;

      final String thumbnail = this.thumbnail;
      final int thumbnailHash = (statusHash + (thumbnail != null ? thumbnail.hashCode() : 0)) * 31
          + total_units;

      // total_units was likewise added without a multiply, so the same pattern is applied before
      // adding units.
      final int unitsHash = ((thumbnailHash * 31) + units) * 31;

      final String updated = this.updated;
      final int updatedHash = (unitsHash + (updated != null ? updated.hashCode() : 0)) * 31;
      final String uploaderRemarks = this.uploaderRemarks;
      final int uploaderRemarksHash = (updatedHash + (uploaderRemarks != null ? uploaderRemarks.hashCode() : 0)) * 31;

      final String name = this.userName;
      // The last field is added without a trailing multiply, so changing the field order or adding
      // a field changes every hash.
      final int nameHash = uploaderRemarksHash + (name != null ? name.hashCode() : 0);

      return nameHash;
    }

    @Override
    public String toString() {

      // Prints field names, not JSON keys, for example category rather than brand and activityDate
      // rather than date_of_receipt; null values print as the text null.
      return "Receipt(amount="
          + amount
          + ", attachments="
          + attachments
          + ", category="
          + category
          + ", userTypeId="
          + userTypeId
          + ", userType="
          + userType
          + ", brandModel="
          + brandModel
          + ", challengeDate="
          + challengeDate
          + ", challengeId="
          + challengeId
          + ", claimFlow="
          + claimFlow
          + ", created="
          + created
          + ", customerId="
          + customerId
          + ", customerName="
          + customerName
          + ", activityDate="
          + activityDate
          + ", display="
          + display
          + ", duplicates="
          + duplicates
          + ", img="
          + img
          + ", itemsCount="
          + itemsCount
          + ", parent="
          + parent
          + ", pk="
          + pk
          + ", receiptNumber="
          + receiptNumber
          + ", remarks="
          + remarks
          + ", solutionPortfolio="
          + solutionPortfolio
          + ", status="
          + status
          + ", thumbnail="
          + thumbnail
          + ", total_units="
          + total_units
          + ", units="
          + units
          + ", updated="
          + updated
          + ", uploaderRemarks="
          + uploaderRemarks
          + ", userName="
          + userName
          + ")";
    }
  }
}
