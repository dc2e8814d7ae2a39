/*
 * A no-argument action that pops the reading's navigation back stack to spreadView, keeping it.
 */
package me.lanlavan.tarotnumerology.ui.ai

import androidx.navigation.fragment.findNavController
import resources2.IdResources as ResourceIds

class PopToSpreadViewAction(private val reading: BralaRia) : () -> Unit {
    override fun invoke() {
        this.reading.findNavController().popBackStack(ResourceIds.spreadView, false)
    }
}
