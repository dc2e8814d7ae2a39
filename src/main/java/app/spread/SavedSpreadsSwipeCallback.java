package app.spread;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l0_2;
import androidx.recyclerview.widget.v_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.mikepenz.fastadapter.adapters.ItemAdapter;
import app.resources2.StringResources;
import kotlin.jvm.internal.Intrinsics;
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType;
import me.lanlavan.tarotnumerology.tarot.SavedSpreadsManager;
import me.lanlavan.tarotnumerology.ui.tarot.SavedSpreads;

/**
 * Swipe handling for the saved spreads list. A swipe deletes the spread from storage, from the
 * adapter, and from the fragment's own list.
 */
public final class SavedSpreadsSwipeCallback extends v_2 {
    public final ItemAdapter adapter;
    public final SavedSpreads spreads;

    public SavedSpreadsSwipeCallback(SavedSpreads savedSpreads, ItemAdapter spreadListModel) {
        this.spreads = savedSpreads;
        this.adapter = spreadListModel;
    }

    @Override // androidx.recyclerview.widget.v_2
    public void f(RecyclerView recyclerView, l0_2 l0Var, l0_2 l0Var2) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(l0Var, "viewHolder");
    }

    @Override // androidx.recyclerview.widget.v_2
    public void g(l0_2 l0Var) {
        ArrayList list;
        Intrinsics.checkNotNullParameter(l0Var, "viewHolder");
        // This one position is used for all three removals, so storage, adapter and list must stay
        // index-aligned.
        int adapterPosition = l0Var.getAdapterPosition();
        SavedSpreadsManager.Companion companion = SavedSpreadsManager.Companion;
        Context requireContext = this.spreads.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        SavedSpreadsManager companion2 = companion.getInstance(requireContext);
        TarotDeckCartomancyType tarotDeckCartomancyType = this.spreads.cartomancyType;
        // If cartomancyType is null, this throws NullPointerException before anything is deleted.
        Intrinsics.checkNotNull(tarotDeckCartomancyType);
        companion2.deleteSpreadAtIndex(tarotDeckCartomancyType, adapterPosition);
        this.adapter.remove(adapterPosition);
        List list2 = this.spreads.savedSpreadsList;
        if (list2 != null) {
            list = B5.h_2.B0((Collection) list2);
            list.remove(adapterPosition);
            this.spreads.savedSpreadsList = list;
            // The title is updated only when the host activity provides a bar. Otherwise the
            // method returns with the deletion already done.
            androidx.fragment.app.K_2 activity = this.spreads.getActivity();
            k.m_2 compatActivity = activity instanceof k.m_2 ? (k.m_2) activity : null;
            T6.b_2 actionBar = null;
            if (compatActivity != null) {
                actionBar = compatActivity.v();
            }
            if (actionBar != null) {
                // Show the remaining number of saved spreads
                int i = StringResources.saved_spreads;
                List list3 = this.spreads.savedSpreadsList;
                if (list3 != null) {
                    // The count goes in as a string argument. For example, 3 spreads left passes
                    // "3".
                    actionBar.M(this.spreads.getString(i, String.valueOf(list3.size())));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("savedSpreadsList");
                    throw null;
                }
            } else {
                return;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("savedSpreadsList");
            throw null;
        }
    }
}
