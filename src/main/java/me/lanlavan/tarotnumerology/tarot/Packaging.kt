/*
 * Gson maps the BoxCover key of a packaging object to boxCover.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

data class Packaging(
    @SerializedName("BoxCover") val boxCover: String
)
