/*
 * Deletes a saved spread when its row in the SavedSpreads list is swiped left or right; dragging
 * is disabled because onMove returns false and no drag directions are set. On a swipe, the spread
 * is read from the adapter item at that position and deleted through SavedSpreadsManager. It is
 * then removed from the adapter and dropped from the fragment's savedSpreadsList, and the action
 * bar title is updated with the new count. The fragment's cartomancyType and savedSpreadsList must
 * be set, or the swipe throws.
 */
package app.spread;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.mikepenz.fastadapter.adapters.ItemAdapter;
import app.resources2.StringResources;
import kotlin.jvm.internal.Intrinsics;
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType;
import app.tarot.adapter.SavedSpreadItem;
import me.lanlavan.tarotnumerology.tarot.SavedSpreadsManager;
import me.lanlavan.tarotnumerology.tarot.Spread;
import me.lanlavan.tarotnumerology.ui.tarot.SavedSpreads;

public final class SavedSpreadsSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final ItemAdapter adapter;
    public final SavedSpreads spreads;

    public SavedSpreadsSwipeCallback(SavedSpreads savedSpreads, ItemAdapter spreadListModel) {
        // Zero drag flags and swipe flags for both directions.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.spreads = savedSpreads;
        this.adapter = spreadListModel;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        List list;
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The row's own spread is removed from storage and from the fragment's list, as the
        // position counts only the rows the filter shows; the position is the adapter's.
        int adapterPosition = viewHolder.getAdapterPosition();
        // NO_POSITION is returned when the holder's item is no longer in the adapter or a layout
        // is pending; returning here avoids reading an item that is not there.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        Spread spread = ((SavedSpreadItem) this.adapter.getAdapterItem(adapterPosition)).spread;
        SavedSpreadsManager.Companion companion = SavedSpreadsManager.Companion;
        Context requireContext = this.spreads.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        SavedSpreadsManager companion2 = companion.getInstance(requireContext);
        TarotDeckCartomancyType tarotDeckCartomancyType = this.spreads.cartomancyType;
        // Checked before deleteSpread, so a null cartomancyType throws before anything is deleted;
        // the value is not used afterwards.
        Intrinsics.checkNotNull(tarotDeckCartomancyType);
        companion2.deleteSpread(spread);
        this.adapter.remove(adapterPosition);
        List list2 = this.spreads.savedSpreadsList;
        if (list2 != null) {
            // A new mutable copy is made and assigned back instead of editing list2 in place.
            // list.remove relies on Spread's equals and removes only the first match.
            list = kotlin.collections.CollectionsKt.toMutableList((Collection) list2);
            list.remove(spread);
            this.spreads.savedSpreadsList = list;
            androidx.fragment.app.FragmentActivity activity = this.spreads.getActivity();
            androidx.appcompat.app.AppCompatActivity compatActivity = activity instanceof androidx.appcompat.app.AppCompatActivity ? (androidx.appcompat.app.AppCompatActivity) activity : null;
            androidx.appcompat.app.ActionBar actionBar = null;
            if (compatActivity != null) {
                actionBar = compatActivity.getSupportActionBar();
            }
            if (actionBar != null) {
                // Show the remaining number of saved spreads
                int i = StringResources.saved_spreads;
                List list3 = this.spreads.savedSpreadsList;
                if (list3 != null) {
                    // The count is passed to saved_spreads as a string argument. Example: with
                    // three spreads, one swipe leaves the title formatted with "2".
                    actionBar.setTitle(this.spreads.getString(i, String.valueOf(list3.size())));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("savedSpreadsList");
                    throw null;
                }
            } else {
                // Without an AppCompatActivity or a support action bar, the title is left
                // unchanged.
                return;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("savedSpreadsList");
            throw null;
        }
    }
}
