/*
 * Holds the subscription-products reply as an immutable value whose fields are bound to JSON keys
 * through @SerializedName. Gson builds it without calling either constructor, so a key missing
 * from the JSON leaves its field null, the lists included. The second constructor supplies
 * Kotlin-style defaults from a bitmask. equals, hashCode and toString all cover the same fifteen
 * fields in declaration order.
 */
package me.lanlavan.tarotnumerology.aiservices;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.EmptyList;

/**
 * Fields are final and only read through getters, so an instance does not change after it is
 * built.
 */
public final class SubscriptionProductsResponse {
    @com.google.gson.annotations.SerializedName(value = "status")
    private final String status;

    @com.google.gson.annotations.SerializedName(value = "defaultproduct")
    private final String defaultproduct;

    @com.google.gson.annotations.SerializedName(value = "spreadreaderstitle")
    private final String spreadreaderstitle;

    @com.google.gson.annotations.SerializedName(value = "readersprofile")
    private final String readersprofile;

    @com.google.gson.annotations.SerializedName(value = "guestuserguide")
    private final String guestuserguide;

    /**
     * The JSON key "subsku" fills subscriptionsSKU, so the Java name and the key differ.
     */
    @com.google.gson.annotations.SerializedName(value = "subsku")
    private final String subscriptionsSKU;

    /**
     * These lists come straight from the JSON array. They are empty lists only when an instance is
     * built through the defaults constructor with their bits set.
     */
    @com.google.gson.annotations.SerializedName(value = "subproducts")
    private final List<AISubscriptionProduct> subproducts;

    @com.google.gson.annotations.SerializedName(value = "topupproducts")
    private final List<AISubscriptionProduct> topupproducts;

    @com.google.gson.annotations.SerializedName(value = "subsbodyunavailable")
    private final String subsbodyunavailable;

    @com.google.gson.annotations.SerializedName(value = "substitleunavailable")
    private final String substitleunavailable;

    @com.google.gson.annotations.SerializedName(value = "userguide")
    private final String userguide;

    @com.google.gson.annotations.SerializedName(value = "uglastupdate")
    private final String uglastupdate;

    /**
     * Boxed Integer rather than int, so an absent "avgreadingtime" stays null instead of becoming
     * 0.
     */
    @com.google.gson.annotations.SerializedName(value = "avgreadingtime")
    private final Integer avgReadingTime;

    /**
     * The error keys map to errDescription and error_code, and they can be set next to the normal
     * fields in the same reply.
     */
    @com.google.gson.annotations.SerializedName(value = "error_description")
    private final String errDescription;
    @com.google.gson.annotations.SerializedName(value = "error_code")
    private final String error_code;

    /**
     * Stores each argument as given, without checks or copies, so a caller's list is shared with
     * this object.
     */
    public SubscriptionProductsResponse(String str, String str2, String str3, String str4, String str5, String str6, List<AISubscriptionProduct> list, List<AISubscriptionProduct> list2, String str7, String str8, String str9, String str10, Integer num, String str11, String str12) {
        this.status = str;
        this.defaultproduct = str2;
        this.spreadreaderstitle = str3;
        this.readersprofile = str4;
        this.guestuserguide = str5;
        this.subscriptionsSKU = str6;
        this.subproducts = list;
        this.topupproducts = list2;
        this.subsbodyunavailable = str7;
        this.substitleunavailable = str8;
        this.userguide = str9;
        this.uglastupdate = str10;
        this.avgReadingTime = num;
        this.errDescription = str11;
        this.error_code = str12;
    }

    /**
     * Bit n of the mask chooses the default for the (n+1)th parameter: null for strings and
     * EmptyList for the two lists. For example, mask 192 (64 | 128) empties both lists and keeps
     * the other arguments. Bit 4096 is never tested, so num is always passed through unchanged.
     * The marker parameter only gives this constructor a separate signature.
     */
    public SubscriptionProductsResponse(String str, String str2, String str3, String str4, String str5, String str6, List list, List list2, String str7, String str8, String str9, String str10, Integer num, String str11, String str12, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : str3, (i & 8) != 0 ? null : str4, (i & 16) != 0 ? null : str5, (i & 32) != 0 ? null : str6, (i & 64) != 0 ? EmptyList.INSTANCE : list, (i & 128) != 0 ? EmptyList.INSTANCE : list2, (i & 256) != 0 ? null : str7, (i & 512) != 0 ? null : str8, (i & 1024) != 0 ? null : str9, (i & 2048) != 0 ? null : str10, num, (i & 8192) != 0 ? null : str11, (i & 16384) != 0 ? null : str12);
    }

    public final Integer getAvgReadingTime() {
        return this.avgReadingTime;
    }

    public final String getDefaultproduct() {
        return this.defaultproduct;
    }

    public final String getError_code() {
        return this.error_code;
    }

    public final String getGuestuserguide() {
        return this.guestuserguide;
    }

    public final String getStatus() {
        return this.status;
    }

    /**
     * The checks stop at the first field that differs. Intrinsics.areEqual treats two nulls as
     * equal, and the lists are compared element by element through their equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubscriptionProductsResponse)) {
            return false;
        }
        SubscriptionProductsResponse subscriptionProductsResponse = (SubscriptionProductsResponse) obj;
        if (!Intrinsics.areEqual(this.status, subscriptionProductsResponse.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.defaultproduct, subscriptionProductsResponse.defaultproduct)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.spreadreaderstitle, subscriptionProductsResponse.spreadreaderstitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.readersprofile, subscriptionProductsResponse.readersprofile)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.guestuserguide, subscriptionProductsResponse.guestuserguide)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subscriptionsSKU, subscriptionProductsResponse.subscriptionsSKU)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subproducts, subscriptionProductsResponse.subproducts)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.topupproducts, subscriptionProductsResponse.topupproducts)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subsbodyunavailable, subscriptionProductsResponse.subsbodyunavailable)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.substitleunavailable, subscriptionProductsResponse.substitleunavailable)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userguide, subscriptionProductsResponse.userguide)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uglastupdate, subscriptionProductsResponse.uglastupdate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avgReadingTime, subscriptionProductsResponse.avgReadingTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errDescription, subscriptionProductsResponse.errDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error_code, subscriptionProductsResponse.error_code)) {
            return false;
        }
        return true;
    }

    public final List<AISubscriptionProduct> getSubproducts() {
        return this.subproducts;
    }

    public final String getSubscriptionsSKU() {
        return this.subscriptionsSKU;
    }

    public final List<AISubscriptionProduct> getTopupproducts() {
        return this.topupproducts;
    }

    /**
     * Each step adds a field's hash, counting null as 0, and multiplies by 31. The last field is
     * added without a multiply, so an instance with all fields null hashes to 0. Equal objects
     * give equal hashes because the same fields are used as in equals.
     */
    @Override
    public final int hashCode() {
        String str = this.status;
        int hashCode = 0;
        int hashCode2 = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.defaultproduct;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.spreadreaderstitle;
        int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.readersprofile;
        int hashCode5 = (hashCode4 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.guestuserguide;
        int hashCode6 = (hashCode5 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.subscriptionsSKU;
        int hashCode7 = (hashCode6 + (str6 == null ? 0 : str6.hashCode())) * 31;
        List<AISubscriptionProduct> list = this.subproducts;
        int hashCode8 = (hashCode7 + (list == null ? 0 : list.hashCode())) * 31;
        List<AISubscriptionProduct> list2 = this.topupproducts;
        int hashCode9 = (hashCode8 + (list2 == null ? 0 : list2.hashCode())) * 31;
        String str7 = this.subsbodyunavailable;
        int hashCode10 = (hashCode9 + (str7 == null ? 0 : str7.hashCode())) * 31;
        String str8 = this.substitleunavailable;
        int hashCode11 = (hashCode10 + (str8 == null ? 0 : str8.hashCode())) * 31;
        String str9 = this.userguide;
        int hashCode12 = (hashCode11 + (str9 == null ? 0 : str9.hashCode())) * 31;
        String str10 = this.uglastupdate;
        int hashCode13 = (hashCode12 + (str10 == null ? 0 : str10.hashCode())) * 31;
        Integer num = this.avgReadingTime;
        int hashCode14 = (hashCode13 + (num == null ? 0 : num.hashCode())) * 31;
        String str11 = this.errDescription;
        int hashCode15 = (hashCode14 + (str11 == null ? 0 : str11.hashCode())) * 31;
        String str12 = this.error_code;
        // hashCode starts at 0 and keeps that value when error_code is null.
        if (str12 != null) {
            hashCode = str12.hashCode();
        }
        return hashCode15 + hashCode;
    }

    public final String getUglastupdate() {
        return this.uglastupdate;
    }

    public final String getUserguide() {
        return this.userguide;
    }

    @Override
    public final String toString() {
        // Null fields print as "null" through StringBuilder.append, and the lists print through
        // their own toString.
        StringBuilder sb = new StringBuilder("SubscriptionProductsResponse(status=");
        sb.append(this.status);
        sb.append(", defaultproduct=");
        sb.append(this.defaultproduct);
        sb.append(", spreadreaderstitle=");
        sb.append(this.spreadreaderstitle);
        sb.append(", readersprofile=");
        sb.append(this.readersprofile);
        sb.append(", guestuserguide=");
        sb.append(this.guestuserguide);
        sb.append(", subscriptionsSKU=");
        sb.append(this.subscriptionsSKU);
        sb.append(", subproducts=");
        sb.append(this.subproducts);
        sb.append(", topupproducts=");
        sb.append(this.topupproducts);
        sb.append(", subsbodyunavailable=");
        sb.append(this.subsbodyunavailable);
        sb.append(", substitleunavailable=");
        sb.append(this.substitleunavailable);
        sb.append(", userguide=");
        sb.append(this.userguide);
        sb.append(", uglastupdate=");
        sb.append(this.uglastupdate);
        sb.append(", avgReadingTime=");
        sb.append(this.avgReadingTime);
        sb.append(", errDescription=");
        sb.append(this.errDescription);
        sb.append(", error_code=");
        sb.append(this.error_code);
        sb.append(')');
        return sb.toString();
    }
}
