/*
 * Loads a tarot spread definition by id, then picks a canvas and a positioned layout for it. One
 * shared instance, built on the application context, holds the current format, canvas and layout.
 * getInstance reloads the format unless the current one already has that id. loadSpreadLayout must
 * be called after it to fill layout for app spreads, using the canvas whose aspect ratio is
 * closest to the screen or the given view.
 */
package me.lanlavan.tarotnumerology.tarot

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.InputStreamReader
import java.io.Reader
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import kotlin.math.abs

class SpreadSchema private constructor(private val context: Context) {
    var format: SpreadFormat? = null
        private set
    private var canvas: SpreadCanvas? = null
    /**
     * Card positions for the current spread; null until loadSpreadLayout finds a match, or a user
     * spread supplies one.
     */
    var layout: SpreadLayout? = null
        private set

    private fun loadSpread(id: Int) {
        // Only reload spread and layout if id changed
        if (format != null && format!!.id == id) return

        // User spreads come from UserSpreadsManager with their own layout; when that layout is
        // non-null, loadSpreadLayout returns at its first check.
        if (id > 1000000) {
            // Load a user spread.
            format = UserSpreadsManager().spreadFormatForLayoutID(context,id)
            layout = format?.userLayout
        } else {
            // Load an app spread.
            // An unknown element id aborts the whole parse, not just that entry.
            val gson = GsonBuilder().registerTypeAdapter(
                TarotDeckCartomancyType::class.java, TarotDeckCartomancyTypeAdapter()
            ).create()
            val inputReader: Reader =
                InputStreamReader(
                    context.assets.open("spread_formats/spreads.json"),
                    Charsets.UTF_8
                )
            val formatsMap = gson.fromJson<Map<String, SpreadFormat>>(
                inputReader,
                object : TypeToken<Map<String?, SpreadFormat?>?>() {}.type
            )
            inputReader.close()
            // The map is keyed by the id as a decimal string; an id absent from the file leaves
            // format null, and loadSpreadLayout then does nothing.
            format = formatsMap[id.toString()]
            // Clearing layout makes the next loadSpreadLayout call fetch the layout for this app
            // spread.
            layout = null
        }
    }

    /**
     * Picks the smallest gap in width/height ratio: a 1080x2160 screen gives 0.5, so a 600x1200
     * canvas (0.5) beats a 900x1200 one (0.75). An empty list gives null.
     */
    fun getBestMatchingCanvasForDevice(canvases: List<SpreadCanvas>): SpreadCanvas? {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val deviceDisplayframe = DisplayMetrics()
        wm.defaultDisplay.getMetrics(deviceDisplayframe)
        val deviceAspectRatio = deviceDisplayframe.widthPixels.toFloat() / deviceDisplayframe.heightPixels.toFloat()

        return canvases.minByOrNull {
            abs(
                     (it.width.toFloat() / it.height.toFloat()) -
                        deviceAspectRatio)
        }
    }

    fun getBestMatchingCanvasForView(
        canvases: List<SpreadCanvas>,
        layoutPlateauWidth: Int,
        layoutPlateauHeight: Int
    ): SpreadCanvas? {
        val layoutAspectRatio = layoutPlateauWidth.toFloat() / layoutPlateauHeight.toFloat()
        return canvases.minByOrNull { abs( (it.width.toFloat() / it.height.toFloat()) - layoutAspectRatio ) }
    }

    fun loadSpreadLayout(layoutPlateauWidth: Int, layoutPlateauHeight: Int) {
        // Stop early if no spread is loaded or its layout is already set
        if (format == null || layout != null) return;
        val gson = Gson()
        var inputReader: Reader =
            InputStreamReader(
                context.assets.open("spread_formats/spread_canvases.json"),
                Charsets.UTF_8
            )
        val canvases = gson.fromJson<List<SpreadCanvas>>(
            inputReader,
            object : TypeToken<List<SpreadCanvas?>?>() {}.type
        )
        inputReader.close()
        // Width and height both zero fall back to the device screen ratio.
        val found = if (layoutPlateauWidth == 0 && layoutPlateauHeight == 0)
            getBestMatchingCanvasForDevice(canvases)
        else
            getBestMatchingCanvasForView(canvases, layoutPlateauWidth, layoutPlateauHeight)
        if (found == canvas && layout != null) return

        canvas = found

        // The layout file name is "spread_formats/<fileprefix>_<category>.json", so canvas and
        // format together choose the file.
        inputReader =
            InputStreamReader(
                context.assets.open(
                    "spread_formats/" + canvas?.fileprefix
                            + "_" + format?.category + ".json"
                ), Charsets.UTF_8
            )
        val layouts = gson.fromJson<List<SpreadLayout>>(
            inputReader,
            object : TypeToken<List<SpreadLayout?>?>() {}.type
        )

        inputReader.close()


        // Use the first layout matching the spread id, if any
        val foundLayout = layouts.firstOrNull { it.id == format?.id }

        // With no match, layout stays null and the next call repeats the whole lookup.
        if (foundLayout != null) layout = foundLayout
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: SpreadSchema? = null
        /**
         * Only the first call's context is kept; every call runs loadSpread, so a new id switches
         * the spread for every holder of the instance.
         */
        fun getInstance(context: Context, id: Int): SpreadSchema {
            if (instance == null) {
                instance = SpreadSchema(context.applicationContext)
            }
            instance?.loadSpread(id)
            return instance!!
        }
    }
}
