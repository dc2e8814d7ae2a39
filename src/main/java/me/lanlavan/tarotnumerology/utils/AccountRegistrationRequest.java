/*
 * Holds the seven registration fields as an immutable value that Gson writes under the JSON keys
 * named in @SerializedName. The constructor rejects null for every field, so equals, hashCode and
 * toString use each field without null checks.
 */
package me.lanlavan.tarotnumerology.utils;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class AccountRegistrationRequest {
    /**
     * Field names and JSON keys differ, so renaming a field keeps its key but editing an
     * annotation changes the JSON; for example, appVersion is written as appversion.
     */
    @SerializedName("api_key")
    private final String apiKey;
    @SerializedName("appversion")
    private final String appVersion;
    @SerializedName("username")
    private final String username;
    @SerializedName("email")
    private final String email;
    @SerializedName("firstname")
    private final String firstname;
    @SerializedName("lastname")
    private final String lastname;
    @SerializedName("password")
    private final String password;

    public AccountRegistrationRequest(String apiKey, String appVersion, String username, String email, String firstname, String lastname, String password) {
        // Each check throws with the parameter's name at the first null argument, before any field
        // is set.
        Intrinsics.checkNotNullParameter(apiKey, "apiKey");
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(firstname, "firstname");
        Intrinsics.checkNotNullParameter(lastname, "lastname");
        Intrinsics.checkNotNullParameter(password, "password");
        this.apiKey = apiKey;
        this.appVersion = appVersion;
        this.username = username;
        this.email = email;
        this.firstname = firstname;
        this.lastname = lastname;
        this.password = password;
    }

    /**
     * Compares all seven fields in declaration order and stops at the first difference; null or
     * any other type fails the instanceof test.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccountRegistrationRequest)) {
            return false;
        }
        AccountRegistrationRequest rhs = (AccountRegistrationRequest)other;

        if (!Intrinsics.areEqual(this.apiKey, rhs.apiKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appVersion, rhs.appVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.username, rhs.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.email, rhs.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.firstname, rhs.firstname)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastname, rhs.lastname)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.password, rhs.password)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Works out to ((((((apiKey*31 + appVersion)*31 + username)*31 + email)*31 + firstname)*31
        // + lastname)*31 + password) over the string hashes, wrapping on int overflow. It uses the
        // same fields as equals, so equal requests hash alike.
        int hash = apiKey.hashCode();
        hash = (hash * 31 + appVersion.hashCode()) * 31;
        hash = (hash + username.hashCode()) * 31;
        hash = (hash + email.hashCode()) * 31;
        hash = (hash + firstname.hashCode()) * 31;
        hash = (hash + lastname.hashCode()) * 31;
        return password.hashCode() + hash;
    }

    /**
     * Lists every field with its name in declaration order, e.g.
     * AccountRegistrationRequest(apiKey=k, appVersion=v, ...).
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("AccountRegistrationRequest(apiKey=");
        sb.append(apiKey);
        sb.append(", appVersion=");
        sb.append(appVersion);
        sb.append(", username=");
        sb.append(username);
        sb.append(", email=");
        sb.append(email);
        sb.append(", firstname=");
        sb.append(firstname);
        sb.append(", lastname=");
        sb.append(lastname);
        sb.append(", password=");
        return sb.append(password).append(')').toString();
    }
}
