/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which is not served and
 * not rebuilt (README, "Stand-ins"). Events are written to the log and sent nowhere. Only the
 * members the app calls, under their public names.
 */
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "$name $params")
    }

    object Event {
        const val SIGN_UP = "sign_up"
        const val VIEW_ITEM = "view_item"
    }

    object Param {
        const val CURRENCY = "currency"
        const val ITEMS = "items"
        const val ITEM_CATEGORY = "item_category"
        const val ITEM_ID = "item_id"
        const val ITEM_NAME = "item_name"
        const val METHOD = "method"
        const val PRICE = "price"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
