/*
 * Turns a click on a life-cycle entry into navigation to the numerology description screen. It
 * passes the current number, a category string chosen by actionId, and a title made of the label
 * followed by that number. The number is read from the IntRef at click time, not at construction,
 * so later changes to the holder are shown.
 */
package app.navigation

import android.view.View
import kotlin.jvm.internal.Ref
import me.lanlavan.tarotnumerology.ui.numerology.LifeCyclesMenu

class LifeCycleClickListener(val valueRef: Ref.IntRef, val label: String, val menu: LifeCyclesMenu, val actionId: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Actions 0 and 1 both send "challenge", and 6 and 7 both send "midpinnacles". Any
        // actionId outside 0 to 8 also sends "challenge". Example: label "Pinnacle", value 4 and
        // actionId 5 navigate with (4, "firstpinnacle", "Pinnacle 4").
        when (actionId) {
            0 -> {
                val value = valueRef.element
                menu.safeNavController.navigate(ActionLifeCyclesMenuToNumerologyDescription(value,"challenge","$label $value"))
            }
            1 -> {
                val value = valueRef.element
                menu.safeNavController.navigate(ActionLifeCyclesMenuToNumerologyDescription(value, "challenge","$label $value"))
            }
            2 -> {
                val value = valueRef.element
                menu.safeNavController.navigate(ActionLifeCyclesMenuToNumerologyDescription(value,"firstcycle","$label $value"))
            }
            3 -> {
                val value = valueRef.element
                menu.safeNavController.navigate(ActionLifeCyclesMenuToNumerologyDescription(value,"midcycle","$label $value"))
            }
            4 -> {
                val value = valueRef.element
                menu.safeNavController.navigate(ActionLifeCyclesMenuToNumerologyDescription(value,"endcycle","$label $value"))
            }
            5 -> {
                val value = valueRef.element
                menu.safeNavController.navigate(ActionLifeCyclesMenuToNumerologyDescription(value,"firstpinnacle","$label $value"))
            }
            6 -> {
                val value = valueRef.element
                menu.safeNavController.navigate(ActionLifeCyclesMenuToNumerologyDescription(value,"midpinnacles","$label $value"))
            }
            7 -> {
                val value = valueRef.element
                menu.safeNavController.navigate(ActionLifeCyclesMenuToNumerologyDescription(value,"midpinnacles","$label $value"))
            }
            8 -> {
                val value = valueRef.element
                menu.safeNavController.navigate(ActionLifeCyclesMenuToNumerologyDescription(value,"endpinnacle","$label $value"))
            }
            else -> {
                menu.safeNavController.navigate(ActionLifeCyclesMenuToNumerologyDescription(valueRef.element,"challenge","$label ${valueRef.element}"))
            }
        }
    }
}
