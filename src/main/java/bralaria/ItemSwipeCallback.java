/*
 * Removes a swiped row both from its stored source and from the FastAdapter ItemAdapter shown on
 * screen. The constructor enables left and right swipes and no drag directions, and onMove refuses
 * every move. Type 0 works on a RetroReadings screen and its stored readings; any other type works
 * on a FavSpreads screen and FavoriteSpreadsContent. Storage is changed before the adapter, so
 * both stay aligned by position.
 */
package bralaria;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.mikepenz.fastadapter.adapters.ItemAdapter;

import me.lanlavan.tarotnumerology.aiservices.RetroReadingsManager;
import me.lanlavan.tarotnumerology.tarot.FavoriteSpreadsContent;
import me.lanlavan.tarotnumerology.ui.ai.RetroReadings;
import me.lanlavan.tarotnumerology.ui.tarot.FavSpreads;

public final class ItemSwipeCallback extends ItemTouchHelper.SimpleCallback {
  public final Fragment fragment;
  
  public final int type;
  
  public ItemSwipeCallback(Fragment fragment, int type) {
    super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    this.type = type;
    this.fragment = fragment;
  }
  
  @Override
  public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
    switch (this.type) {
      default:
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        return false;
      case 0:
        break;
    } 
    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    return false;
  }
  
  @Override
  public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    switch (this.type) {
      case 0: {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        int adapterPosition = viewHolder.getAdapterPosition();
        // NO_POSITION means the row no longer has an adapter position, so nothing is deleted.
        if (adapterPosition == RecyclerView.NO_POSITION) {
          return;
        }
        RetroReadings retroReadings = (RetroReadings) this.fragment;
        Context context = retroReadings.safeContext;
        if (context == null) {
          Intrinsics.throwUninitializedPropertyAccessException("safeContext");
          throw null;
        }
        // The stored readings are copied into a mutable list, the swiped index removed and the
        // whole list saved back, so later readings shift down by one.
        List readings = CollectionsKt.toMutableList((Collection) RetroReadingsManager.loadRetroReadings(context));
        readings.remove(adapterPosition);
        Context context1 = retroReadings.safeContext;
        if (context1 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("safeContext");
          throw null;
        }
        RetroReadingsManager.saveRetroReadings(context1, readings);
        ItemAdapter itemAdapter = retroReadings.itemAdapter;
        if (itemAdapter == null) {
          Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
          throw null;
        }
        itemAdapter.remove(adapterPosition);
        return;
      }
      default: {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        int adapterPosition = viewHolder.getAdapterPosition();
        // The favorite is removed from the shared FavoriteSpreadsContent before the adapter row at
        // the same index, keeping the two in the same order.
        FavoriteSpreadsContent.INSTANCE.removeAt(adapterPosition);
        ItemAdapter itemAdapter = ((FavSpreads) this.fragment).itemAdapter;
        if (itemAdapter == null) {
          Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
          throw null;
        }
        itemAdapter.remove(adapterPosition);
        return;
      }
    }
  }
}
