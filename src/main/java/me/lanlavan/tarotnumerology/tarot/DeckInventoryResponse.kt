/*
 * Response envelope with a status, products keyed by integer id, and optional error fields.
 */
package me.lanlavan.tarotnumerology.tarot

data class DeckInventoryResponse(
    val status: String?,
    val data: Map<Int, DeckProduct>?,
    val error_description: String?,
    val error_code: String?
)
