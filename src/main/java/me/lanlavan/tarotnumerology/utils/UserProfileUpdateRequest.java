/*
 * Immutable Gson request body for a profile update, serialized with the keys api_key, appversion,
 * username, email, name and password. The constructor rejects null for every field, so equals,
 * hashCode and toString read the fields without null handling.
 */
package me.lanlavan.tarotnumerology.utils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class UserProfileUpdateRequest {

    @SerializedName("api_key")
    private final String apiKey;

    @SerializedName("appversion")
    private final String appVersion;

    @SerializedName("username")
    private final String username;

    @SerializedName("email")
    private final String email;

    @SerializedName("name")
    private final String name;

    @SerializedName("password")
    private final String password;

    /**
     * checkNotNullParameter throws on the first null argument in parameter order, before any field
     * is assigned.
     */
    public UserProfileUpdateRequest(String apiKey, String appVersion, String username, String email, String name, String password) {
        Intrinsics.checkNotNullParameter(apiKey, "apiKey");
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(password, "password");
        this.apiKey = apiKey;
        this.appVersion = appVersion;
        this.username = username;
        this.email = email;
        this.name = name;
        this.password = password;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserProfileUpdateRequest)) {
            return false;
        }
        UserProfileUpdateRequest userProfileUpdateRequest = (UserProfileUpdateRequest) other;
        if (!Intrinsics.areEqual(this.apiKey, userProfileUpdateRequest.apiKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appVersion, userProfileUpdateRequest.appVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.username, userProfileUpdateRequest.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.email, userProfileUpdateRequest.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, userProfileUpdateRequest.name)) {
            return false;
        }
        // Fields are compared in declaration order, and the first mismatch returns false.
        return Intrinsics.areEqual(this.password, userProfileUpdateRequest.password);
    }

    @Override
    public final int hashCode() {
        // Folds the six field hashes in declaration order, multiplying by 31 between them, so
        // equal requests hash alike. Large values wrap around in int arithmetic, which does not
        // affect that.
        int iD8 = ((((this.apiKey.hashCode() * 31 + this.appVersion.hashCode()) * 31 + this.username.hashCode()) * 31 + this.email.hashCode()) * 31 + this.name.hashCode()) * 31;
        return this.password.hashCode() + iD8;
    }

    @Override
    public final String toString() {
        // The output lists every field, the password and API key among them.
        StringBuilder sb = new StringBuilder("UserProfileUpdateRequest(apiKey=");
        sb.append(this.apiKey);
        sb.append(", appVersion=");
        sb.append(this.appVersion);
        sb.append(", username=");
        sb.append(this.username);
        sb.append(", email=");
        sb.append(this.email);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", password=");
        return sb.append(this.password).append(')').toString();
    }
}
