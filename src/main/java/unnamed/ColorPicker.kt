/*
 * Shows a bottom sheet for choosing a colour. onCreateView seeds the picker view with
 * initialColor, attaches the alpha and brightness sliders, and lets a ColorListener write each
 * pick into a local IntRef. OK passes the last stored value to colorListener and closes the sheet.
 * Cancel only closes it, so initialColor must be set before the view is created.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import app.resources2.LayoutIds
import resources2.IdResources as ResourceIds

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.sliders.AlphaSlideBar
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar

import kotlin.jvm.internal.Ref

class ColorPicker : BottomSheetDialogFragment() {

  /**
   * Read only when OK is pressed, so it may be assigned at any time before then.
   */
  var colorListener: StatusCallback? = null
  /**
   * Also seeds the IntRef, so OK reports this value unless a pick replaces it.
   */
  var initialColor: Int = -0x1

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val view = inflater.inflate(LayoutIds.fragment_color_picker_bottom_sheet, container, false)
    val colorPickerView = view.findViewById<ColorPickerView>(ResourceIds.colorPickerView).apply {
      invalidate()
      setInitialColor(this@ColorPicker.initialColor)
    }

    val alphaSlideBar = view.findViewById<AlphaSlideBar>(ResourceIds.alphaSlideBar).apply {
      colorPickerView.attachAlphaSlider(this)
    }

    val brightnessSlide = view.findViewById<BrightnessSlideBar>(ResourceIds.brightnessSlide).apply {
      colorPickerView.attachBrightnessSlider(this)
    }
    // Written by the colour listener and read by the OK handler; a new one is made each time the
    // view is created.
    val selectedColor = Ref.IntRef()
    selectedColor.element = initialColor

    colorPickerView.apply {
      setColorListener(ColorListener(this@ColorPicker, selectedColor))
    }

    view.apply {
      findViewById<Button>(ResourceIds.button_ok).apply {
        setOnClickListener {
          // Both buttons dismiss the sheet, but only OK reports the colour. Nothing is reported when
          // colorListener is null.
          colorListener?.onStatusChanged(selectedColor.element)
          this@ColorPicker.dismiss()
        }
      }
      findViewById<Button>(ResourceIds.button_cancel).apply {
        setOnClickListener { this@ColorPicker.dismiss() }
      }
    }
    return view
  }
}
