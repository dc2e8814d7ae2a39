/*
 * Stores each colour the picker view reports into a shared IntRef, which the OK handler later
 * reads; a null envelope leaves the previous value.
 */
package unnamed

import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener

import kotlin.jvm.internal.Ref

class ColorListener(val picker: ColorPicker, val selectedColor: Ref.IntRef) : ColorEnvelopeListener {
  override fun onColorSelected(envelope: ColorEnvelope?, fromUser: Boolean) {
    if (envelope != null) {
      selectedColor.element = envelope.color
    }
  }
}
