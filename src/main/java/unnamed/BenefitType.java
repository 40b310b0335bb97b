/*
 * Holds one benefit plan entry, which Gson reads from the JSON keys in the annotations, and passes
 * it between Android components as a Parcelable. writeToParcel and
 * BenefitTypeCreator.createFromParcel must use the same field order, with the nested
 * SelectableBenefit written and read in place at the ninth slot. equals and hashCode cover every
 * field, so two entries with equal values count as one in hash-based collections.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class BenefitType implements Parcelable {

   /**
    * Android looks up this static field by name to rebuild instances from a Parcel.
    */
   public static final Creator CREATOR = new BenefitTypeCreator();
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
   // Not read from JSON (the Flexi code never reads it): a PRU claim in the same list carries an
   // object here.
   @SerializedName("benefit_category_new")
   public final transient String benefitCategoryNew;
   @SerializedName("is_points_deductable")
   public final boolean isPointsDeductable;
   @SerializedName("is_base_plan")
   public final boolean isBasePlan;
   @SerializedName("points_deduction_frequency")
   public final int pointsDeductionFrequency;

   /**
    * benefitToSelect, benefitCategory and benefitCategoryNew must be non-null or construction
    * throws; planName is not checked and may be null.
    */
   public BenefitType(int id, int pointsNeeded, String planName, double planAmount, double available_plan_amount, int sequence, int initialValue, int benefitGrade, SelectableBenefit benefitToSelect, String benefitCategory, String benefitCategoryNew, boolean isPointsDeductable, boolean isBasePlan, int pointsDeductionFrequency) {
      // The checks run in parameter order, so when several arguments are null only the first of
      // them is reported.
      if (benefitToSelect == null) {
         // If checkNotNullParameter returns, the following throw null still raises a NullPointerException, so
         // construction never completes with a null field.
         Intrinsics.checkNotNullParameter(null, "benefitToSelect");
         throw null;
      } else if (benefitCategory == null) {
         Intrinsics.checkNotNullParameter(null, "benefitCategory");
         throw null;
      } else if (benefitCategoryNew == null) {
         Intrinsics.checkNotNullParameter(null, "benefitCategoryNew");
         throw null;
      } else {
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
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // A null parcel is rejected through the same Kotlin null check the constructor uses.
      if (parcel != null) {
         parcel.writeInt(this.id);
         parcel.writeInt(this.pointsNeeded);
         parcel.writeString(this.planName);
         parcel.writeDouble(this.planAmount);
         parcel.writeDouble(this.available_plan_amount);
         parcel.writeInt(this.sequence);
         parcel.writeInt(this.initialValue);
         parcel.writeInt(this.benefitGrade);
         // The nested benefit writes its own fields inline with flags 0, and createFromParcel
         // reads them back through SelectableBenefit.CREATOR at the same point in the stream.
         this.benefitToSelect.writeToParcel(parcel, 0);
         parcel.writeString(this.benefitCategory);
         parcel.writeString(this.benefitCategoryNew);
         // Booleans travel as ints 1 or 0 and are read back as true for any non-zero value.
         parcel.writeInt(this.isPointsDeductable ? 1 : 0);
         parcel.writeInt(this.isBasePlan ? 1 : 0);
         parcel.writeInt(this.pointsDeductionFrequency);
      } else {
         Intrinsics.checkNotNullParameter(null, "parcel");
         throw null;
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BenefitType)) {
         return false;
      } else {
         BenefitType that = (BenefitType)other;
         // Fields are compared in declaration order, and the first difference returns false.
         // Reference fields go through Intrinsics.areEqual, which accepts nulls on either side.
         if (this.id != that.id) {
            return false;
         } else if (this.pointsNeeded != that.pointsNeeded) {
            return false;
         } else if (!Intrinsics.areEqual(this.planName, that.planName)) {
            return false;
         } else if (Double.compare(this.planAmount, that.planAmount) != 0) {
            return false;
         } else if (Double.compare(this.available_plan_amount, that.available_plan_amount) != 0) {
            return false;
         } else if (this.sequence != that.sequence) {
            return false;
         } else if (this.initialValue != that.initialValue) {
            return false;
         } else if (this.benefitGrade != that.benefitGrade) {
            return false;
         } else if (!Intrinsics.areEqual(this.benefitToSelect, that.benefitToSelect)) {
            return false;
         } else if (!Intrinsics.areEqual(this.benefitCategory, that.benefitCategory)) {
            return false;
         } else if (!Intrinsics.areEqual(this.benefitCategoryNew, that.benefitCategoryNew)) {
            return false;
         } else if (this.isPointsDeductable != that.isPointsDeductable) {
            return false;
         } else if (this.isBasePlan != that.isBasePlan) {
            return false;
         } else {
            return this.pointsDeductionFrequency == that.pointsDeductionFrequency;
         }
      }
   }

   @Override public int hashCode() {
      // Uses multiply-by-31 accumulation in field order. For id 2 and pointsNeeded 5, this starts
      // at (2 * 31 + 5) * 31 = 2077 before planName's hash is added; int overflow simply wraps.
      int result = (this.id * 31 + this.pointsNeeded) * 31;
      String planName = this.planName;
      int planNameHash;
      if (planName != null) {
         planNameHash = planName.hashCode();
      } else {
         planNameHash = 0;
      }

      long bits = Double.doubleToLongBits(this.planAmount);
      // Folds the 64 bits of the double into an int by XORing the high half into the low half, the
      // same scheme Double.hashCode uses.
      int planAmountHash = (int)(bits ^ bits >>> 32);
      bits = Double.doubleToLongBits(this.available_plan_amount);
      int availableAmountHash = (int)(bits ^ bits >>> 32);
      result = ((((((result + planNameHash) * 31 + planAmountHash) * 31 + availableAmountHash) * 31 + this.sequence) * 31 + this.initialValue) * 31 + this.benefitGrade) * 31;

      SelectableBenefit benefitToSelect = this.benefitToSelect;
      // A null reference adds 0, although the constructor never leaves these three fields null.
      result = (result + (benefitToSelect != null ? benefitToSelect.hashCode() : 0)) * 31;
      String benefitCategory = this.benefitCategory;
      result = (result + (benefitCategory != null ? benefitCategory.hashCode() : 0)) * 31;
      String benefitCategoryNew = this.benefitCategoryNew;
      result = (result + (benefitCategoryNew != null ? benefitCategoryNew.hashCode() : 0)) * 31;
      result = (result + (this.isPointsDeductable ? 1 : 0)) * 31;
      return (result + (this.isBasePlan ? 1 : 0)) * 31 + this.pointsDeductionFrequency;
   }

   @Override public String toString() {
      // Lists every field in declaration order under the label BenefitTypeUMW. The last value and
      // the closing parenthesis are passed to AppUtils.appendIntAndString, whose result is
      // returned.
      return AppUtils.appendIntAndString(AppUtils.newStringBuilder("BenefitTypeUMW(id=").append(this.id)
            .append(", pointsNeeded=").append(this.pointsNeeded)
            .append(", planName=").append(this.planName)
            .append(", planAmount=").append(this.planAmount)
            .append(", available_plan_amount=").append(this.available_plan_amount)
            .append(", sequence=").append(this.sequence)
            .append(", initialValue=").append(this.initialValue)
            .append(", benefitGrade=").append(this.benefitGrade)
            .append(", benefitToSelect=").append(this.benefitToSelect)
            .append(", benefitCategory=").append(this.benefitCategory)
            .append(", benefitCategoryNew=").append(this.benefitCategoryNew)
            .append(", isPointsDeductable=").append(this.isPointsDeductable)
            .append(", isBasePlan=").append(this.isBasePlan)
            .append(", pointsDeductionFrequency="), this.pointsDeductionFrequency, ")");
   }

   /**
    * Reads fields in exactly the order writeToParcel writes them, so any change to one side must
    * be mirrored in the other.
    */
   public static final class BenefitTypeCreator implements Creator {
      @Override
      public Object createFromParcel(Parcel parcel) {
         if (parcel != null) {
            // Java evaluates the arguments left to right, so each read consumes the next value in
            // the stream and lines up with its constructor parameter.
            return new BenefitType(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readDouble(), parcel.readDouble(), parcel.readInt(), parcel.readInt(), parcel.readInt(), (SelectableBenefit)SelectableBenefit.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt());
         } else {
            Intrinsics.checkNotNullParameter(null, "in");
            throw null;
         }
      }

      @Override
      public Object[] newArray(int size) {
         // Parcel uses this to create typed arrays, whose slots start out null.
         return new BenefitType[size];
      }
   }
}
