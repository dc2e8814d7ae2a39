package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys are capitalised, as SerializedName gives them; id stays lower case.
 */
data class TableCloth(
    var id: Int,
    @SerializedName("Title") var title: String,
    @SerializedName("Color") var color: ClothColor?,
    @SerializedName("Filename") var filename: String?,
    @SerializedName("Labels") var labels: ClothLabels?
)
