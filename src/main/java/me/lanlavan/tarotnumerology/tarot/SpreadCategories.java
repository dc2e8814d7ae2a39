/*
 * Shared holder for the spread categories of one cartomancy type, read from a JSON asset.
 * getInstance creates the single instance on first use with the application context, then asks it
 * to load categories for the requested type. The JSON maps each type's value, as a string, to its
 * list of categories. getCategories returns the most recently loaded list. UserDefined uses
 * Tarot's categories.
 */
package me.lanlavan.tarotnumerology.tarot;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import kotlin.collections.EmptyList;

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType;

public final class SpreadCategories {
    @SuppressLint({"StaticFieldLeak"})
    private static SpreadCategories instance;
    /**
     * Static entry point that stands in for a Kotlin companion object; the static getInstance
     * delegates to it.
     */
    public static final Companion Companion = new Companion(null);
    private List<SpreadCategory> categories;
    private TarotDeckCartomancyType cartomancyLoaded;
    private final Context context;

    public static SpreadCategories getInstance(Context context, TarotDeckCartomancyType cType) {
        return Companion.getInstance(context, cType);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The instance is created once, but every call loads categories for cType, so the result
         * reflects the type of the latest call.
         */
        public final SpreadCategories getInstance(Context context, TarotDeckCartomancyType cType) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(cType, "cType");
            if (SpreadCategories.instance == null) {
                // The application context is stored so the long-lived singleton does not keep an
                // Activity alive.
                Context appContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                SpreadCategories.instance = new SpreadCategories(appContext, null);
            }
            SpreadCategories spreadCategories = SpreadCategories.instance;
            if (spreadCategories != null) {
                spreadCategories.loadCategories(cType);
            }
            SpreadCategories result = SpreadCategories.instance;
            Intrinsics.checkNotNull(result);
            return result;
        }
    }

    /**
     * The marker parameter is unused; it only routes the Companion's call to the private
     * constructor.
     */
    public SpreadCategories(Context context, DefaultConstructorMarker marker) {
        this(context);
    }

    private SpreadCategories(Context context) {
        this.context = context;
        // Empty until the first load.
        categories = EmptyList.INSTANCE;
    }

    public final List<SpreadCategory> getCategories() {
        return categories;
    }

    private final void loadCategories(TarotDeckCartomancyType cType) {
        try {
            // UserDefined has no entry of its own, so it is read as Tarot.
            if (cType == TarotDeckCartomancyType.UserDefined) {
                cType = TarotDeckCartomancyType.Tarot;
            }
            if (cartomancyLoaded == cType) {
                return;
            }
            Gson gson = new Gson();
            InputStream inputStream = this.context.getAssets().open("spread_formats/spread_categories.json");
            Intrinsics.checkNotNullExpressionValue(inputStream, "open(...)");
            Charset charset = Charsets.UTF_8;
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset);
            Type type = new TypeToken<Map<String, ? extends List<? extends SpreadCategory>>>() {
            }.getType();
            // The top-level JSON object maps type keys to lists of categories.
            Object fromJson = gson.fromJson(inputStreamReader, type);
            Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
            Map spreadCategories = (Map) fromJson;
            inputStreamReader.close();
            TarotDeckCartomancyType.Companion.getClass();
            Intrinsics.checkNotNullParameter(cType, "type");
            // The key is the type's value as a string; if the value were 2, the key would be "2".
            Object object = spreadCategories.get(String.valueOf(cType.value));
            // Throws if the JSON has no entry for the type.
            Intrinsics.checkNotNull(object);
            categories = (List) object;
        } catch (Throwable thrown) {
            // Errors from opening or parsing the asset reach the caller unchecked.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so checked exceptions escape without being declared.
        throw (T) thrown;
    }
}
