package unnamed

import com.skydoves.colorpickerview.ColorEnvelope

import kotlin.jvm.internal.Ref

class ColorListener(val picker: ColorPicker, val selectedColor: Ref.IntRef) : g5.a_2 {
  override fun onColorSelected(envelope: ColorEnvelope?) {
    // A null envelope leaves the previous colour in place.
    if (envelope != null) {
      selectedColor.element = envelope.color
    }
  }
}
