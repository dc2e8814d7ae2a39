/*
 * Click handler for two more name-analysis numbers. It builds a header from the stored number and
 * navigates from the name analysis menu to the numerology description screen. Kind 0 uses the
 * scope "subself" and any other kind uses "lesson".
 */
package app.navigation;

import android.view.View;

import androidx.navigation.fragment.FragmentKt;

import me.lanlavan.tarotnumerology.ui.numerology.NameAnalysisMenu;

public final class NameAnalysisSubItemClickListener implements View.OnClickListener {

    // 0 subconscious self, anything else karmic lesson.
    public final int kind;
    public final int number;
    public final NameAnalysisMenu menu;

    public NameAnalysisSubItemClickListener(int number, NameAnalysisMenu nameAnalysisMenu, int kind) {
        this.kind = kind;
        this.number = number;
        this.menu = nameAnalysisMenu;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int number = this.number;
        final NameAnalysisMenu nameAnalysisMenu = this.menu;
        switch (kind) {
            case 0:
                // Number comes first, e.g. number 4 gives "4 Subconscious Self".
                StringBuilder sb = new StringBuilder();
                sb.append(number);
                sb.append(" Subconscious Self");
                String sb2 = sb.toString();
                ActionNameAnalysisMenuToNumerologyDescription action = new ActionNameAnalysisMenuToNumerologyDescription(number, "subself", sb2);
                // findNavController needs the menu to be inside a navigation host at click time.
                FragmentKt.findNavController(nameAnalysisMenu).navigate(action);
                return;
            default:
                // Number comes last here, e.g. number 4 gives "Lesson of 4".
                StringBuilder sb3 = new StringBuilder();
                sb3.append("Lesson of ");
                sb3.append(number);
                String sb4 = sb3.toString();
                ActionNameAnalysisMenuToNumerologyDescription action2 = new ActionNameAnalysisMenuToNumerologyDescription(number, "lesson", sb4);
                FragmentKt.findNavController(nameAnalysisMenu).navigate(action2);
                return;
        }
    }
}
