/*
 * Holds a session-status reply that Gson parses from JSON. Every field is a nullable reference, so
 * missing keys leave nulls, and nothing is checked. It follows the same layout as LoginResponse
 * but carries is_guest in place of username and reads user_id rather than userid. Getters cover
 * status, user id, session id, cookie, message and session expiry; is_guest, error_description and
 * error_code are read only by equals, hashCode and toString.
 */
package me.lanlavan.tarotnumerology.utils;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class StatusResponse {
    @SerializedName("status")
    private final String status;
    /**
     * Boxed Boolean, so it has three states: true, false, or null when the key is absent.
     */
    @SerializedName("is_guest")
    private final Boolean is_guest;
    /**
     * Read from the JSON key user_id, with an underscore, unlike LoginResponse's userid; getUserId
     * returns it.
     */
    @SerializedName("user_id")
    private final Integer user_id;
    @SerializedName("session_id")
    private final String session_id;
    @SerializedName("cookie")
    private final String cookie;
    @SerializedName("message")
    private final String message;
    @SerializedName("session_expire")
    private final Integer session_expire;
    @SerializedName("error_description")
    private final String error_description;
    @SerializedName("error_code")
    private final String error_code;

    public StatusResponse(String status, Boolean is_guest, Integer user_id, String session_id, String cookie, String message, Integer session_expire, String error_description, String error_code) {
        this.status = status;
        this.is_guest = is_guest;
        this.user_id = user_id;
        this.session_id = session_id;
        this.cookie = cookie;
        this.message = message;
        this.session_expire = session_expire;
        this.error_description = error_description;
        this.error_code = error_code;
    }

    public final String getCookie() {
        return this.cookie;
    }

    public final String getMessage() {
        return this.message;
    }

    public final Integer getSessionExpire() {
        return this.session_expire;
    }

    public final String getSessionId() {
        return this.session_id;
    }

    public final String getStatus() {
        return this.status;
    }

    /**
     * Compares all nine fields in declaration order with null-tolerant areEqual; Boolean and
     * Integer compare by value.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StatusResponse)) {
            return false;
        }
        StatusResponse rhs = (StatusResponse) other;
        if (!Intrinsics.areEqual(this.status, rhs.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.is_guest, rhs.is_guest)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.user_id, rhs.user_id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.session_id, rhs.session_id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cookie, rhs.cookie)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, rhs.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.session_expire, rhs.session_expire)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error_description, rhs.error_description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error_code, rhs.error_code)) {
            return false;
        }
        return true;
    }

    public final Integer getUserId() {
        return this.user_id;
    }

    public final int hashCode() {
        // Uses the same 31-based sum as LoginResponse with is_guest in the second slot: a non-null
        // is_guest adds 1231 (true) or 1237 (false) times 31^7, and null adds 0.
        int hash = this.status == null ? 0 : this.status.hashCode();
        hash = ((hash * 31) + (this.is_guest == null ? 0 : this.is_guest.hashCode())) * 31;
        hash = ((hash + (this.user_id == null ? 0 : this.user_id.hashCode())) * 31) + (this.session_id == null ? 0 : this.session_id.hashCode());
        hash = ((hash * 31) + (this.cookie == null ? 0 : this.cookie.hashCode())) * 31;
        hash = (((hash + (this.message == null ? 0 : this.message.hashCode())) * 31) + (this.session_expire == null ? 0 : this.session_expire.hashCode())) * 31;
        hash = (hash + (this.error_description == null ? 0 : this.error_description.hashCode())) * 31;
        return (hash + (this.error_code != null ? this.error_code.hashCode() : 0));
    }

    /**
     * Null fields print as the text null, in declaration order.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("StatusResponse(status=");
        sb.append(this.status);
        sb.append(", is_guest=");
        sb.append(this.is_guest);
        sb.append(", user_id=");
        sb.append(this.user_id);
        sb.append(", session_id=");
        sb.append(this.session_id);
        sb.append(", cookie=");
        sb.append(this.cookie);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", session_expire=");
        sb.append(this.session_expire);
        sb.append(", error_description=");
        sb.append(this.error_description);
        sb.append(", error_code=");

        return sb.append(this.error_code).append(')').toString();
    }
}
