package app.layout

import app.core.SortComparator
import dropdown.DropDownList
import geometry.PointMapper
import params.CanvasLayoutParams
import popup.ListPopup
import popup.SingleMenuPopup
import text.FormatUtil
import widget.PopupHost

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
    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                val pickerView = target as ColorPickerView
                // The listener is removed first, so this restore runs on the first layout only.
                pickerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val log = ColorPickerView.a0
                val parent = pickerView.parent
                if (parent != null && parent is ViewGroup) {
                    // Lets the selector draw past the picker's bounds.
                    parent.clipChildren = false
                }
                if (pickerView.getPreferenceName() != null) {
                    val preferences = pickerView.W
                    val preferenceName = pickerView.getPreferenceName()
                    val preferences2: SharedPreferences = preferences.preferences as SharedPreferences
                    if (preferenceName != null) {
                        val name = pickerView.getPreferenceName()
                        pickerView.setPureColor(preferences2.getInt(name + "_COLOR", -1))
                        // When no selector position is saved, it defaults to the centre of the
                        // view.
                        val cxy = Point(pickerView.width / 2, pickerView.getMeasuredHeight() / 2)
                        val x = Point(
                            preferences2.getInt(FormatUtil.concat(name, "_SELECTOR_X"), cxy.x),
                            preferences2.getInt(FormatUtil.concat(name, "_SELECTOR_Y"), cxy.y)
                        ).x
                        val y = Point(
                            preferences2.getInt(FormatUtil.concat(name, "_SELECTOR_X"), cxy.x),
                            preferences2.getInt(FormatUtil.concat(name, "_SELECTOR_Y"), cxy.y)
                        ).y
                        val nc: Int = preferences2.getInt(name + "_COLOR", -1)
                        pickerView.C = nc
                        pickerView.D = nc
                        pickerView.E = Point(x, y)
                        pickerView.e(x, y)
                        pickerView.a(pickerView.getColor(), false)
                        pickerView.c(pickerView.E)
                    }
                    val palleteColor: Int = preferences2.getInt(pickerView.getPreferenceName() + "_COLOR", -1)
                    // A saved colour of -1 is treated as nothing saved, so the palette is not
                    // updated.
                    if (pickerView.F.getDrawable() is PaletteDrawable && palleteColor != -1) {
                        // Posted so the palette update runs after this layout pass.
                        pickerView.post(PickerRunnable(pickerView, palleteColor, 1))
                    }
                } else {
                    // Without a preference name, the selector starts at the view centre, and the
                    // colour is read from that point.
                    val cxy2 = Point(pickerView.width / 2, pickerView.getMeasuredHeight() / 2)
                    val cLocal = PointMapper.mapToColorPoint(pickerView, cxy2)
                    val paletteColor: Int = pickerView.b(cLocal.x, cLocal.y)
                    pickerView.C = paletteColor
                    pickerView.D = paletteColor
                    pickerView.E = Point(cLocal.x, cLocal.y)
                    pickerView.e(cLocal.x, cLocal.y)
                    pickerView.a(pickerView.getColor(), false)
                    pickerView.c(pickerView.E)
                }
            }
            1 -> {
                val host = target as PopupHost
                host.viewTreeObserver.removeOnGlobalLayoutListener(this)
                host.onLayoutReady()
            }
            2 -> {
                val popup = target as ListPopup
                if (popup.isShowing()) {
                    val list = popup.showingMenus
                    // Menus are refreshed or dismissed only while the first one reports a0 as
                    // false.
                    if (list.size > 0 && !list[0].window.a0) {
                        val anchor = popup.anchorView
                        // A popup whose anchor is gone or hidden is dismissed instead of being
                        // repositioned.
                        if (anchor == null || !anchor.isShown) {
                            popup.dismiss()
                        } else {
                            val it = list.iterator()
                            while (it.hasNext()) {
                                it.next().window.a()
                            }
                        }
                    }
                }
            }
            3 -> {
                val popup = target as SingleMenuPopup
                if (popup.isShowing() && !popup.window.a0) {
                    val anchor = popup.anchorView
                    if (anchor == null || !anchor.isShown) {
                        popup.dismiss()
                    } else {
                        popup.window.a()
                    }
                }
            }
            4 -> {
                val chooser = target as ActivityChooserView
                // Acts only when b() is true. A chooser that is no longer shown has its popup
                // dismissed.
                if (chooser.b()) {
                    if (!chooser.isShown) {
                        val popup = chooser.listPopupWindow
                        popup.dismiss()
                    } else {
                        val popup = chooser.listPopupWindow
                        popup.a()
                        val listener = chooser.I
                        if (listener != null) {
                            val adapter = listener.visibilityListener
                            if (adapter != null) {
                                val listPopup = adapter.G
                                if (listPopup != null) {
                                    listPopup.updateMenu(adapter.E)
                                }
                            }
                        }
                    }
                }
            }
            5 -> {
                val spinner = target as AppCompatSpinner
                // The listener stays attached until this runs once, and is removed afterwards
                // whatever the popup state.
                if (!spinner.internalPopup.c()) {
                    spinner.H.k(spinner.textDirection, spinner.textAlignment)
                }
                val observer = spinner.viewTreeObserver
                observer?.removeOnGlobalLayoutListener(this)
            }
            6 -> {
                val dropDownList = target as DropDownList
                val anchorView = dropDownList.anchorView
                // getGlobalVisibleRect fills visibleRect and returns false when the anchor is
                // fully clipped. In that case, or when the anchor is detached, the list is
                // dismissed.
                if (anchorView.isAttachedToWindow && anchorView.getGlobalVisibleRect(dropDownList.visibleRect)) {
                    dropDownList.updateLayout()
                    dropDownList.show()
                } else {
                    dropDownList.dismiss()
                }
            }
            7 -> {
                val nav = target as NavigationView
                nav.getLocationOnScreen(nav.N)
                val nvx = nav.N
                // A y position of 0 on screen means the view sits under the status bar.
                val isTop = nvx[1] == 0
                val presenter = nav.K
                if (presenter.behindStatusBar != isTop) {
                    presenter.behindStatusBar = isTop
                    // Menu top padding is dropped when a header is present or the view is not
                    // behind the status bar.
                    val pp = if (presenter.headerLayout.childCount > 0 || !presenter.behindStatusBar) 0 else presenter.topPaddingDefault
                    val menuView = presenter.menuView
                    menuView.setPadding(0, pp, 0, menuView.paddingBottom)
                }
                nav.setDrawTopInsetForeground(isTop && nav.Q)
                // The left inset is drawn when the view starts at x = 0, or when its right edge
                // sits exactly at 0.
                val isLeft = nvx[0] == 0 || nav.width + nvx[0] == 0
                nav.setDrawLeftInsetForeground(isLeft)
                var activity: Activity? = null
                var context = nav.getContext()
                // Walks wrapped contexts to find the hosting Activity. Without one, the bottom and
                // right inset flags are left as they were.
                while (context is ContextWrapper) {
                    if (context is Activity) {
                        activity = context
                        break
                    }
                    context = context.getBaseContext()
                }
                if (activity != null) {
                    val windowManager = activity.getSystemService("window") as WindowManager
                    var bounds: Rect
                    // API 30 and above read the window bounds. Older versions use the display's
                    // real size, with the origin at 0,0.
                    if (Build.VERSION.SDK_INT >= 30) {
                        bounds = windowManager.currentWindowMetrics.bounds
                    } else {
                        val display = windowManager.defaultDisplay
                        val point = Point()
                        display.getRealSize(point)
                        bounds = Rect()
                        bounds.right = point.x
                        bounds.bottom = point.y
                    }
                    // The bottom inset is drawn only when the view's bottom edge meets the window
                    // bottom and the navigation bar colour is not fully transparent.
                    val drawBottom = bounds.height() - nav.height == nvx[1] && Color.alpha(activity.getWindow().getNavigationBarColor()) != 0
                    nav.setDrawBottomInsetForeground(drawBottom && nav.R)
                    // The right inset is drawn when the view starts at the window's right edge or
                    // ends exactly on it.
                    val drawRight = bounds.width() == nvx[0] || bounds.width() - nav.width == nvx[0]
                    nav.setDrawRightInsetForeground(drawRight)
                }
            }
            8 -> {
                val editor = target as SpreadEditor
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
                        // The schema-derived layout gets a new id, a suffixed name and complete =
                        // false, so it is kept apart from the schema it came from.
                        layout2.name = editor.spreadLayout?.name + " (User Modified)"
                    }
                    val layout3 = editor.spreadLayout
                    if (layout3 != null) {
                        layout3.complete = false
                    }
                    editor.applyLayout()
                    // Clearing the schema makes this conversion run once per schema. Later passes
                    // only re-place the existing views.
                    editor.spreadSchema = null
                }
                val list = editor.cardViews
                if (list.isEmpty()) {
                    val layout = editor.spreadLayout!!
                    layout.frame = ViewFrame(editor.spreadCanvas.width, editor.spreadCanvas.height)
                    val frame = editor.spreadLayout!!.frame!!
                    // A new layout takes its card width as a sixth of the canvas width. For
                    // example, a 600 px frame gives 100 px wide cards that are 161 px tall.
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
                    // Every card and label is removed from its current parent before being added
                    // again, because a view that still has a parent cannot be added to another
                    // one.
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
                    if (layout.frame != null && layout.frame!!.height != null && layout.frame!!.width != null) {
                        val frameHeight = editor.spreadLayout!!.frame!!.height!!
                        val frameWidth = editor.spreadLayout!!.frame!!.width!!
                        if (frameWidth != width || frameHeight != height) {
                            editor.spreadCanvas.removeAllViews()
                            val canvasHeight = height.toFloat()
                            val canvasWidth = width.toFloat()
                            val oldHeight = frameHeight.toFloat()
                            val oldWidth = frameWidth.toFloat()
                            // the smaller of both axis ratios keeps the saved layout inside the canvas
                            var scale: Float
                            // The old and new canvases are compared by aspect ratio. When the
                            // ratios match, both axes scale alike. Otherwise the smaller factor
                            // wins. For example, canvas 1000x1000 against a saved 500x800 frame
                            // gives 1.25 by height and 2.0 by width, so 1.25 is used.
                            if (canvasHeight / canvasWidth == oldHeight / oldWidth) {
                                scale = canvasHeight / oldHeight
                            } else {
                                scale = canvasHeight / oldHeight
                                val widthScale = canvasWidth / oldWidth
                                if (!(scale < widthScale)) {
                                    scale = widthScale
                                }
                            }
                            // A saved layout with no card dimensions scales to 0, giving
                            // zero-sized cards.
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
                                // The tag minus one indexes the saved frames, so card tags start
                                // at 1. A tag outside 1..frames.size throws here.
                                val f = editor.spreadLayout!!.cards!!.frames[card]
                                val x = f.x?.toFloat() ?: 0f
                                val y = f.y?.toFloat() ?: 0f
                                val cardX = com.google.android.material.datepicker.f_2.a(x, oldCenterX, scale, centerX)
                                val cardY = com.google.android.material.datepicker.f_2.a(y, oldCenterY, scale, centerY)
                                val halfWidth = (editor.cardWidth / 2).toFloat()
                                val halfHeight = (editor.cardHeight / 2).toFloat()
                                val r = Rect(
                                    (cardX - halfWidth).toInt(),
                                    (cardY - halfHeight).toInt(),
                                    (cardX + halfWidth).toInt(),
                                    (cardY + halfHeight).toInt()
                                )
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
                                val labelX = com.google.android.material.datepicker.f_2.a(x, oldCenterX, scale, centerX)
                                val labelY = com.google.android.material.datepicker.f_2.a(y, oldCenterY, scale, centerY)
                                val halfWidth = labelWidth * scale / 2f
                                val halfHeight = labelHeight * scale / 2f
                                val r = Rect(
                                    (labelX - halfWidth).toInt(),
                                    (labelY - halfHeight).toInt(),
                                    (labelX + halfWidth).toInt(),
                                    (labelY + halfHeight).toInt()
                                )
                                // Labels keep their scaled width, but their height is WRAP_CONTENT
                                // (-2), so text size alone sets it.
                                val params = CanvasLayoutParams(r.width(), -2)
                                params.leftMargin = r.left
                                params.topMargin = r.top
                                l.layoutParams = params
                                editor.spreadCanvas.addView(l)
                            }
                        }
                    }
                    // Records the current canvas size as the frame, so the next layout pass
                    // rescales from this size rather than from the older one.
                    editor.spreadLayout!!.frame = ViewFrame(width, height)
                }
                editor.spreadCanvas.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
            else -> {
                val fragment = target as SpreadView
                // layoutReady is set even when no spread is loaded yet, as long as the fragment is
                // attached.
                if (fragment.isAdded()) {
                    fragment.layoutReady = true
                    if (fragment.spread != null) {
                        SpreadView.layoutSpread(fragment, fragment.rootView)
                    }
                }
            }
        }
    }
}
