/*
 * Gson adapter that writes a TarotDeckCartomancyType as its numeric id and reads it back by
 * matching that id against the enum constants.
 */
package me.lanlavan.tarotnumerology.tarot;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType;

public final class TarotDeckCartomancyTypeAdapter
        implements JsonSerializer<TarotDeckCartomancyType>,
        JsonDeserializer<TarotDeckCartomancyType> {
    @Override
    public TarotDeckCartomancyType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // getAsInt expects a JSON number or numeric string; other JSON fails here.
        int id = json.getAsInt();
        TarotDeckCartomancyType[] values = TarotDeckCartomancyType.values();
        for (TarotDeckCartomancyType type : values) {
            if (type.id == id) {
                return type;
            }
        }
        // An id that matches no constant fails the parse rather than returning null.
        throw new JsonParseException("Unknown element id: " + id);
    }

    @Override
    public JsonElement serialize(TarotDeckCartomancyType src, Type typeOfSrc, JsonSerializationContext context) {
        // Writes only the id, the form deserialize reads back.
        return new JsonPrimitive(src.id);
    }
}
