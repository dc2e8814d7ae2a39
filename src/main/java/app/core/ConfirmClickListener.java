/*
 * Turns a dialog button click into a call on the single-argument callback given at construction.
 * The kind fixed at construction decides the reported value, and the clicked button index is never
 * read. Each branch dismisses the dialog before reporting.
 */
package app.core;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog button listener: kinds 0 to 2 dismiss and report null,
 * kind 3 reports true and any other kind reports false.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Function1 onResult;
    public ConfirmClickListener(int kind, Function1 kt) {
        this.kind = kind;
        this.onResult = kt;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                // The null-reporting kinds allow a missing callback and simply skip the call.
                if(onResult != null) {
                    onResult.invoke(null);
                }
                break;
            case 1:
                dialog.dismiss();
                if (onResult != null) {
                    onResult.invoke(null);
                }
                break;
            case 2:
                dialog.dismiss();
                if (onResult != null) {
                    onResult.invoke(null);
                }
                break;
            case 3:
                Function1 kt = onResult;
                // This branch needs a callback: a null one throws before dismiss(), so the dialog
                // stays open and nothing is reported.
                Intrinsics.checkNotNullParameter(kt, "$answer");
                dialog.dismiss();
                kt.invoke(Boolean.TRUE);
                break;
            default:
                // Negative kinds also land here, so kind -1 or 4 reports false.
                Function1 kt2 = onResult;
                Intrinsics.checkNotNullParameter(kt2, "$answer");
                dialog.dismiss();
                kt2.invoke(Boolean.FALSE);
                break;
        }
    }
}
