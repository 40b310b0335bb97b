package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of an LED receipt: its brand category, brand (the category's product group) and
 * model, amount and units, and the pk of the stored item when it came from the server. The item
 * sheet names the category brandName / brandId, the product group productGroup and the units
 * unitsSold; the receipt screens read the units as quantity and the pk as id.
 */
public class LedReceiptItem implements Parcelable {

    public String brandCategoryName;
    public String brand;
    public String brandModel;
    public Double amount;
    public Integer units;
    public Integer brandCategory;
    public Integer pk;

    public LedReceiptItem() {
    }

    public String getBrandName() {
        return brandCategoryName;
    }

    public void setBrandName(String brandName) {
        this.brandCategoryName = brandName;
    }

    public Integer getBrandId() {
        return brandCategory;
    }

    public void setBrandId(Integer brandId) {
        this.brandCategory = brandId;
    }

    public String getProductGroup() {
        return brand;
    }

    public void setProductGroup(String productGroup) {
        this.brand = productGroup;
    }

    public Integer getUnitsSold() {
        return units;
    }

    public void setUnitsSold(Integer unitsSold) {
        this.units = unitsSold;
    }

    /**
     * Null units count as 0, so callers always get a plain int.
     */
    public int getQuantity() {
        return units == null ? 0 : units;
    }

    /**
     * An item without a pk reads as id 0.
     */
    public int getId() {
        return pk == null ? 0 : pk;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, so the two must change
     * together. The boxed fields go through readValue so that a null comes back as null.
     */
    protected LedReceiptItem(Parcel in) {
        brandCategoryName = in.readString();
        brand = in.readString();
        brandModel = in.readString();
        amount = (Double) in.readValue(Double.class.getClassLoader());
        units = (Integer) in.readValue(Integer.class.getClassLoader());
        brandCategory = (Integer) in.readValue(Integer.class.getClassLoader());
        pk = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brandCategoryName);
        dest.writeString(brand);
        dest.writeString(brandModel);
        // writeValue tags each value with its type, which keeps a null amount, units, category or
        // pk apart from zero after the round trip.
        dest.writeValue(amount);
        dest.writeValue(units);
        dest.writeValue(brandCategory);
        dest.writeValue(pk);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LedReceiptItem> CREATOR = new Creator<LedReceiptItem>() {
        @Override
        public LedReceiptItem createFromParcel(Parcel in) {
            return new LedReceiptItem(in);
        }

        @Override
        public LedReceiptItem[] newArray(int size) {
            return new LedReceiptItem[size];
        }
    };
}
