package me.lanlavan.tarotnumerology.tarot;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType;

/**
 * Serialization only; the JSON form is whatever SavedSpreadsManager.serializeCartomancyType
 * produces.
 */
public final class TarotDeckCartomancySerializer implements JsonSerializer<TarotDeckCartomancyType> {
    @Override
    public JsonElement serialize(TarotDeckCartomancyType src, Type typeOfSrc, JsonSerializationContext context) {
        return SavedSpreadsManager.serializeCartomancyType(src, typeOfSrc, context);
    }
}
