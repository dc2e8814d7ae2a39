/*
 * Handles the back button on the reading screen, choosing the return point from the fragment's
 * spread ID.
 */
package bralaria;

import androidx.navigation.fragment.FragmentKt;

import androidx.activity.OnBackPressedCallback;

import me.lanlavan.tarotnumerology.ui.ai.BralaRia;

import resources2.IdResources;

public final class ReadingBackCallback
  extends OnBackPressedCallback
{
  public final BralaRia reading;
  
  public ReadingBackCallback(BralaRia reading)
  {
    super(true);
    this.reading = reading;
  }
  
  @Override
  public final void handleOnBackPressed()
  {
    BralaRia activityBralaRia = this.reading;
    // An ID of 0 pops one entry; any other ID pops back to the spread view and keeps it on the
    // stack.
    if(activityBralaRia.spreadId == 0L)
      FragmentKt.findNavController(activityBralaRia).popBackStack();
    else
      FragmentKt.findNavController(activityBralaRia).popBackStack(IdResources.spreadView, false);
  }
}
