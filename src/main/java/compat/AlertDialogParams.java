package compat;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * What a screen writes into an AlertDialogBuilder's params; a field left null keeps what the
 * builder's setters gave.
 */
public final class AlertDialogParams {
    /** The builder's (themed) context, e.g. for button texts. */
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public View view;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;

    public AlertDialogParams(Context context) {
        this.context = context;
    }
}
