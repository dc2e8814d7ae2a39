/*
 * Keeps the root LinearLayout and the RecyclerView of the FavSpreads deck layout as final fields.
 * The constructor sets them once, after ViewDataBinding is built with no component and zero local
 * fields.
 */
package app.deck.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FavSpreadsBindingBase extends databinding.ViewDataBinding {
  public static final int NONE;

  public final LinearLayout layout;

  public final RecyclerView recyclerView;

  static {
    NONE = 0;
  }

  public FavSpreadsBindingBase(View root, LinearLayout layout,
      RecyclerView recyclerView) {
    super(null, root, 0);
    this.layout = layout;
    this.recyclerView = recyclerView;
  }
}
