/*
 * Holds one spread category as read by Gson, with each property bound to a lowercase JSON key.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

/**
 * Each property is mutable and nullable; id, ordering and type default to 0.
 */
data class SpreadCategory(

    @SerializedName("id")
    var id: Int? = 0,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("ordering")
    var ordering: Int? = 0,

    @SerializedName("type")
    var type: Int? = 0

)
