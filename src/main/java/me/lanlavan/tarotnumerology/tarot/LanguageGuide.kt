/*
 * Gson fills the HTML and PlainText keys with GuideDetail objects; either may stay null.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

data class LanguageGuide(
    @SerializedName("HTML") var HTML: GuideDetail? = null,
    @SerializedName("PlainText") var plainText: GuideDetail? = null
)
