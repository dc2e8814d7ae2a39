/*
 * Immutable Gson-mapped canvas size; ratio divides width by height as floats, so 1200 by 800 gives
 * 1.5.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

data class SpreadCanvas(@SerializedName("fileprefix") val fileprefix: String,
                        @SerializedName("width") val width: Int,
                        @SerializedName("height") val height: Int) {

    val ratio get() = width.toFloat() / height.toFloat()
}
