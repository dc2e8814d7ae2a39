/*
 * Waits until an error dialog is dismissed, then passes the message, the reading fragment and the
 * retry flag to BralaRiaErrorTask, which runs on the activity's UI thread.
 */
package bralaria;

import android.app.Activity;
import android.content.DialogInterface;

import me.lanlavan.tarotnumerology.ui.ai.BralaRia;
import me.lanlavan.tarotnumerology.ui.ai.BralaRiaErrorTask;

public final class BralaRiaDismissListener
  implements DialogInterface.OnDismissListener
{
  public final BralaRia reading;
  
  public final boolean retryAllowed;
  
  public final String errorMessage;
  
  public BralaRiaDismissListener(String errorMessage, BralaRia reading, boolean retryAllowed)
  {
    this.reading = reading;
    this.retryAllowed = retryAllowed;
    this.errorMessage = errorMessage;
  }
  
  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    BralaRia activityBralaRia = this.reading;
    String errMsg = this.errorMessage;
    // getActivity returns null once the fragment is detached; in that case the error task never
    // runs and nothing is shown.
    Activity activity = activityBralaRia.getActivity();
    // The error is shown on the UI thread once the dialog is gone
    if(activity != null) {
      activity.runOnUiThread(new BralaRiaErrorTask(errMsg, activityBralaRia, this.retryAllowed));
    }

  }
}
