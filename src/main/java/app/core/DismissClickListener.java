/*
 * Closes a dialog when a button is clicked, by dismissing or cancelling it depending on the kind
 * set at construction. The clicked button index is ignored.
 */
package app.core;

import android.content.DialogInterface;

/**
 * Dialog click listener that dismisses (kind 0) or cancels (kind 1) the dialog.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissClickListener(int i2) {
        this.kind = i2;
    }

    private void ignoreClick(DialogInterface dialogInterface, int i2) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i2) {
        switch (kind) {
            case 0:
                dialogInterface.dismiss();
                return;
            case 1:
                // Unlike dismiss(), cancel() also fires the dialog's cancel listener.
                dialogInterface.cancel();
                return;
            // Any other kind leaves the dialog open.
            default:
                return;
        }
    }
}
