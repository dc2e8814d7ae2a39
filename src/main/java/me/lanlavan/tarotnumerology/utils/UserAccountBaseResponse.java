/*
 * Gson model of a user-account response that carries status, error_description and error_code
 * strings, each of which may be null. Equality, hashing and toString cover all three fields, but
 * only status and the description have getters.
 */
package me.lanlavan.tarotnumerology.utils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserAccountBaseResponse {

    @SerializedName("status")
    private final String status;

    @SerializedName("error_description")
    private final String error_descrip;

    @SerializedName("error_code")
    private final String error_code;

    public UserAccountBaseResponse() {
        // The mask 7 sets bits 1, 2 and 4, so all three fields default to null.
        this(null, null, null, 7, null);
    }

    public final String getErrorDescrip() {
        return this.error_descrip;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserAccountBaseResponse)) {
            return false;
        }
        UserAccountBaseResponse userAccountBaseResponse = (UserAccountBaseResponse) other;
        if (!Intrinsics.areEqual(this.status, userAccountBaseResponse.status)) {
            return false;
        }
        // The description and then the error code are compared only once status matches.
        if (Intrinsics.areEqual(this.error_descrip, userAccountBaseResponse.error_descrip)) {
            return Intrinsics.areEqual(this.error_code, userAccountBaseResponse.error_code);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        String str = this.status;
        // A null field adds 0. For example, with only status set to "a" (hash 97), the result is
        // (97*31 + 0)*31 + 0 = 93217.
        int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.error_descrip;
        int iHashCode2 = (iHashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.error_code;
        return iHashCode2 + (str3 != null ? str3.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("UserAccountBaseResponse(status=");
        sb.append(this.status);
        sb.append(", error_descrip=");
        sb.append(this.error_descrip);
        sb.append(", error_code=");
        return sb.append(this.error_code).append(')').toString();
    }

    public UserAccountBaseResponse(String str, String str2, String str3) {
        this.status = str;
        this.error_descrip = str2;
        this.error_code = str3;
    }

    /**
     * Each set bit of i4 replaces the matching argument with null: bit 1 for status, bit 2 for the
     * description and bit 4 for the error code. The marker argument is not read.
     */
    public UserAccountBaseResponse(String str, String str2, String str3, int i4, DefaultConstructorMarker defaultConstructorMarker) {
        this((i4 & 1) != 0 ? null : str, (i4 & 2) != 0 ? null : str2, (i4 & 4) != 0 ? null : str3);
    }
}
