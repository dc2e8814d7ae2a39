/*
 * Holds the login fields as an immutable value that Gson writes under the keys in @SerializedName,
 * with jsonLogin written as a JSON boolean. The second constructor supplies a default for
 * jsonLogin, and equals, hashCode and toString use all five fields.
 */
package me.lanlavan.tarotnumerology.utils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class LoginRequest {
    @SerializedName("api_key")
    private final String apiKey;
    @SerializedName("appversion")
    private final String appVersion;
    @SerializedName("json_login")
    private final boolean jsonLogin;
    @SerializedName("username")
    private final String username;
    @SerializedName("password")
    private final String password;

    /**
     * The four strings are null-checked; the primitive jsonLogin needs no check.
     */
    public LoginRequest(String apiKey, String appVersion, boolean jsonLogin, String username, String password) {
        Intrinsics.checkNotNullParameter(apiKey, "apiKey");
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(password, "password");
        this.apiKey = apiKey;
        this.appVersion = appVersion;
        this.jsonLogin = jsonLogin;
        this.username = username;
        this.password = password;
    }

    // Bit 4 of mask means jsonLogin was left out and defaults to true.
    public LoginRequest(String apiKey, String appVersion, boolean jsonLogin, String username, String password, int mask, DefaultConstructorMarker marker) {
        // Only bit 4 is read: mask 4 gives true whatever jsonLogin holds, mask 0 keeps the value
        // passed, and marker is never used.
        this(apiKey, appVersion, (mask & 4) != 0 ? true : jsonLogin, username, password);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginRequest)) {
            return false;
        }
        LoginRequest rhs = (LoginRequest) other;
        if (!Intrinsics.areEqual(this.apiKey, rhs.apiKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appVersion, rhs.appVersion)) {
            return false;
        }
        // jsonLogin is a primitive, so it is compared with != rather than areEqual.
        if (this.jsonLogin != rhs.jsonLogin) {
            return false;
        }
        if (!Intrinsics.areEqual(this.username, rhs.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.password, rhs.password)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hash = apiKey.hashCode();
        hash = (hash * 31 + appVersion.hashCode()) * 31;
        // Boolean.hashCode yields 1231 for true and 1237 for false, so two requests that differ
        // only in jsonLogin hash differently.
        hash = (hash + Boolean.hashCode(jsonLogin)) * 31;

        hash = (hash + username.hashCode()) * 31;
        return password.hashCode() + hash;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("LoginRequest(apiKey=");
        sb.append(apiKey);
        sb.append(", appVersion=");
        sb.append(appVersion);
        sb.append(", jsonLogin=");
        sb.append(jsonLogin);
        sb.append(", username=");
        sb.append(username);
        sb.append(", password=");

        // Prints the fields in declaration order, with jsonLogin as true or false.
        return sb.append(password).append(')').toString();
    }
}
