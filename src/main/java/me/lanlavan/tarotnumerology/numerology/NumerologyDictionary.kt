package me.lanlavan.tarotnumerology.numerology

import android.content.Context
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * The numerology texts of assets/numerology/dictionary.json, one nested object read by key path:
 * "<scope>/<n>", "explanations/<scope>", "day/<n>/summary" or "description", "letters/<A-Z>".
 * MainActivity loads it once when it starts.
 */
object NumerologyDictionary {
    private var data = JsonObject()

    fun initialize(context: Context) {
        context.assets.open("numerology/dictionary.json").reader().use {
            data = JsonParser.parseReader(it).asJsonObject
        }
    }

    /**
     * The text at the path of keys, or "" when a key is missing or the path ends on an object.
     */
    fun getNumerologyData(vararg keys: String): String {
        var node: JsonElement? = data
        for (key in keys) {
            node = (node as? JsonObject)?.get(key)
        }
        return if (node != null && node.isJsonPrimitive) node.asString else ""
    }
}
