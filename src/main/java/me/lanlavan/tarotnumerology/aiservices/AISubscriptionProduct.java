/*
 * Describes a product that can be bought as a subscription or top-up. Gson fills id, sku,
 * allowance, title, info, purchase button text, price and enabled from the annotated JSON keys.
 * The unannotated public fields topup, selectedOfferToken and billingPeriod can be assigned by any
 * caller, and Gson matches them under their own field names. Equality and hashing take in all
 * eleven fields. Changing price or any public field therefore changes the object's hash, which
 * matters once it sits in a hash-based collection.
 */
package me.lanlavan.tarotnumerology.aiservices;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class AISubscriptionProduct {
    @SerializedName("id")
    private int id;
    @SerializedName("sku")
    private String sku;
    @SerializedName("allowance")
    private int allowance;
    @SerializedName("title")
    private String title;
    @SerializedName("info")
    private String info;
    @SerializedName("purchase_button")
    private String purchaseButton;
    @SerializedName("price")
    private String price;
    @SerializedName("enabled")
    private boolean enabled;
    /**
     * Public and unannotated, so its JSON key is the field name itself. The no-argument
     * constructor leaves it false.
     */
    public boolean topup;
    public String selectedOfferToken;
    public String billingPeriod;

    public final int getAllowance() {
        return this.allowance;
    }

    public final String getInfo() {
        return this.info;
    }

    public final String getPrice() {
        return this.price;
    }

    public final String getPurchaseButton() {
        return this.purchaseButton;
    }

    public final String getSku() {
        return this.sku;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * This is the only setter. Price takes part in equals and hashCode, so setting it changes both
     * results for this object.
     */
    public final void setPrice(String price) {
        this.price = price;
    }

    public AISubscriptionProduct(int id, String sku, int allowance, String title, String info, String purchaseButton, String price, boolean enabled, boolean topup, String selectedOfferToken, String billingPeriod) {
        this.id = id;
        this.sku = sku;
        this.allowance = allowance;
        this.title = title;
        this.info = info;
        this.purchaseButton = purchaseButton;
        this.price = price;
        this.enabled = enabled;
        this.topup = topup;
        this.selectedOfferToken = selectedOfferToken;
        this.billingPeriod = billingPeriod;
    }

    // Default-arguments constructor: a set bit in mask replaces that parameter with its default.
    public AISubscriptionProduct(int id, String sku, int allowance, String title, String info, String purchaseButton, String price, boolean enabled, boolean topup, String selectedOfferToken, String billingPeriod, int mask, DefaultConstructorMarker marker) {
        // Worked case: the no-argument constructor sends mask 2047, which sets every bit from 1
        // through 1024, so every parameter is replaced. Bit 128 makes enabled true even though
        // false was passed, while topup stays false through bit 256.
        this((mask & 1) != 0 ? 0 : id,
                (mask & 2) != 0 ? null : sku,
                (mask & 4) != 0 ? 0 : allowance,
                (mask & 8) != 0 ? null : title,
                (mask & 16) != 0 ? null : info,
                (mask & 32) != 0 ? null : purchaseButton,
                (mask & 64) != 0 ? null : price,
                (mask & 128) != 0 ? true : enabled,
                (mask & 256) != 0 ? false : topup,
                (mask & 512) != 0 ? null : selectedOfferToken,
                (mask & 1024) != 0 ? null : billingPeriod);
    }

    /**
     * Gives Gson a starting object. A product whose JSON has no enabled key therefore ends up
     * enabled, and missing strings stay null.
     */
    public AISubscriptionProduct() {
        this(0, (String)null, 0, (String)null, (String)null, (String)null, (String)null, false, false, (String)null, (String)null, 2047, (DefaultConstructorMarker)null);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AISubscriptionProduct(id=");
        builder.append(this.id);
        builder.append(", sku=");
        builder.append(this.sku);
        builder.append(", allowance=");
        builder.append(this.allowance);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", info=");
        builder.append(this.info);
        builder.append(", purchaseButton=");
        builder.append(this.purchaseButton);
        builder.append(", price=");
        builder.append(this.price);
        builder.append(", enabled=");
        builder.append(this.enabled);
        builder.append(", topup=");
        builder.append(this.topup);
        builder.append(", selectedOfferToken=");
        builder.append(this.selectedOfferToken);
        builder.append(", billingPeriod=");
        builder.append(this.billingPeriod);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public final int hashCode() {
        // Uses the same 31-multiplier fold as the other types, in declaration order. Ints go
        // through Integer.hashCode, which returns the value itself. Booleans go through
        // Boolean.hashCode, which returns 1231 for true and 1237 for false.
        int result = Integer.hashCode(this.id) * 31;
        String sku = this.sku;
        result = (result + (sku == null ? 0 : sku.hashCode())) * 31;
        result = (result + Integer.hashCode(this.allowance)) * 31;
        String title = this.title;
        result = (result + (title == null ? 0 : title.hashCode())) * 31;
        String info = this.info;
        result = (result + (info == null ? 0 : info.hashCode())) * 31;
        String purchaseButton = this.purchaseButton;
        result = (result + (purchaseButton == null ? 0 : purchaseButton.hashCode())) * 31;
        String price = this.price;
        // Price, enabled and topup are folded in one expression. The nesting keeps the same
        // add-then-multiply order as the separate steps above.
        result = (((result
                + (price == null ? 0 : price.hashCode())) * 31 + Boolean.hashCode(this.enabled)) * 31 + Boolean.hashCode(this.topup)) * 31;
        String selectedOfferToken = this.selectedOfferToken;
        result = (result + (selectedOfferToken == null ? 0 : selectedOfferToken.hashCode())) * 31;
        String billingPeriod = this.billingPeriod;
        return result + (billingPeriod != null ? billingPeriod.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(other instanceof AISubscriptionProduct) {
            AISubscriptionProduct product = (AISubscriptionProduct)other;

            // Compares primitive fields with != and strings with null-safe Intrinsics.areEqual,
            // returning false at the first difference. The order of the checks affects only how
            // soon it stops, not the result.
            if(this.id != product.id) {
                return false;
            }

            if(!Intrinsics.areEqual(this.sku, product.sku)) {
                return false;
            }

            if(this.allowance != product.allowance) {
                return false;
            }

            if(!Intrinsics.areEqual(this.title, product.title)) {
                return false;
            }

            if(!Intrinsics.areEqual(this.info, product.info)) {
                return false;
            }

            if(!Intrinsics.areEqual(this.purchaseButton, product.purchaseButton)) {
                return false;
            }

            if(!Intrinsics.areEqual(this.price, product.price)) {
                return false;
            }

            if(this.enabled != product.enabled) {
                return false;
            }

            if(this.topup != product.topup) {
                return false;
            }

            if(!Intrinsics.areEqual(this.selectedOfferToken, product.selectedOfferToken)) {
                return false;
            }

            if(!Intrinsics.areEqual(this.billingPeriod, product.billingPeriod)) {
                return false;
            }
        } else {
            return false;
        }

        // Reached only when the other object is a product and every field matched.
        return true;
    }
}
