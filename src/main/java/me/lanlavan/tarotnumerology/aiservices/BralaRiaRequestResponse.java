/*
 * Holds the server's answer to a reading request. It carries a status, the request and reading
 * ids, a free-sample flag, a numeric finish reason, the reading text, expiry, and the allowance
 * and top-up counts reported with it, plus error details. Gson fills the fields from the annotated
 * JSON keys. The no-argument constructor supplies zero, false or null for anything the JSON leaves
 * out. Equality, hashing and the text form each cover all eleven fields in declaration order.
 */
package me.lanlavan.tarotnumerology.aiservices;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class BralaRiaRequestResponse {
    @SerializedName("status") private String status;
    /**
     * A long, so ids beyond the int range still fit. It is the only field hashed with
     * Long.hashCode.
     */
    @SerializedName("request_id") private long requestID;
    @SerializedName("reading_id") private int readingID;
    @SerializedName("freesample") private boolean freesample;
    /**
     * Kept as a plain int code; this class gives its values no meaning of its own.
     */
    @SerializedName("finish_reason") private int  finishReason;
    @SerializedName("reading") private String reading;
    @SerializedName("expires") private String expires;
    @SerializedName("allowance") private int allowance;
    @SerializedName("topup") private int topup;
    /**
     * Final, so only the constructors set the error fields here. When the reply carries no error
     * keys, they stay null.
     */
    @SerializedName("error_description") private final String errDescription;
    @SerializedName("error_code") private final String error_code;


    public final int getAllowance() {
        return this.allowance;
    }

    public final String getErrDescription() {
        return this.errDescription;
    }

    public final int getFinishReason() {
        return this.finishReason;
    }

    public final String getReading() {
        return this.reading;
    }

    public final int getReadingID() {
        return this.readingID;
    }

    public BralaRiaRequestResponse(String status, long requestID, int readingID, boolean freesample, int finishReason, String reading, String expires, int allowance, int topup, String errDescription, String error_code) {
        this.status = status;
        this.requestID = requestID;
        this.readingID = readingID;
        this.freesample = freesample;
        this.finishReason = finishReason;
        this.reading = reading;
        this.expires = expires;
        this.allowance = allowance;
        this.topup = topup;
        this.errDescription = errDescription;
        this.error_code = error_code;
    }

    // Default-arguments constructor: a set bit in mask replaces that parameter with its default.
    public BralaRiaRequestResponse(String status, long requestID, int readingID, boolean freesample, int finishReason, String reading, String expires, int allowance, int topup, String errDescription, String error_code, int mask, DefaultConstructorMarker marker) {
        // Worked case: mask 2047 from the no-argument constructor sets all eleven bits, so
        // requestID becomes 0L and the other numbers 0. A mask of 1 alone would null only status
        // and keep everything else as passed.
        this((mask & 1) != 0 ? null : status,
                (mask & 2) != 0 ? 0L : requestID,
                (mask & 4) != 0 ? 0 : readingID,
                (mask & 8) != 0 ? false : freesample,
                (mask & 16) != 0 ? 0 : finishReason,
                (mask & 32) != 0 ? null : reading,
                (mask & 64) != 0 ? null : expires,
                (mask & 128) != 0 ? 0 : allowance,
                (mask & 256) != 0 ? 0 : topup,
                (mask & 512) != 0 ? null : errDescription,
                (mask & 1024) != 0 ? null : error_code);
    }

    public final String getStatus() {
        return this.status;
    }

    public final int getTopup() {
        return this.topup;
    }

    /**
     * Gives Gson a default starting object. For example, a reply without freesample leaves it
     * false, and one without reading leaves the text null.
     */
    public BralaRiaRequestResponse() {
        this((String)null, 0L, 0, false, 0, (String)null, (String)null, 0, 0, (String)null, (String)null, 2047, (DefaultConstructorMarker)null);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("BralaRiaRequestResponse(status=");
        builder.append(this.status);
        builder.append(", requestID=");
        builder.append(this.requestID);
        builder.append(", readingID=");
        builder.append(this.readingID);
        builder.append(", freesample=");
        builder.append(this.freesample);
        builder.append(", finishReason=");
        builder.append(this.finishReason);
        builder.append(", reading=");
        builder.append(this.reading);
        builder.append(", expires=");
        builder.append(this.expires);
        builder.append(", allowance=");
        builder.append(this.allowance);
        builder.append(", topup=");
        builder.append(this.topup);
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
        int result = (status == null ? 0 : status.hashCode()) * 31;
        // Long.hashCode reduces the id to an int as (int)(value ^ (value >>> 32)). For requestID 5
        // and a null status, the running value becomes (5 + 0) × 31 = 155.
        result = (Long.hashCode(this.requestID) + result) * 31;
        // ReadingID and freesample are folded in one expression: add, multiply by 31, add, then
        // multiply by 31 again.
        result = ((result + Integer.hashCode(this.readingID)) * 31 + Boolean.hashCode(this.freesample)) * 31;
        result = (result + Integer.hashCode(this.finishReason)) * 31;
        String reading = this.reading;
        result = (result + (reading == null ? 0 : reading.hashCode())) * 31;
        String expires = this.expires;
        result = (result + (expires == null ? 0 : expires.hashCode())) * 31;
        result = (result + Integer.hashCode(this.allowance)) * 31;
        result = (result + Integer.hashCode(this.topup)) * 31;
        String errDescription = this.errDescription;
        result = (result + (errDescription == null ? 0 : errDescription.hashCode())) * 31;
        String error_code = this.error_code;
        return result + (error_code != null ? error_code.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object other) {
        // Identical references skip every check and return true. For null or a different class,
        // the instanceof test fails and the method returns false.
        if(this != other) {
            if(other instanceof BralaRiaRequestResponse) {
                BralaRiaRequestResponse response = (BralaRiaRequestResponse)other;
                if(!Intrinsics.areEqual(this.status, response.status)) {
                    return false;
                }

                // Compares the full 64-bit id. Two ids whose Long.hashCode values match still
                // count as different here.
                if(this.requestID != response.requestID) {
                    return false;
                }

                if(this.readingID != response.readingID) {
                    return false;
                }

                if(this.freesample != response.freesample) {
                    return false;
                }

                if(this.finishReason != response.finishReason) {
                    return false;
                }

                if(!Intrinsics.areEqual(this.reading, response.reading)) {
                    return false;
                }

                if(!Intrinsics.areEqual(this.expires, response.expires)) {
                    return false;
                }

                if(this.allowance != response.allowance) {
                    return false;
                }

                if(this.topup != response.topup) {
                    return false;
                }

                // The error fields take part in equality too, so a failed reply never equals a
                // successful one that otherwise matches.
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
