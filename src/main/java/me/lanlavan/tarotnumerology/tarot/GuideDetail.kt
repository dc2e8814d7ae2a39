package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

// Model class for the details of each guide
data class GuideDetail(
    @SerializedName("General")
    var general: String,
    @SerializedName("Day")
    val day: String? = null,
    @SerializedName("Forecast")
    val forecast: String? = null,
    @SerializedName("Poem")
    val poem: String? = null
)
