package me.lanlavan.tarotnumerology.tarot

// Model class for the guides
data class Guides(
    val languageCode: Map<String, LanguageGuide>
)
