/*
 * Immutable value holding an upload status code and a non-null error message. Equality, hashing
 * and the text form are all built from both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UploadReceiptEvent {
    public final String errorMessage;
    public final int status;

    public UploadReceiptEvent(int status, String errorMessage) {
        // A null message fails through Intrinsics, so errorMessage is never null after
        // construction.
        if (errorMessage != null) {
            this.status = status;
            this.errorMessage = errorMessage;
        } else {
            Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
            throw null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UploadReceiptEvent) {
                UploadReceiptEvent receiptUploadStatus = (UploadReceiptEvent) obj;
                // Equal only when both status and message match; Intrinsics.areEqual compares the
                // messages with null handling.
                if (!(this.status == receiptUploadStatus.status) || !Intrinsics.areEqual(this.errorMessage, receiptUploadStatus.errorMessage)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields as status times 31 plus the message hash, so status 2 and a message
        // whose hash is 5 give 67.
        int i = this.status * 31;
        String str = this.errorMessage;
        return i + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ReceiptUploadStatus(status=");
        sb.append(this.status);
        sb.append(", errorMessage=");
        return AppUtils.appendTwoStrings(sb, this.errorMessage, ")");
    }
}
