/*
 * Closes the dialog on any button click and then runs an optional no-argument action. Both kind
 * branches do the same thing, and the clicked button index is never read.
 */
package app.core;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * Dialog click listener that dismisses the dialog and runs the optional action.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Function0 onAction;
    public ActionClickListener(Function0 onAction, int kind) {
        this.kind = kind;
        this.onAction = onAction;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // The dialog is dismissed before the action runs, so the action sees it already
                // closed.
                dialog.dismiss();
                // A null action is allowed, and the dialog still closes.
                if (onAction != null) {
                    onAction.invoke();
                }
                break;
            default:
                dialog.dismiss();
                if (onAction != null) {
                    onAction.invoke();
                }
                break;
        }
    }

}
