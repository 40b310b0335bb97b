/*
 * Gson model of a paged list of trend categories: a total count, next and previous page values and
 * a list of Result entries. Each Result holds numeric ids, names, a points string and optional
 * AdditionalInfo flags. All three classes define equals, hashCode and toString over every field.
 * The definitions nest, so comparing two lists compares each Result, and each Result compares its
 * AdditionalInfo.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TrendCategoryList {

    @SerializedName("count")
    public int count;

    /**
     * Typed as Object, so Gson stores whatever JSON value arrives, such as a String for text or a
     * Double for a number, and equality follows that runtime type.
     */
    @SerializedName("next")
    @Nullable
    public Object next;

    @SerializedName("previous")
    @Nullable
    public Object previous;

    @SerializedName("results")
    @Nullable
    public List<Result> results;

    /**
     * One category entry; its int fields stay 0 when their key is absent from the JSON.
     */
    public static final class Result {

        @SerializedName("brand_category")
        public int brandCategory;
        @SerializedName("category")
        public int category;
        @SerializedName("category_name")
        @Nullable
        public String categoryName;
        @SerializedName("name")
        @Nullable
        public String name;
        @SerializedName("organization")
        public int organization;
        @SerializedName("pk")
        public int pk;
        /**
         * Kept as the JSON string; no numeric parsing happens here.
         */
        @SerializedName("points")
        @Nullable
        public String points;
        @SerializedName("additional_info")
        @Nullable
        public AdditionalInfo additionalInfo;


        /**
         * Optional display settings for an entry; every field is nullable, and null means the key
         * was absent or null.
         */
        public static final class AdditionalInfo {

            @SerializedName("activity_date_info")
            @Nullable
            public String activityDateInfo;
            @SerializedName("category_info")
            @Nullable
            public String categoryInfo;
            /**
             * The Boolean flags are three-valued: null, false and true are all distinct for equals
             * and hashCode.
             */
            @SerializedName("notes_mandatory")
            @Nullable
            public Boolean notesMandatory;
            @SerializedName("quantity_editable")
            @Nullable
            public Boolean quantityEditable;
            @SerializedName("show_activity_date")
            @Nullable
            public Boolean showActivityDate;
            @SerializedName("show_customer_name")
            @Nullable
            public Boolean showCustomerName;
            @SerializedName("show_solution_portfolio")
            @Nullable
            public Boolean showSolutionPortfolio;


            @Override
            public final boolean equals(@Nullable Object object) {
                if (this != object) {
                    if (object instanceof AdditionalInfo) {
                        AdditionalInfo other = (AdditionalInfo) object;
                        // Compares the seven fields in reverse declaration order, the same order
                        // hashCode uses.
                        return Intrinsics.areEqual(this.showSolutionPortfolio, other.showSolutionPortfolio) && Intrinsics.areEqual(this.quantityEditable, other.quantityEditable) && Intrinsics.areEqual(this.showCustomerName, other.showCustomerName) && Intrinsics.areEqual(this.showActivityDate, other.showActivityDate) && Intrinsics.areEqual(this.notesMandatory, other.notesMandatory) && Intrinsics.areEqual(this.categoryInfo, other.categoryInfo) && Intrinsics.areEqual(this.activityDateInfo, other.activityDateInfo);
                    }
                    return false;
                }
                return true;
            }


            /**
             * Chains the fields in that order, multiplying by 31 and counting null as 0; Boolean
             * hashes are 1231 for true and 1237 for false. With only notesMandatory set to true,
             * the result is 1231*31 = 38161, then 38161*31 = 1182991, which is the final value.
             */
            public final int hashCode() {
                Boolean flag = this.showSolutionPortfolio;
                int result = (flag != null ? flag.hashCode() : 0) * 31;
                flag = this.quantityEditable;
                result = (result + (flag != null ? flag.hashCode() : 0)) * 31;
                flag = this.showCustomerName;
                result = (result + (flag != null ? flag.hashCode() : 0)) * 31;
                flag = this.showActivityDate;
                result = (result + (flag != null ? flag.hashCode() : 0)) * 31;
                flag = this.notesMandatory;
                result = (result + (flag != null ? flag.hashCode() : 0)) * 31;
                String text = this.categoryInfo;
                result = (result + (text != null ? text.hashCode() : 0)) * 31;
                text = this.activityDateInfo;
                return result + (text != null ? text.hashCode() : 0);
            }

            @Override
            @NotNull
            public final String toString() {
                return "AdditionalInfo(showSolutionPortfolio=" + this.showSolutionPortfolio + ", quantityEditable=" + this.quantityEditable + ", showCustomerName=" + this.showCustomerName + ", showActivityDate=" + this.showActivityDate + ", notesMandatory=" + this.notesMandatory + ", categoryInfo=" + this.categoryInfo + ", activityDateInfo=" + this.activityDateInfo + ")";
            }
        }

        @Override
        public final boolean equals(@Nullable Object object) {
            if (this != object) {
                if (object instanceof Result) {
                    Result other = (Result) object;
                    // Ints are compared directly, and the nullable strings and additionalInfo go
                    // through areEqual, so two nulls match.
                    return this.brandCategory == other.brandCategory && this.category == other.category && Intrinsics.areEqual(this.categoryName, other.categoryName) && Intrinsics.areEqual(this.name, other.name) && this.organization == other.organization && this.pk == other.pk && Intrinsics.areEqual(this.points, other.points) && Intrinsics.areEqual(this.additionalInfo, other.additionalInfo);
                }
                return false;
            }
            return true;
        }


        /**
         * Same 31 chain over brandCategory, category, categoryName, name, organization, pk, points
         * and additionalInfo; the partial variable only splits the sum. With brandCategory 1 and
         * everything else 0 or null, the result is 1 multiplied by 31 seven times, 27512614111,
         * which overflows int and wraps to 1742810335.
         */
        public final int hashCode() {
            int result = (this.brandCategory * 31 + this.category) * 31;
            String text = this.categoryName;
            int partial = (result + (text != null ? text.hashCode() : 0)) * 31;
            text = this.name;
            result = text != null ? text.hashCode() : 0;
            result = (((partial + result) * 31 + this.organization) * 31 + this.pk) * 31;
            text = this.points;
            result = (result + (text != null ? text.hashCode() : 0)) * 31;
            AdditionalInfo info = this.additionalInfo;
            return result + (info != null ? info.hashCode() : 0);
        }


        @NotNull
        public final String toString() {
            return "Result(brandCategory=" + this.brandCategory + ", category=" + this.category + ", categoryName=" + this.categoryName + ", name=" + this.name + ", organization=" + this.organization + ", pk=" + this.pk + ", points=" + this.points + ", additionalInfo=" + this.additionalInfo + ")";
        }
    }

    @Override
    public final boolean equals(@Nullable Object object) {
        if (this != object) {
            if (object instanceof TrendCategoryList) {
                TrendCategoryList other = (TrendCategoryList) object;
                // Compares count, next, previous and the Result list, where list equality compares
                // elements in order.
                return this.count == other.count && Intrinsics.areEqual(this.next, other.next) && Intrinsics.areEqual(this.previous, other.previous) && Intrinsics.areEqual(this.results, other.results);
            }
            return false;
        }
        return true;
    }


    public final int hashCode() {
        // Count 1 with the rest null gives 31, then 961, then 29791.
        int result = this.count * 31;
        Object value = this.next;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.previous;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        List<Result> list = this.results;
        return result + (list != null ? list.hashCode() : 0);
    }


    @NotNull
    public final String toString() {
        return "TrendCategoryModel(count=" + this.count + ", next=" + this.next + ", previous=" + this.previous + ", results=" + this.results + ")";
    }
}
