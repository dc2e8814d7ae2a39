/*
 * Carries a user account reply from the server. It holds remaining allowance and top-up counts,
 * flags for enabled, renewing and free sample, user-guide text and its uglastupdate value,
 * accepted terms, expiry, an addendum, a renewal count, and error details. Gson fills every field
 * from the JSON key named in its annotation. All fields are private and have getters but no
 * setters, so once parsed the object is only read. Equality, hashing and the text form each cover
 * all fourteen fields in declaration order.
 */
package me.lanlavan.tarotnumerology.aiservices;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class AIUserAccountResponse {
    @SerializedName("status") private String status;
    @SerializedName("allowance") private int allowance;
    @SerializedName("enabled") private boolean enabled;
    @SerializedName("userguide") private String userguide;
    @SerializedName("topup") private int topup;
    /**
     * Kept as the raw string from the JSON; nothing in this class parses it.
     */
    @SerializedName("uglastupdate") private String uglastupdate;
    @SerializedName("freesample") private boolean freesample;
    /**
     * A string rather than a flag, so a missing key reads as null and any value the server sends
     * passes through unchanged.
     */
    @SerializedName("terms_accepted") private String termsAccepted;
    @SerializedName("renewing") private boolean renewing;
    /**
     * Held as text exactly as received; no date handling happens here.
     */
    @SerializedName("expires") private String  expires;
    @SerializedName("addendum") private String addendum;
    @SerializedName("renewals") private int renewals;
    /**
     * Final, so no method here changes the error fields after construction. They stay null on a
     * reply that has no error keys.
     */
    @SerializedName("error_description") private final String errDescription;
    @SerializedName("error_code") private final String error_code;

    public final int getAllowance() {
        return this.allowance;
    }

    public final String getAddendum() {
        return this.addendum;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final String getErrDescription() {
        return this.errDescription;
    }

    /**
     * Exposes error_code under a camel-case getter name. Together with getErrDescription, it
     * reports why a request failed.
     */
    public final String getErrorCode() {
        return error_code;
    }

    public final String getExpires() {
        return this.expires;
    }

    public final boolean getFreesample() {
        return this.freesample;
    }

    public final int getRenewals() {
        return this.renewals;
    }

    public final boolean getRenewing() {
        return this.renewing;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getTermsAccepted() {
        return this.termsAccepted;
    }

    public final int getTopup() {
        return this.topup;
    }

    public final String getUglastupdate() {
        return this.uglastupdate;
    }

    public final String getUserguide() {
        return this.userguide;
    }

    public AIUserAccountResponse(String status, int allowance, boolean enabled, String userguide, int topup, String uglastupdate, boolean freesample, String termsAccepted, boolean renewing, String expires, String addendum, int renewals, String errDescription, String error_code) {
        this.status = status;
        this.allowance = allowance;
        this.enabled = enabled;
        this.userguide = userguide;
        this.topup = topup;
        this.uglastupdate = uglastupdate;
        this.freesample = freesample;
        this.termsAccepted = termsAccepted;
        this.renewing = renewing;
        this.expires = expires;
        this.addendum = addendum;
        this.renewals = renewals;
        this.errDescription = errDescription;
        this.error_code = error_code;
    }

    // Default-arguments constructor: a set bit in mask replaces that parameter with its default.
    public AIUserAccountResponse(String status, int allowance, boolean enabled, String userguide, int topup, String uglastupdate, boolean freesample, String termsAccepted, boolean renewing, String expires, String addendum, int renewals, String errDescription, String error_code, int mask, DefaultConstructorMarker marker) {
        // Worked case: mask 16383 is 2^14 − 1, one bit per parameter. The no-argument constructor
        // therefore yields null strings, zero counts and false flags.
        this((mask & 1) != 0 ? null : status,
                (mask & 2) != 0 ? 0 : allowance,
                (mask & 4) != 0 ? false : enabled,
                (mask & 8) != 0 ? null : userguide,
                (mask & 16) != 0 ? 0 : topup,
                (mask & 32) != 0 ? null : uglastupdate,
                (mask & 64) != 0 ? false : freesample,
                (mask & 128) != 0 ? null : termsAccepted,
                (mask & 256) != 0 ? false : renewing,
                (mask & 512) != 0 ? null : expires,
                (mask & 1024) != 0 ? null : addendum,
                (mask & 2048) != 0 ? 0 : renewals,
                (mask & 4096) != 0 ? null : errDescription,
                (mask & 8192) != 0 ? null : error_code);
    }

    /**
     * Lets Gson begin from all-default values. For example, a reply without renewing leaves it
     * false, and one without renewals leaves it 0.
     */
    public AIUserAccountResponse() {
        this((String)null, 0, false, (String)null, 0, (String)null, false, (String)null, false, (String)null, (String)null, 0, (String)null, (String)null, 16383, (DefaultConstructorMarker)null);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AIUserAccountResponse(status=");
        builder.append(this.status);
        builder.append(", allowance=");
        builder.append(this.allowance);
        builder.append(", enabled=");
        builder.append(this.enabled);
        builder.append(", userguide=");
        builder.append(this.userguide);
        builder.append(", topup=");
        builder.append(this.topup);
        builder.append(", uglastupdate=");
        builder.append(this.uglastupdate);
        builder.append(", freesample=");
        builder.append(this.freesample);
        builder.append(", termsAccepted=");
        builder.append(this.termsAccepted);
        builder.append(", renewing=");
        builder.append(this.renewing);
        builder.append(", expires=");
        builder.append(this.expires);
        builder.append(", addendum=");
        builder.append(this.addendum);
        builder.append(", renewals=");
        builder.append(this.renewals);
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
        // Even with every field null, zero or false, the hash is not 0. Each false flag adds 1237
        // before the later multiplications.
        int result = (status == null ? 0 : status.hashCode()) * 31;
        // Allowance and enabled are folded together here, so the running value is multiplied by 31
        // once for each field.
        result = ((result + Integer.hashCode(this.allowance)) * 31 + Boolean.hashCode(this.enabled)) * 31;
        String userguide = this.userguide;
        result = (result + (userguide == null ? 0 : userguide.hashCode())) * 31;
        result = (result + Integer.hashCode(this.topup)) * 31;
        String uglastupdate = this.uglastupdate;
        result = ((result + (uglastupdate == null ? 0 : uglastupdate.hashCode()))
                * 31 + Boolean.hashCode(this.freesample)) * 31;
        String termsAccepted = this.termsAccepted;
        result = ((result
                + (termsAccepted == null ? 0 : termsAccepted.hashCode())) * 31 + Boolean.hashCode(this.renewing)) * 31;
        String expires = this.expires;
        result = (result + (expires == null ? 0 : expires.hashCode())) * 31;
        String addendum = this.addendum;
        result = (result + (addendum == null ? 0 : addendum.hashCode())) * 31;
        result = (result + Integer.hashCode(this.renewals)) * 31;
        String errDescription = this.errDescription;
        result = (result + (errDescription == null ? 0 : errDescription.hashCode())) * 31;
        String error_code = this.error_code;
        return result + (error_code != null ? error_code.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object other) {
        // Identical references skip every field check and fall through to true. For null or any
        // other type, instanceof fails and the method returns false.
        if(this != other) {
            if(other instanceof AIUserAccountResponse) {
                AIUserAccountResponse response = (AIUserAccountResponse)other;
                // Checks run in declaration order and stop at the first mismatch. They cover
                // exactly the fields hashed above, so equal objects always produce the same hash.
                if(!Intrinsics.areEqual(this.status, response.status)) {
                    return false;
                }

                if(this.allowance != response.allowance) {
                    return false;
                }

                if(this.enabled != response.enabled) {
                    return false;
                }

                if(!Intrinsics.areEqual(this.userguide, response.userguide)) {
                    return false;
                }

                if(this.topup != response.topup) {
                    return false;
                }

                if(!Intrinsics.areEqual(this.uglastupdate, response.uglastupdate)) {
                    return false;
                }

                if(this.freesample != response.freesample) {
                    return false;
                }

                if(!Intrinsics.areEqual(this.termsAccepted, response.termsAccepted)) {
                    return false;
                }

                if(this.renewing != response.renewing) {
                    return false;
                }

                if(!Intrinsics.areEqual(this.expires, response.expires)) {
                    return false;
                }

                if(!Intrinsics.areEqual(this.addendum, response.addendum)) {
                    return false;
                }

                if(this.renewals != response.renewals) {
                    return false;
                }

                if(!Intrinsics.areEqual(this.errDescription, response.errDescription)) {
                    return false;
                }

                if(!Intrinsics.areEqual(this.error_code, response.error_code)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }
}
