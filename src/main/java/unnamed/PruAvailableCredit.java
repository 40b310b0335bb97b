/*
 * Gson model for an available credit amount read from the "msa-credit" key, with value-based
 * equality.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class PruAvailableCredit {
    @SerializedName("msa-credit")
    public double msaCredit;

    @Override
    public String toString() {
        StringBuilder sb = AppUtils.newStringBuilder("PruAvailableCreditForModel(msaCredit=");
        sb.append(this.msaCredit);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(this.msaCredit);
        // Folds the 64-bit pattern into 32 bits, the same formula as Double.hashCode, so equal
        // values hash alike.
        return (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches
            // the bit-based hash.
            return (obj instanceof PruAvailableCredit) && Double.compare(this.msaCredit, ((PruAvailableCredit) obj).msaCredit) == 0;
        }
        return true;
    }
}
