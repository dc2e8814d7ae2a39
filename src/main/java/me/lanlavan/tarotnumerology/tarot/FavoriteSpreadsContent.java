/*
 * Keeps one process-wide, ordered list of the user's favorite spreads for a single cartomancy
 * type, held in static state shared by every caller. initialize reads the bundled spread
 * definitions from the assets JSON, a map keyed by string, and adds the user's published spreads
 * for the type. It then keeps only entries whose keys appear in the saved favorite ids and sorts
 * them into the saved order. add and removeAt change the list and then save its full id list
 * through AppPreferences under listCartomancyType. initialize must run for a type before changes
 * are saved under that type's key.
 */
package me.lanlavan.tarotnumerology.tarot;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import preferences.AppPreferences;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType;

public final class FavoriteSpreadsContent {
    public static final FavoriteSpreadsContent INSTANCE = new FavoriteSpreadsContent();
    /**
     * The order of this list is the order in which favorite ids are saved, so reordering it
     * changes what initialize restores.
     */
    public static List<SpreadFormat> favoriteSpreads = new ArrayList();
    /**
     * The key under which add and removeAt save ids; initialize sets it, and it defaults to Tarot
     * before that.
     */
    private static TarotDeckCartomancyType listCartomancyType = TarotDeckCartomancyType.Tarot;

    private FavoriteSpreadsContent() {
    }

    /**
     * Turns each spread's id into a string, in list order; for example, spreads with ids 3 then 7
     * give ["3", "7"].
     */
    private final List<String> getFavoriteIds() {
        Iterable spreads = favoriteSpreads;
        // The list size is only a capacity hint; 10 is used when the size cannot be known.
        Collection ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(spreads, 10));
        for (Object spread : spreads) {
            String id = String.valueOf(((SpreadFormat) spread).getId());
            ids.add(id);
        }
        return CollectionsKt.toList((List) ids);
    }

    public final List<SpreadFormat> getFavoriteSpreads() {
        return favoriteSpreads;
    }

    public final void setFavoriteSpreads(List<SpreadFormat> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        favoriteSpreads = list;
    }

    public final TarotDeckCartomancyType getListCartomancyType() {
        return listCartomancyType;
    }

    public final void setListCartomancyType(TarotDeckCartomancyType tarotDeckCartomancyType) {
        Intrinsics.checkNotNullParameter(tarotDeckCartomancyType, "<set-?>");
        listCartomancyType = tarotDeckCartomancyType;
    }

    public static void initialize(Context context, TarotDeckCartomancyType type) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(type, "type");
            // Registers the custom adapter so cartomancy type values in the JSON become
            // TarotDeckCartomancyType fields.
            Gson gson = new GsonBuilder().registerTypeAdapter(TarotDeckCartomancyType.class, new TarotDeckCartomancyTypeAdapter()).create();
            InputStream inputStream = context.getAssets().open("spread_formats/spreads.json");
            Intrinsics.checkNotNullExpressionValue(inputStream, "open(...)");
            Type jsonType = new TypeToken<Map<String, ? extends SpreadFormat>>() {
            }.getType();
            Charset charset = Charsets.UTF_8;
            Map spreadsRead = (Map) gson.fromJson(new InputStreamReader(inputStream, charset), jsonType);
            Intrinsics.checkNotNullExpressionValue(spreadsRead, "fromJson(...)");
            Map spreadsAll = MapsKt.toMutableMap(spreadsRead);
            inputStream.close();
            UserSpreadsManager userSpreadsManager = new UserSpreadsManager();
            Map userSpreads = userSpreadsManager.publishedSpreadsFormatMap(context, type);
            // User spreads are added last, so a user spread with the same key as a bundled one
            // replaces it.
            spreadsAll.putAll(userSpreads);
            // Set before favorites are read, so later add and removeAt calls save under this same
            // type.
            listCartomancyType = type;
            List favoriteIds = AppPreferences.getFavouriteSpreads(type);
            Map favSpreads = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) spreadsAll.entrySet()) {
                // Matches on the map key, so each spread is kept at most once even if an id is
                // repeated in the saved list.
                if (favoriteIds.contains(entry.getKey())) {
                    favSpreads.put(entry.getKey(), entry.getValue());
                }
            }
            favoriteSpreads = CollectionsKt.toList(favSpreads.values());
            // Keep the spreads in the order of the saved favorite ids
            favoriteSpreads = CollectionsKt.toMutableList((Collection) CollectionsKt.sortedWith(favoriteSpreads, new Comparator() {
                @Override
                public final int compare(Object obj, Object obj2) {
                    // indexOf returns -1 for an id not in the saved list, which sorts that spread
                    // first; with saved ids ["5","2"], spread 5 gets 0 and spread 2 gets 1.
                    int i = favoriteIds.indexOf(String.valueOf(((SpreadFormat) obj).getId()));
                    return ComparisonsKt.compareValues(Integer.valueOf(i), Integer.valueOf(favoriteIds.indexOf(String.valueOf(((SpreadFormat) obj2).getId()))));
                }
            }));
        } catch (Throwable thrown) {
            // IO and JSON errors from reading assets reach the caller unchecked.
            throw sneakyThrow(thrown);
        }
    }

    public final void add(SpreadFormat item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Appends at the end, then saves the whole id list so the stored order matches the list.
        favoriteSpreads.add(item);
        List favIds = getFavoriteIds();
        AppPreferences.saveFavouriteSpreads(listCartomancyType, favIds);
    }

    public final void removeAt(int position) {
        // An out-of-range position changes nothing and saves nothing.
        if (position >= 0 && position < favoriteSpreads.size()) {
            favoriteSpreads.remove(position);
            List favIds = getFavoriteIds();
            AppPreferences.saveFavouriteSpreads(listCartomancyType, favIds);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked because of erasure, so checked exceptions pass through without
        // being declared; the return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
