/*
 * Holds a login reply that Gson parses from JSON, with every field nullable so a key missing from
 * the reply leaves its field null rather than failing. Nothing is null-checked. Getters expose
 * status, user id, session id, cookie, message, session expiry and error description, while
 * username and error_code are read only by equals, hashCode and toString.
 */
package me.lanlavan.tarotnumerology.utils;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class LoginResponse {
    @SerializedName("status")
    private final String status;
    /**
     * Boxed Integer, so an absent userid stays null instead of becoming 0; the same holds for
     * session_expire.
     */
    @SerializedName("userid")
    private final Integer userid;
    @SerializedName("username")
    private final String username;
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

    /**
     * Stores each argument as given, nulls included.
     */
    public LoginResponse(String status, Integer userid, String username, String session_id, String cookie, String message, Integer session_expire, String error_description, String error_code) {
        this.status = status;
        this.userid = userid;
        this.username = username;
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

    public final String getErrorDescription() {
        return this.error_description;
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

    /**
     * Compares all nine fields in declaration order. Intrinsics.areEqual treats two nulls as equal
     * and compares Integers by value, so two parses of the same reply are equal.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginResponse)) {
            return false;
        }
        LoginResponse rhs = (LoginResponse) other;
        if (!Intrinsics.areEqual(this.status, rhs.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userid, rhs.userid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.username, rhs.username)) {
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

    public final String getStatus() {
        return this.status;
    }

    public final Integer getUserId() {
        return this.userid;
    }

    public final int hashCode() {
        // Builds the 31-based sum status*31^8 + userid*31^7 + ... + error_description*31 +
        // error_code, with a null field counting as 0; the nesting below only groups the
        // multiplications. An instance with every field null hashes to 0, and one with only
        // error_code set to "A" hashes to 65.
        int hash = this.status == null ? 0 : this.status.hashCode();
        hash = ((hash * 31) + (this.userid == null ? 0 : this.userid.hashCode())) * 31;
        hash = ((hash + (this.username == null ? 0 : this.username.hashCode())) * 31) + (this.session_id == null ? 0 : this.session_id.hashCode());
        hash = ((hash * 31) + (this.cookie == null ? 0 : this.cookie.hashCode())) * 31;
        hash = (((hash + (this.message == null ? 0 : this.message.hashCode())) * 31) + (this.session_expire == null ? 0 : this.session_expire.hashCode())) * 31;
        hash = (hash + (this.error_description == null ? 0 : this.error_description.hashCode())) * 31;

        return (hash + (this.error_code != null ? this.error_code.hashCode() : 0));
    }

    /**
     * Null fields print as the text null, e.g. LoginResponse(status=null, userid=null, ...).
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("LoginResponse(status=");
        sb.append(this.status);
        sb.append(", userid=");
        sb.append(this.userid);
        sb.append(", username=");
        sb.append(this.username);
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
