/*
 * Carries a deck store purchase reply as a status, a URL and error details, each of which may be
 * null.
 */
package me.lanlavan.tarotnumerology.tarot

data class DeckStorePurchaseResponse(
    val status: String?,
    val url: String?,
    val error_description: String?,
    val error_code: String?
)
