/*
 * Benefit record whose final fields map to JSON keys through Gson's SerializedName, and which is
 * passed between Android components as a Parcelable. The constructor rejects a null
 * benefitToSelect or benefitCategory, while planName and benefitCategoryNew may be null.
 * writeToParcel and BenefitTypeCreator.createFromParcel must keep exactly the same field order,
 * because the parcel carries bare values with no names. equals, hashCode and toString all cover
 * the same fourteen fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class BenefitTypePru implements Parcelable {
    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, so it must stay
     * public, static and named this way.
     */
    public static final Parcelable.Creator CREATOR = new BenefitTypeCreator();

    @SerializedName("id")
    public final int id;

    @SerializedName("points_needed")
    public final int pointsNeeded;

    @SerializedName("plan_name")
    public final String planName;

    @SerializedName("plan_amount")
    public final double planAmount;

    @SerializedName("available_plan_amount")
    public final double available_plan_amount;

    @SerializedName("sequence")
    public final int sequence;

    @SerializedName("initial_value")
    public final int initialValue;

    @SerializedName("benefit_grade")
    public final int benefitGrade;

    @SerializedName("benefit_to_select")
    public final SelectableBenefit benefitToSelect;

    @SerializedName("benefit_category")
    public final String benefitCategory;

    @SerializedName("benefit_category_new")
    public final PruBenefitCategory benefitCategoryNew;

    @SerializedName("is_points_deductable")
    public final boolean isPointsDeductable;

    @SerializedName("is_base_plan")
    public final boolean isBasePlan;

    @SerializedName("points_deduction_frequency")
    public final int pointsDeductionFrequency;

    /**
     * Only two parameters are checked; a null planName or benefitCategoryNew is stored as given
     * and handled by the null-aware code in writeToParcel, equals, hashCode and toString.
     */
    public BenefitTypePru(int id, int pointsNeeded, String planName, double planAmount, double available_plan_amount, int sequence, int initialValue, int benefitGrade, SelectableBenefit benefitToSelect, String benefitCategory, PruBenefitCategory benefitCategoryNew, boolean isPointsDeductable, boolean isBasePlan, int pointsDeductionFrequency) {
        // checkNotNullParameter throws for the named parameter, so a null here aborts construction
        // before any field is set, including when createFromParcel reads a null back.
        if (benefitToSelect == null) {
            Intrinsics.checkNotNullParameter(null, "benefitToSelect");
            throw null;
        }
        if (benefitCategory == null) {
            Intrinsics.checkNotNullParameter(null, "benefitCategory");
            throw null;
        }
        this.id = id;
        this.pointsNeeded = pointsNeeded;
        this.planName = planName;
        this.planAmount = planAmount;
        this.available_plan_amount = available_plan_amount;
        this.sequence = sequence;
        this.initialValue = initialValue;
        this.benefitGrade = benefitGrade;
        this.benefitToSelect = benefitToSelect;
        this.benefitCategory = benefitCategory;
        this.benefitCategoryNew = benefitCategoryNew;
        this.isPointsDeductable = isPointsDeductable;
        this.isBasePlan = isBasePlan;
        this.pointsDeductionFrequency = pointsDeductionFrequency;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel == null) {
            Intrinsics.checkNotNullParameter(null, "parcel");
            throw null;
        }
        // Each write here has a matching read at the same position in createFromParcel; adding,
        // removing or reordering a field must change both, or later values are read from the wrong
        // offsets.
        parcel.writeInt(this.id);
        parcel.writeInt(this.pointsNeeded);
        parcel.writeString(this.planName);
        parcel.writeDouble(this.planAmount);
        parcel.writeDouble(this.available_plan_amount);
        parcel.writeInt(this.sequence);
        parcel.writeInt(this.initialValue);
        parcel.writeInt(this.benefitGrade);
        // Written inline with no presence marker, which relies on the constructor's non-null
        // check; it is read back through SelectableBenefit.CREATOR.
        this.benefitToSelect.writeToParcel(parcel, 0);
        parcel.writeString(this.benefitCategory);
        PruBenefitCategory parcelable = this.benefitCategoryNew;
        // The nullable category is preceded by a marker int: 1 followed by the object, or a lone
        // 0; createFromParcel reads the marker and skips the object when it is 0.
        if (parcelable != null) {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
        // Booleans go out as the ints 1 or 0 and come back as readInt() != 0.
        parcel.writeInt(this.isPointsDeductable ? 1 : 0);
        parcel.writeInt(this.isBasePlan ? 1 : 0);
        parcel.writeInt(this.pointsDeductionFrequency);
    }


    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Rebuilds instances from a parcel; newArray supplies a typed array of the requested size when
     * the framework asks for one.
     */
    public static final class BenefitTypeCreator implements Creator {

        @Override
        public Object createFromParcel(Parcel in) {
            if (in == null) {
                Intrinsics.checkNotNullParameter(null, "in");
                throw null;
            } else {
                // Java evaluates arguments left to right, so these reads run in the same order as
                // the writes in writeToParcel; for example, the third value is read as a string
                // into planName, and the marker int before benefitCategoryNew decides whether
                // PruBenefitCategory.CREATOR is called.
                return new BenefitTypePru(in.readInt(), in.readInt(), in.readString(), in.readDouble(), in.readDouble(), in.readInt(), in.readInt(), in.readInt(), (SelectableBenefit) SelectableBenefit.CREATOR.createFromParcel(in), in.readString(), in.readInt() != 0 ? (PruBenefitCategory) PruBenefitCategory.CREATOR.createFromParcel(in) : null, in.readInt() != 0, in.readInt() != 0, in.readInt());
            }
        }


        @Override
        public Object[] newArray(int size) {
            return new BenefitTypePru[size];
        }
    }


    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof BenefitTypePru) {
                BenefitTypePru other = (BenefitTypePru) o;
                if (this.id == other.id) {
                    // Double.compare is used instead of ==, so two NaN amounts count as equal and
                    // 0.0 differs from -0.0, which matches the Double hash codes used in hashCode.
                    if ((this.pointsNeeded == other.pointsNeeded) && Intrinsics.areEqual(this.planName, other.planName) && Double.compare(this.planAmount, other.planAmount) == 0 && Double.compare(this.available_plan_amount, other.available_plan_amount) == 0) {
                        if (this.sequence == other.sequence) {
                            if (this.initialValue == other.initialValue) {
                                if ((this.benefitGrade == other.benefitGrade) && Intrinsics.areEqual(this.benefitToSelect, other.benefitToSelect) && Intrinsics.areEqual(this.benefitCategory, other.benefitCategory) && Intrinsics.areEqual(this.benefitCategoryNew, other.benefitCategoryNew)) {
                                    if (this.isPointsDeductable == other.isPointsDeductable) {
                                        if (this.isBasePlan == other.isBasePlan) {
                                            if (this.pointsDeductionFrequency == other.pointsDeductionFrequency) {
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with the multiplier 31, and int overflow simply
        // wraps; for example, id 1 and pointsNeeded 2 give (1*31+2)*31 = 1023 before planName is
        // added.
        int i = ((this.id * 31) + this.pointsNeeded) * 31;
        String str = this.planName;
        int n = ((((((i + (str != null ? str.hashCode() : 0)) * 31 + (Double.valueOf(this.planAmount)).hashCode()) * 31 + (Double.valueOf(this.available_plan_amount)).hashCode()) * 31 + this.sequence) * 31 + this.initialValue) * 31 + this.benefitGrade) * 31;
        SelectableBenefit toSelect = this.benefitToSelect;
        int n1 = (n + (toSelect != null ? toSelect.hashCode() : 0)) * 31;
        String category = this.benefitCategory;
        int n2 = (n1 + (category != null ? category.hashCode() : 0)) * 31;
        PruBenefitCategory categoryNew = this.benefitCategoryNew;
        int n3 = (n2 + (categoryNew != null ? categoryNew.hashCode() : 0)) * 31;
        // Null references add 0, and booleans add 1 for true and 0 for false.
        boolean pointsDeductable = this.isPointsDeductable;
        int n4 = (n3 + (pointsDeductable ? 1 : 0)) * 31;
        boolean basePlan = this.isBasePlan;
        return ((n4 + (basePlan ? 1 : 0)) * 31) + this.pointsDeductionFrequency;
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Lists every field by name in declaration order; null references print as null.
        builder.append("BenefitTypePru(id=").append(this.id).append(", pointsNeeded=").append(this.pointsNeeded).append(", planName=").append(this.planName).append(", planAmount=").append(this.planAmount).append(", available_plan_amount=").append(this.available_plan_amount).append(", sequence=").append(this.sequence).append(", initialValue=").append(this.initialValue).append(", benefitGrade=").append(this.benefitGrade).append(", benefitToSelect=").append(this.benefitToSelect).append(", benefitCategory=").append(this.benefitCategory).append(", benefitCategoryNew=").append(this.benefitCategoryNew).append(", isPointsDeductable=").append(this.isPointsDeductable).append(", isBasePlan=").append(this.isBasePlan).append(", pointsDeductionFrequency=").append(this.pointsDeductionFrequency).append(")");
        return builder.toString();
    }
}
