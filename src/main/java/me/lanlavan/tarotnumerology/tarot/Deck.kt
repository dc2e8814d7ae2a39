/*
 * Describes one deck as read by Gson. Capitalized JSON keys map to fields through SerializedName,
 * while id and SKU have no annotation and so match keys spelled exactly like the field names.
 * Nested types hold the deck's suits, card backs, table cloths, packaging and library books.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

/**
 * Only id, title, version, size and complete are non-nullable; every list and nested object is
 * nullable, so absent keys leave them null. The var fields can be reassigned after parsing.
 */
data class Deck(
    val id: Int,
    @SerializedName("Title") var title: String,
    @SerializedName("Version") val version: Int,
    @SerializedName("Copyright") var copyright: String?,
    val SKU: String?,
    @SerializedName("PlaySKU") var playSKU: String?,
    @SerializedName("Size") val size: Int,
    @SerializedName("Complete") var complete: Boolean,
    @SerializedName("Website") val website: String?,
    @SerializedName("Type") val type: DeckType?,
    @SerializedName("Description") val description: DeckDescription?,
    @SerializedName("Suits") val suits: List<DeckSuit>?,
    @SerializedName("CardBacks") var cardBacks: List<CardBack>?,
    @SerializedName("TableCloths") var tableCloths: List<TableCloth>?,
    @SerializedName("Languages") val languages: List<String>?,
    @SerializedName("Authors") var authors: List<String>?,
    @SerializedName("Packaging") var packaging: Packaging?,
    @SerializedName("VisualEffects") var visualEffects: VisualEffects?,
    @SerializedName("Library") var library: List<DeckLibraryBook>?,
)
