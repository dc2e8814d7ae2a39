package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

/**
 * Represents the book structure
 *
 * @property filename the file name of the book
 * @property title the title of the book
 */
data class DeckLibraryBook(
    @SerializedName("Filename" ) val filename : String,
    @SerializedName("Title"    ) val title    : String,
    var builtIn: Boolean = false
)
