/*
 * Click handler that opens the numerology description screen for a name-analysis number or a
 * life-path number. Each instance stores a kind, a number, a title and a fragment. onClick picks a
 * branch by kind, builds a header from the number and title, and navigates with a scope string
 * fixed for that branch. The constructor decides which fragment type is stored, and each branch
 * casts to a specific type, so constructor and kind must match.
 */
package app.navigation;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import kotlin.jvm.internal.Intrinsics;
import me.lanlavan.tarotnumerology.ui.numerology.LifeCyclesMenu;
import me.lanlavan.tarotnumerology.ui.numerology.NameAnalysisMenu;

public final class NameAnalysisClickListener implements View.OnClickListener {

    // 0 expression, 1 inner dreams, 2 soul urge, 3 life path.
    public final int kind;
    public final Fragment fragment;
    public final int number;
    public final String title;

    /**
     * Used with the life cycles menu; kind is fixed at 3, which reaches the default branch.
     */
    public NameAnalysisClickListener(String title, int number, LifeCyclesMenu lifeCyclesMenu) {
        this.kind = 3;
        this.title = title;
        this.number = number;
        this.fragment = lifeCyclesMenu;
    }

    /**
     * Used with the name analysis menu. The kind must be 0, 1 or 2, because any other value
     * reaches the default branch, where the LifeCyclesMenu cast throws ClassCastException.
     */
    public NameAnalysisClickListener(int number, String title, NameAnalysisMenu nameAnalysisMenu, int kind) {
        this.kind = kind;
        this.number = number;
        this.title = title;
        this.fragment = nameAnalysisMenu;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        final String title = this.title;
        final int number = this.number;
        final Object fragment = this.fragment;
        switch (kind) {
            case 0:
                // Header puts the number before the title, e.g. number 7 and title "Name" give "7
                // Name".
                NameAnalysisMenu menu = (NameAnalysisMenu) fragment;
                StringBuilder sb = new StringBuilder();
                sb.append(number);
                sb.append(" ");
                sb.append(title);
                String sb2 = sb.toString();
                ActionNameAnalysisMenuToNumerologyDescription action = new ActionNameAnalysisMenuToNumerologyDescription(number, "expression", sb2);
                NavController findNavController = FragmentKt.findNavController(menu);
                findNavController.navigate(action);
                return;
            case 1:
                // Same header layout as the previous case; only the scope "innerdreams" differs.
                NameAnalysisMenu menu2 = (NameAnalysisMenu) fragment;
                StringBuilder sb3 = new StringBuilder();
                sb3.append(number);
                sb3.append(" ");
                sb3.append(title);
                String sb4 = sb3.toString();
                ActionNameAnalysisMenuToNumerologyDescription action2 = new ActionNameAnalysisMenuToNumerologyDescription(number, "innerdreams", sb4);
                NavController findNavController2 = FragmentKt.findNavController(menu2);
                findNavController2.navigate(action2);
                return;
            case 2:
                // Again number then title; only the scope "soulsurge" differs.
                NameAnalysisMenu menu3 = (NameAnalysisMenu) fragment;
                StringBuilder sb5 = new StringBuilder();
                sb5.append(number);
                sb5.append(" ");
                sb5.append(title);
                String sb6 = sb5.toString();
                ActionNameAnalysisMenuToNumerologyDescription action3 = new ActionNameAnalysisMenuToNumerologyDescription(number, "soulsurge", sb6);
                NavController findNavController3 = FragmentKt.findNavController(menu3);
                findNavController3.navigate(action3);
                return;
            default:
                // The life-path header reverses the order to title then number, e.g. title "Path"
                // and number 5 give "Path 5". It also uses the life cycles action class instead of
                // the name analysis one.
                LifeCyclesMenu menu4 = (LifeCyclesMenu) fragment;
                StringBuilder sb7 = new StringBuilder();
                sb7.append(title);
                sb7.append(" ");
                sb7.append(number);
                String sb8 = sb7.toString();
                ActionLifeCyclesMenuToNumerologyDescription action4 = new ActionLifeCyclesMenuToNumerologyDescription(number, "lifepath", sb8);
                // Uses the menu's stored safeNavController instead of looking one up. If it is
                // still null, the Kotlin helper throws UninitializedPropertyAccessException naming
                // the property, and the throw after it is never reached.
                NavController navController = menu4.safeNavController;
                if (navController != null) {
                    navController.navigate(action4);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
                    throw null;
                }
        }
    }
}
