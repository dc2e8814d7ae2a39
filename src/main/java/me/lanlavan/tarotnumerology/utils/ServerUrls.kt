package me.lanlavan.tarotnumerology.utils

/**
 * Base URLs of the app's own server (accounts, bug reports, AI readings) and of the deck store,
 * read by every Retrofit.Builder as baseUrl(...). A system property of the same name overrides
 * each, so tests and the start command point them at the stand-ins in stubs/server.
 */
object ServerUrls {
    const val APP_SERVER = "tarotnumerology.appServerUrl"
    const val DECK_STORE = "tarotnumerology.deckStoreUrl"

    @JvmStatic
    val appServer: String
        get() = System.getProperty(APP_SERVER, "https://api.tarotnumerology.example/")

    @JvmStatic
    val deckStore: String
        get() = System.getProperty(DECK_STORE, "https://api.deckstore.example/")
}
