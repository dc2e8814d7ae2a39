package dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import compat.AlertDialogParams;

/**
 * The app's alert dialog builder: a MaterialAlertDialogBuilder whose params the screens may fill
 * in directly instead of calling the setters. create() (and so show()) applies them.
 */
public class AlertDialogBuilder extends MaterialAlertDialogBuilder {
    public final AlertDialogParams params;

    public AlertDialogBuilder(Context context) {
        super(context);
        this.params = new AlertDialogParams(getContext());
    }

    @Override
    public AlertDialog create() {
        if (params.title != null) {
            setTitle(params.title);
        }
        if (params.message != null) {
            setMessage(params.message);
        }
        if (params.view != null) {
            setView(params.view);
        }
        if (params.positiveButtonText != null) {
            setPositiveButton(params.positiveButtonText, params.positiveButtonListener);
        }
        return super.create();
    }
}
