/*
 * Closes the stored dialog when a view it is attached to is clicked, whatever type code it was
 * built with.
 */
package bralaria;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements View.OnClickListener {
  public final Dialog dialog;
  
  public final int type;
  
  public DialogDismissListener(Dialog dialog, int type) {
    this.type = type;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view) {
    // Case 0 breaks out of the switch to the same check and dismiss that every other branch runs,
    // so type never changes the result.
    switch (this.type) {
      default:
        Intrinsics.checkNotNullParameter(this.dialog, "$dialog");
        this.dialog.dismiss();
        return;
      case 2:
        Intrinsics.checkNotNullParameter(this.dialog, "$dialog");
        this.dialog.dismiss();
        return;
      case 1:
        Intrinsics.checkNotNullParameter(this.dialog, "$dialog");
        this.dialog.dismiss();
        return;
      case 0:
        break;
    } 
    Intrinsics.checkNotNullParameter(this.dialog, "$dialog");
    this.dialog.dismiss();
  }
}
