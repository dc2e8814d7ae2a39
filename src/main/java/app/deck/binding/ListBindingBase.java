/*
 * Holds one RecyclerView as a final field for subclasses such as SelectedDeckBinding, built with
 * no component and zero local fields.
 */
package app.deck.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBindingBase extends databinding.ViewDataBinding {
  public static final int NONE;

  public final RecyclerView recyclerView;

  static {
    NONE = 0;
  }

  public ListBindingBase(View root, RecyclerView recyclerView) {
    super(null, root, 0);
    this.recyclerView = recyclerView;
  }
}
