package store;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The store button of a bottom sheet (kind 0: FavSpreads' companion-app sheet): opens the store
 * page that the intent names and closes the sheet.
 */
public final class StoreButtonClickListener implements View.OnClickListener {
    public final BottomSheetDialog sheet;
    public final Context context;
    public final Intent intent;
    public final int kind;

    public StoreButtonClickListener(BottomSheetDialog sheet, Context context, Intent intent, int kind) {
        this.sheet = sheet;
        this.context = context;
        this.intent = intent;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        context.startActivity(intent);
        sheet.dismiss();
    }
}
