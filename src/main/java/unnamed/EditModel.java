package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value holder pairing a text, required non-null by the constructor, with an int position;
 * equality and hashing use both fields, so the same text at two positions gives two unequal
 * models.
 */
public final class EditModel {
    public String text;
    public int position ;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof EditModel)) {
                return false;
            } else {
                EditModel that = (EditModel)o;
                if (!Intrinsics.areEqual(this.text, that.text)) {
                    return false;
                } else {
                    if (!(this.position == that.position)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
    @Override
    public int hashCode() {
        String value = this.text;
        // A null text, possible only by setting the public field afterwards, hashes as 0. For
        // example, text "a" (hash 97) at position 2 gives 97 * 31 + 2 = 3009.
        int result = (value != null ? value.hashCode() : 0) * 31 + this.position;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = AppUtils.newStringBuilder("EditModel(e=").append(this.text).append(", pos=");
        return builder.append(this.position).append(")").toString();
    }

    public EditModel( String e,  int pos) {
        if (e == null) {
            Intrinsics.checkNotNullParameter(null, "e");
            throw null;
        } else {

            this.text = e;
            this.position = pos;
        }
    }
}
