package me.lanlavan.tarotnumerology.ui.ai

import bralaria.BralaRiaDismissListener
import androidx.appcompat.app.AlertDialog

/**
 * Passes the reading result to BralaRiaDismissListener through the dialog's dismiss.
 */
class BralaRiaResultCallback(private val dialog: AlertDialog, private val reading: BralaRia) :
    (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, errMsg: String) {
        // The listener must be set before dismiss so that it fires for this dismissal.
        this.dialog.setOnDismissListener(BralaRiaDismissListener(errMsg, this.reading, success))
        this.dialog.dismiss()
    }
}
