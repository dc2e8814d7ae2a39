/*
 * Keeps the user's custom spread layouts in one JSON file, UserSpreadFormats.json, under a
 * Cartomancy folder in the app's external files directory, as a map from integer layout ID to
 * SpreadLayout. Each change loads the whole map, edits it and writes the whole file back. Each
 * Gson instance registers the same cartomancy-type adapter, so stored, imported and shared JSON
 * encode that type the same way. Loaded layouts become SpreadFormat entries for lookup and
 * listing, and single layouts move in and out as JSON through import and a FileProvider-shared
 * temporary file.
 */
package me.lanlavan.tarotnumerology.tarot

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import preferences.AppPreferences
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlin.random.Random

class UserSpreadsManager {

    /**
     * Gives IDs from 1,000,000 to 2,000,999,999, which stays below Int.MAX_VALUE. The ID is not
     * checked against stored ones, so a repeat replaces that entry when saved.
     */
    fun createNewLayoutID():Int{
        val randomMax = 2_000_000_000
        val r = Random
        val newID = 1_000_000 + r.nextInt(randomMax)
        return newID
    }

    fun removeUserSpread(context: Context, layoutID:Int) {
        val spreads = this.loadSpreads(context)
        // With no file there is nothing to remove, and nothing is written.
        val mutableSpreads = spreads?.toMutableMap() ?: return
        mutableSpreads.remove(layoutID)
        this.saveSpreads(context, mutableSpreads)
    }

    fun saveSpreads(context: Context, userSpreads:MutableMap<Int,SpreadLayout>) {
        val gson = GsonBuilder()
            .registerTypeAdapter(TarotDeckCartomancyType::class.java,
                TarotDeckCartomancyTypeAdapter()).create()
        val jsonObject = gson.toJson(userSpreads)
        val cartomancyDir = topLevelCartomancyDirectory(context)
        val formatsFile = File(cartomancyDir, "UserSpreadFormats.json")
        // Replaces the whole file, so the map passed in must hold every layout to keep.
        formatsFile.writeText(jsonObject)
    }

    fun loadSpreads(context: Context) : Map<Int,SpreadLayout>? {
        val cartomancyDir = this.topLevelCartomancyDirectory(context)
        val fileName = "UserSpreadFormats.json"
        // A missing file gives null, not an empty map; callers treat null as no layouts.
        if (!cartomancyDir.resolve(fileName).exists()) return null
        val formatsFile = File(cartomancyDir, fileName)
        val formatsFP = FileInputStream(formatsFile)
        val formatsFR = InputStreamReader(formatsFP, Charsets.UTF_8)
        // Cartomancy types are stored by their numeric id
        // An id with no matching entry throws, which fails the whole load rather than skipping
        // that layout.
        val gson = GsonBuilder()
            .registerTypeAdapter(TarotDeckCartomancyType::class.java, TarotDeckCartomancyTypeAdapter()).create()
        val type = object : TypeToken<Map<Int,SpreadLayout>>() {}.type
        // Closing the reader also closes the underlying stream, even when parsing throws.
        val spreads: Map<Int,SpreadLayout> = try { gson.fromJson(formatsFR, type) } finally { formatsFR.close() }
        return spreads
    }

    fun spreadFormatForLayoutID(context:Context, layoutID:Int):SpreadFormat? {
        val layouts = this.loadSpreads(context)
        val layout = layouts?.get(layoutID) ?: return null
        // The name and cards must be set, or the non-null assertions throw.
        val format = SpreadFormat(layoutID, layout.cartomancy, 0, layout.name!!, layout.cards!!.frames.size, true, 0, null, "", layout)
        return format
    }
    fun publishedSpreadsFormatMap(context: Context, onlyForCartomancy:TarotDeckCartomancyType?): MutableMap<String, SpreadFormat> {
        val formats = mutableMapOf<String, SpreadFormat>()
        // User spreads are listed only for Pro users; otherwise the map is empty.
        if (AppPreferences.isProUser(context)) {
            val items = this.loadSpreads(context)
            items?.forEach { item ->
                val layout =  item.value
                // Only layouts marked complete are listed. Layouts with no cartomancy type pass
                // every filter, and keys are stored as strings.
                if (layout.complete == true) {
                    if (onlyForCartomancy == null || layout.cartomancy == null || layout.cartomancy == onlyForCartomancy) {
                        val format = SpreadFormat(item.key, layout.cartomancy, 0, layout.name!!, layout.cards!!.frames.size, true, 0, null, "", layout)
                        formats[item.key.toString()] = format
                    }
                }
            }
        }
        return formats
    }
      /**
       * The layout is not stored until saveLayout is called.
       */
      fun createNewLayout(): SpreadLayout? {
          val layout = SpreadLayout()
          layout.id = this.createNewLayoutID()
          layout.complete = false
          return layout
      }

    fun loadLayout(context: Context,layoutID: Int): SpreadLayout? {
        var userSpreads = this.loadSpreads(context)
        return userSpreads?.get(layoutID)
    }

    fun saveLayout(context:Context, userSpread:SpreadLayout) {
        var userSpreads = this.loadSpreads(context)?.toMutableMap()
        if (userSpreads == null) userSpreads = mutableMapOf()
        // Assigns a new ID to the passed object itself when it has none, so the caller sees the
        // ID.
        if (userSpread.id == null) {
            userSpread.id = this.createNewLayoutID()
        }
        userSpreads[userSpread.id!!] = userSpread
        this.saveSpreads(context,userSpreads)
    }

    fun topLevelCartomancyDirectory(context: Context):File {
        val externalStorageDirectory = context.getExternalFilesDir(null)
        var growTargetDirectory = File(externalStorageDirectory,"Cartomancy")
        if (!growTargetDirectory.exists()) { growTargetDirectory.mkdirs() }
        return growTargetDirectory
    }
    fun importSpreadLayoutFile(context: Context, layoutString:String, answer:(Boolean) -> Unit) {
        // Runs on the IO dispatcher, and the callback is invoked there, not on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val adapter =  TarotDeckCartomancyTypeAdapter()
            val gsonBuilder = GsonBuilder()
            val gson = gsonBuilder.registerTypeAdapter(TarotDeckCartomancyType::class.java, adapter).create()
            val description = object : TypeToken<SpreadLayout>() {}.type
            val layout = try { gson.fromJson<SpreadLayout>(layoutString,description) } catch (ex:Exception) { null }
            // Unparsable JSON is rejected. An incomplete layout may lack a name and cards, but a
            // complete one needs both.
            if (layout==null || (layout.complete == true && (layout.name == null || layout.cards == null)))  {
                answer(false)
            } else {
                // The imported layout keeps its own ID, so it replaces any stored layout with that
                // ID.
                UserSpreadsManager().saveLayout(context, layout)
                answer(true)
            }
        }
    }
    fun createShareableSpreadLayoutFile(context: Context, spreadObject:Any, fileName:String):Uri {
        val tmpDir = File(context.getExternalFilesDir(null), "tmp")
        // Earlier files in tmp are deleted, so only the newest shared file remains.
        if (tmpDir.exists()) {
            tmpDir.listFiles()?.forEach { file -> file.delete() }
        } else {
            tmpDir.mkdir()
        }
        val gsonBuilder = GsonBuilder()
        val gson = gsonBuilder.registerTypeAdapter(TarotDeckCartomancyType::class.java, TarotDeckCartomancyTypeAdapter()).create()
        val layoutJSON = gson.toJson(spreadObject)
       val layoutFile = File(tmpDir, fileName)

        layoutFile.writeText(layoutJSON)
        // The authority is the package name plus ".provider" and must match the app's FileProvider
        // declaration.
        return FileProvider.getUriForFile(context, context.applicationContext?.packageName+ ".provider", layoutFile)
    }

}
