/*
 * Click handler with three behaviours. Kinds 0 and 1 open the numerology description screen from
 * the essence menu, with a header made of the number and a localized label, and the scope "year"
 * or "essence". Kind 2 navigates straight to a destination id with a prepared Bundle. payload and
 * value change meaning with kind, so each constructor fixes how they are later cast.
 */
package app.navigation;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.FragmentKt;

import me.lanlavan.tarotnumerology.ui.numerology.EssenceMenu;
import app.resources2.StringResources;

public final class NumerologyClickListener implements View.OnClickListener {

    // 0 personal year, 1 essence, 2 navigation to a destination with a bundle.
    public final int kind;
    public final Object payload;
    public final int value;

    /**
     * Kind 2: value holds the destination id and payload holds the Bundle handed to navigate.
     */
    public NumerologyClickListener(int destinationId, Bundle bundle) {
        this.kind = 2;
        this.payload = bundle;
        this.value = destinationId;
    }

    /**
     * Kind must be 0 or 1 here. A larger kind reaches the default branch, where casting the
     * EssenceMenu to Bundle throws ClassCastException.
     */
    public NumerologyClickListener(EssenceMenu menu, int number, int kind) {
        this.kind = kind;
        this.value = number;
        this.payload = menu;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int value = this.value;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                Fragment fragment = (EssenceMenu) payload;
                String string = fragment.getString(StringResources.personal_year);
                // Number then label, e.g. value 3 with label L gives "3 L".
                String header = value + " " + string;
                ActionEssenceMenuToNumerologyDescription action = new ActionEssenceMenuToNumerologyDescription(value, "year", header);
                FragmentKt.findNavController(fragment).navigate(action);
                return;
            case 1:
                Fragment fragment2 = (EssenceMenu) payload;
                String string2 = fragment2.getString(StringResources.essence);
                String header2 = value + " " + string2;
                ActionEssenceMenuToNumerologyDescription action2 = new ActionEssenceMenuToNumerologyDescription(value, "essence", header2);
                FragmentKt.findNavController(fragment2).navigate(action2);
                return;
            default:
                // Unlike the other branches, the controller is found from the clicked view rather
                // than a fragment, so no menu reference is needed.
                Navigation.findNavController(view).navigate(value, (Bundle) payload);
                return;
        }
    }
}
