/*
 * Click handler for two actions on the essence menu, chosen by kind. Kind 0 shows a dialog with a
 * number picker set to the menu's selected year, and passes the picker and menu to an
 * ActionDialogClickListener for the OK button. Any other kind navigates to the HTML guide, titled
 * with the essence_explained string.
 */
package app.navigation;

import android.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;

import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import app.core.ActionDialogClickListener;
import me.lanlavan.tarotnumerology.ui.numerology.EssenceMenu;
import app.resources2.StringResources;

public final class EssenceMenuClickListener implements View.OnClickListener {

    // 0 opens the year picker, anything else opens the essence guide.
    public final int kind;
    public final EssenceMenu menu;

    public EssenceMenuClickListener(EssenceMenu menu, int kind) {
        this.kind = kind;
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                EssenceMenu menu = this.menu;
                NumberPicker picker = new NumberPicker(menu.getContext());
                // The picker spans 100 years either side of selectedYear and starts on it. For
                // example, a selected year Y gives Y-100 to Y+100 with Y shown.
                picker.setMinValue(menu.selectedYear - 100);
                picker.setMaxValue(menu.selectedYear + 100);
                picker.setValue(menu.selectedYear);
                // Cancel has no listener, so pressing it only closes the dialog and leaves the
                // year unchanged.
                new AlertDialog.Builder(menu.getContext())
                        .setTitle("Select Year")
                        .setView(picker)
                        .setPositiveButton(android.R.string.ok, new ActionDialogClickListener(picker, 7, menu))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return;
            default:
                EssenceMenu menu2 = this.menu;
                String string = menu2.getString(StringResources.essence_explained);
                ActionEssenceMenuToGuideInHTML action = new ActionEssenceMenuToGuideInHTML(string);
                // The controller is looked up from the fragment, so the menu must sit inside a
                // navigation host when the click arrives.
                NavController findNavController = FragmentKt.findNavController(menu2);
                findNavController.navigate(action);
                return;
        }
    }
}
