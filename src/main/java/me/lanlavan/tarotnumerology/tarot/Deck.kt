package me.lanlavan.tarotnumerology.tarot

/**
 * As a data class, equals and hashCode cover every field, including the mutable ones. Nearly every
 * field may be null, so readers must handle it.
 */
data class Deck(
    val id: Int,
    var Title: String,
    val Version: Int,
    var Copyright: String?,
    val SKU: String?,
    var PlaySKU: String?,
    val Size: Int,
    var Complete: Boolean,
    val Website: String?,
    val Type: DeckType?,
    val Description: DeckDescription?,
    val Suits: List<DeckSuit>?,
    var CardBacks: List<CardBack>?,
    var TableCloths: List<TableCloth>?,
    val Languages: List<String>?,
    var Authors: List<String>?,
    var Packaging: Packaging?,
    var VisualEffects: VisualEffects?,
    var Library: List<DeckLibraryBook>?,
)
