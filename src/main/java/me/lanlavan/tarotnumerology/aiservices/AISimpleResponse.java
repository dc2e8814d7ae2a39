/*
 * Holds a minimal server reply: a status plus an optional error description and error code, which
 * Gson fills from the JSON keys status, error_description and error_code. Equality, hashing and
 * the text form all cover the same three fields in the same order, so two replies with matching
 * values compare equal and hash alike.
 */
package me.lanlavan.tarotnumerology.aiservices;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class AISimpleResponse {
    @SerializedName("status") private String status;
    @SerializedName("error_description") private final String errDescription;
    @SerializedName("error_code") private final String error_code;


    public AISimpleResponse(String status, String errDescription, String error_code) {
        this.status = status;
        this.errDescription = errDescription;
        this.error_code = error_code;
    }

    // Default-arguments constructor: a set bit in mask replaces that parameter with its default.
    public AISimpleResponse(String status, String errDescription, String error_code, int mask, DefaultConstructorMarker marker) {
        // Worked case: the no-argument constructor passes mask 7, which sets bits 1, 2 and 4, so
        // all three fields start null whatever values were passed alongside.
        this((mask & 1) != 0 ? null : status,
                (mask & 2) != 0 ? null : errDescription,
                (mask & 4) != 0 ? null : error_code);
    }

    public final String getStatus() {
        return this.status;
    }

    /**
     * Because a no-argument constructor exists, Gson can start from it, so any key missing from
     * the JSON leaves its field null.
     */
    public AISimpleResponse() {
        this((String)null, (String)null, (String)null, 7, (DefaultConstructorMarker)null);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AISimpleResponse(status=");
        builder.append(this.status);
        builder.append(", errDescription=");
        builder.append(this.errDescription);
        builder.append(", error_code=");
        builder.append(this.error_code);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public final int hashCode() {
        String status = this.status;
        // Folds each field in with a multiplier of 31, counting null as 0. For status "a" (hash
        // 97) and the rest null, the result is 97 × 31 × 31 = 93217.
        int result = (status == null ? 0 : status.hashCode()) * 31;
        String errDescription = this.errDescription;
        result = (result + (errDescription == null ? 0 : errDescription.hashCode())) * 31;
        String error_code = this.error_code;
        return result + (error_code != null ? error_code.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(other instanceof AISimpleResponse) {
            AISimpleResponse response = (AISimpleResponse)other;
            // Intrinsics.areEqual is null-safe: two nulls count as equal, and a null never equals
            // a non-null value.
            return Intrinsics.areEqual(this.status, response.status) && Intrinsics.areEqual(this.errDescription, response.errDescription) && Intrinsics.areEqual(this.error_code, response.error_code);
        } else {
            return false;
        }
    }
}
