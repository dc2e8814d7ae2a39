package me.lanlavan.tarotnumerology.utils

/** State that lasts as long as the app's process. */
object AppState {
    /** True until the favourites screen has weighed the review prompt once in this session. */
    var reviewPromptPending = true
}
