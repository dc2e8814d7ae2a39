/*
 * Holds a profile reply that Gson parses from JSON, with all six fields nullable. The no-argument
 * constructor goes through the mask constructor to build an instance whose fields are all null,
 * and every constructor ends in the six-argument one. Getters cover every field but error_code,
 * which only equals, hashCode and toString read.
 */
package me.lanlavan.tarotnumerology.utils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class ProfileResponse {
    @SerializedName("status")
    private final String status;
    @SerializedName("username")
    private final String username;
    @SerializedName("email")
    private final String email;
    @SerializedName("name")
    private final String name;
    /**
     * The field is named error_descrip but maps to the JSON key error_description, and toString
     * prints it under the field name.
     */
    @SerializedName("error_description")
    private final String error_descrip;
    @SerializedName("error_code")
    private final String error_code;

    public ProfileResponse() {
        // 63 is 1+2+4+8+16+32, so all six mask bits are set and every field becomes null; this
        // also gives Gson a no-argument constructor to call.
        this(null, null, null, null, null, null, 63, null);
    }

    public ProfileResponse(String status, String username, String email, String name, String error_descrip, String error_code) {
        this.status = status;
        this.username = username;
        this.email = email;
        this.name = name;
        this.error_descrip = error_descrip;
        this.error_code = error_code;
    }

    // Each set bit of mask replaces the matching argument with null.
    public ProfileResponse(String status, String username, String email, String name, String errorDescription, String errorCode, int mask, DefaultConstructorMarker marker) {
        // Mask 5 (1+4), for example, nulls status and email and keeps the rest; marker is never
        // read, and bits above 32 are ignored.
        this(
                (mask & 1) != 0 ? null : status,
                (mask & 2) != 0 ? null : username,
                (mask & 4) != 0 ? null : email,
                (mask & 8) != 0 ? null : name,
                (mask & 16) != 0 ? null : errorDescription,
                (mask & 32) != 0 ? null : errorCode
        );
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getErrorDescription() {
        return this.error_descrip;
    }

    public final String getName() {
        return this.name;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getUsername() {
        return this.username;
    }

    /**
     * Compares the six fields in declaration order with null-tolerant areEqual, so two default
     * instances are equal.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProfileResponse)) {
            return false;
        }
        ProfileResponse rhs = (ProfileResponse)other;

        if (!Intrinsics.areEqual(this.status, rhs.status)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.username, rhs.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.email, rhs.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, rhs.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error_descrip, rhs.error_descrip)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error_code, rhs.error_code)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Works out to status*31^5 + username*31^4 + email*31^3 + name*31^2 + error_descrip*31 +
        // error_code, with nulls as 0, so a default instance hashes to 0.
        int hashCode = (this.status == null ? 0 : this.status.hashCode()) * 31;

        hashCode = (((hashCode + (this.username == null ? 0 : this.username.hashCode())) * 31) + (this.email == null ? 0 : this.email.hashCode())) * 31;
        hashCode = (((hashCode + (this.name == null ? 0 : this.name.hashCode())) * 31) + (this.error_descrip == null ? 0 : this.error_descrip.hashCode())) * 31;
        return hashCode + (this.error_code != null ? this.error_code.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ProfileResponse(status=");
        sb.append(this.status);
        sb.append(", username=");
        sb.append(this.username);
        sb.append(", email=");
        sb.append(this.email);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", error_descrip=");
        sb.append(this.error_descrip);
        sb.append(", error_code=");

        return sb.append(this.error_code).append(')').toString();
    }
}
