/*
 * Fits tarot spread views to their canvas once a layout pass has given the canvas its real size. A
 * kind of 8 treats the target as a spread editor: a pending schema becomes an editable user
 * layout, an empty editor gets default card sizes from the canvas width, and existing card and
 * label views are re-added and, when the canvas size differs from the saved frame, rescaled about
 * the center. Any other kind treats the target as a spread view and marks it ready to draw. The
 * editor branch records the canvas size as the layout frame and then unregisters the listener, so
 * it runs once per registration.
 */
package app.layout

import app.core.SortComparator

import android.app.Activity
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.RelativeLayout.LayoutParams as CanvasLayoutParams

import androidx.appcompat.widget.ActivityChooserView
import androidx.appcompat.widget.AppCompatSpinner

import com.google.android.material.navigation.NavigationView
import com.skydoves.colorpickerview.ColorPickerView

import me.lanlavan.tarotnumerology.tarot.UserSpreadsManager
import me.lanlavan.tarotnumerology.tarot.ViewFrame
import me.lanlavan.tarotnumerology.ui.tarot.SpreadEditor
import me.lanlavan.tarotnumerology.ui.tarot.SpreadView

/**
 * Layout listener shared by several views; [kind] selects how [target] is handled.
 */
class GlobalLayoutDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Runs after each layout pass of the tree it is registered on, so the canvas width and height
     * read below are the measured sizes.
     */
    override fun onGlobalLayout() {
        when (kind) {
            8 -> {
                val editor = target as SpreadEditor
                // A pending schema is converted once. It is loaded at the canvas size, given a
                // fresh id from UserSpreadsManager, suffixed " (User Modified)", flagged
                // incomplete and applied. It is then cleared at the end of the block so later
                // passes skip this step.
                if (editor.spreadSchema != null) {
                    editor.prepareForSchema()
                    val schema = editor.spreadSchema
                    if (schema != null) {
                        schema.loadSpreadLayout(editor.spreadCanvas.width, editor.spreadCanvas.height)
                    }
                    editor.spreadLayout = editor.spreadSchema?.layout
                    val layout = editor.spreadLayout
                    if (layout != null) {
                        layout.id = UserSpreadsManager().createNewLayoutID()
                    }
                    val layout2 = editor.spreadLayout
                    if (layout2 != null) {
                        layout2.name = editor.spreadLayout?.name + " (User Modified)"
                    }
                    val layout3 = editor.spreadLayout
                    if (layout3 != null) {
                        layout3.complete = false
                    }
                    editor.applyLayout()
                    editor.spreadSchema = null
                }
                val list = editor.cardViews
                // With no card views yet, the layout gets a frame equal to the canvas, plus
                // default sizes. For example, a 1080-pixel-wide canvas gives cards 180 wide and
                // 291 tall (180 × 1.618034 = 291.2, truncated), with label text size 14.
                if (list.isEmpty()) {
                    val layout = editor.spreadLayout!!
                    layout.frame = ViewFrame(editor.spreadCanvas.width, editor.spreadCanvas.height)
                    val frame = editor.spreadLayout!!.frame!!
                    val cardWidth = frame.width!! / 6
                    editor.cardWidth = cardWidth
                    editor.baseCardWidth = cardWidth
                    // card height follows the golden ratio
                    val cardHeight = (cardWidth * 1.618034f).toInt()
                    editor.cardHeight = cardHeight
                    editor.baseCardHeight = cardHeight
                    editor.labelTextSize = 14
                    editor.setupNewLayout()
                } else {
                    // Clearing the canvas and re-adding every card, in SortComparator(21) order,
                    // and then every label, in list order, rebuilds the child order. Each view is
                    // detached from any current parent first, because adding a view that still has
                    // a parent throws.
                    editor.spreadCanvas.removeAllViews()
                    list.sortedWith(SortComparator(21)).forEach { c ->
                        val parent = c.getParent()
                        if (parent is ViewGroup) {
                            parent.removeView(c)
                        }
                        editor.spreadCanvas.addView(c)
                    }
                    val labels = editor.labelViews
                    labels.forEach { l ->
                        val parent = l.getParent()
                        if (parent is ViewGroup) {
                            parent.removeView(l)
                        }
                        editor.spreadCanvas.addView(l)
                    }
                    val width = editor.spreadCanvas.width
                    val height = editor.spreadCanvas.height
                    val layout = editor.spreadLayout!!
                    // Rescaling runs only when the saved frame has both sizes and they differ from
                    // the current canvas. Otherwise the views keep the layout params they already
                    // had.
                    if (layout.frame != null && layout.frame!!.height != null && layout.frame!!.width != null) {
                        val frameHeight = editor.spreadLayout!!.frame!!.height!!
                        val frameWidth = editor.spreadLayout!!.frame!!.width!!
                        if (frameWidth != width || frameHeight != height) {
                            // The canvas is emptied again so each view can be re-added below with
                            // its rescaled params.
                            editor.spreadCanvas.removeAllViews()
                            val canvasHeight = height.toFloat()
                            val canvasWidth = width.toFloat()
                            val oldHeight = frameHeight.toFloat()
                            val oldWidth = frameWidth.toFloat()
                            // the smaller of both axis ratios keeps the saved layout inside the canvas
                            var scale: Float
                            // Take a 1000×2000 frame shown on a 1080×1920 canvas: the height ratio
                            // is 0.96 and the width ratio is 1.08, so 0.96 is used. When both
                            // aspect ratios are equal, the height ratio is taken directly, since
                            // it matches the width ratio.
                            if (canvasHeight / canvasWidth == oldHeight / oldWidth) {
                                scale = canvasHeight / oldHeight
                            } else {
                                scale = canvasHeight / oldHeight
                                val widthScale = canvasWidth / oldWidth
                                if (!(scale < widthScale)) {
                                    scale = widthScale
                                }
                            }
                            // Card sizes come from the saved layout's dimensions, not from the
                            // current views, so 200×320 at scale 0.96 becomes 192×307. Missing
                            // dimensions yield 0.
                            val cardWidth = editor.spreadLayout!!.cards?.dimensions?.width ?: 0
                            val scaledWidth = (cardWidth * scale).toInt()
                            editor.baseCardWidth = scaledWidth
                            editor.cardWidth = scaledWidth
                            val cardHeight = editor.spreadLayout!!.cards?.dimensions?.height ?: 0
                            val scaledHeight = (cardHeight * scale).toInt()
                            editor.baseCardHeight = scaledHeight
                            editor.cardHeight = scaledHeight
                            val centerX = canvasWidth / 2f
                            val centerY = canvasHeight / 2f
                            val oldCenterX = oldWidth / 2f
                            val oldCenterY = oldHeight / 2f
                            list.forEach { c ->
                                val card = c.getTag() as Int - 1
                                val f = editor.spreadLayout!!.cards!!.frames[card]
                                val x = f.x?.toFloat() ?: 0f
                                val y = f.y?.toFloat() ?: 0f
                                val cardX = app.core.CompiledSteps.scaleAbout(x, oldCenterX, scale, centerX)
                                val cardY = app.core.CompiledSteps.scaleAbout(y, oldCenterY, scale, centerY)
                                val halfWidth = (editor.cardWidth / 2).toFloat()
                                val halfHeight = (editor.cardHeight / 2).toFloat()
                                val r = Rect(
                                    (cardX - halfWidth).toInt(),
                                    (cardY - halfHeight).toInt(),
                                    (cardX + halfWidth).toInt(),
                                    (cardY + halfHeight).toInt()
                                )
                                // The rectangle is expressed as a width and height plus left and
                                // top margins inside the canvas.
                                val params = CanvasLayoutParams(r.width(), r.height())
                                params.leftMargin = r.left
                                params.topMargin = r.top
                                c.layoutParams = params
                                editor.spreadCanvas.addView(c)
                            }
                            labels.forEach { l ->
                                val qLbl = l.getTag() as Int - 1
                                val f = editor.spreadLayout!!.labels!!.frames[qLbl]
                                val labelWidth = f.width?.toFloat() ?: 0f
                                val labelHeight = f.height?.toFloat() ?: 0f
                                val x = f.x?.toFloat() ?: 0f
                                val y = f.y?.toFloat() ?: 0f
                                val labelX = app.core.CompiledSteps.scaleAbout(x, oldCenterX, scale, centerX)
                                val labelY = app.core.CompiledSteps.scaleAbout(y, oldCenterY, scale, centerY)
                                // Label sizes are scaled from each label's own saved frame, not
                                // from the editor's card size.
                                val halfWidth = labelWidth * scale / 2f
                                val halfHeight = labelHeight * scale / 2f
                                val r = Rect(
                                    (labelX - halfWidth).toInt(),
                                    (labelY - halfHeight).toInt(),
                                    (labelX + halfWidth).toInt(),
                                    (labelY + halfHeight).toInt()
                                )
                                // Labels keep the scaled width, but their height is WRAP_CONTENT
                                // (-2). The scaled height therefore only affects the top margin.
                                val params = CanvasLayoutParams(r.width(), -2)
                                params.leftMargin = r.left
                                params.topMargin = r.top
                                l.layoutParams = params
                                editor.spreadCanvas.addView(l)
                            }
                        }
                    }
                    // The frame is set to the current canvas size whether or not rescaling
                    // happened, so any later pass compares against this size.
                    editor.spreadLayout!!.frame = ViewFrame(width, height)
                }
                // Removing the listener here keeps the editor work from repeating on later layout
                // passes.
                editor.spreadCanvas.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
            else -> {
                val fragment = target as SpreadView
                // The fragment is flagged ready only while it is attached. The spread is drawn
                // into its root view only when one is already set; otherwise only the flag
                // changes.
                if (fragment.isAdded()) {
                    fragment.viewReady = true
                    if (fragment.spread != null) {
                        fragment.displaySpreadView(fragment.rootView)
                    }
                }
            }
        }
    }
}
