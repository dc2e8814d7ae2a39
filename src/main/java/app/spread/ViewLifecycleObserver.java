/*
 * Lifecycle observer that, on ON_DESTROY, detaches a global-layout listener kept on a fragment
 * from the anchor view's ViewTreeObserver. Kind 0 treats the fragment as a SpreadSubView, and
 * every other kind treats it as a SpreadView. All other lifecycle events are ignored, so the
 * observer can stay registered for the whole lifecycle.
 */
package app.spread;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.layout.GlobalLayoutDispatcher;
import me.lanlavan.tarotnumerology.ui.tarot.SpreadSubView;
import me.lanlavan.tarotnumerology.ui.tarot.SpreadView;

public final class ViewLifecycleObserver implements LifecycleEventObserver {
   public final int kind;
   public final androidx.fragment.app.Fragment view;
   public final View anchorView;

   public ViewLifecycleObserver(androidx.fragment.app.Fragment fragment, View view, int kind) {
      this.kind = kind;
      this.view = fragment;
      this.anchorView = view;
   }

   @Override
   public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
      switch (this.kind) {
         case 0: {
            // The cast is made before the event is checked, so a kind that doesn't match the
            // fragment's type throws ClassCastException on any event.
            SpreadSubView subView = (SpreadSubView)this.view;
            View anchor = this.anchorView;
            if (event == Lifecycle.Event.ON_DESTROY) {
               ViewTreeObserver.OnGlobalLayoutListener listener = subView.layoutListener;
               if (listener != null) {
                  ViewTreeObserver observer = anchor.getViewTreeObserver();
                  // Removing a listener from an observer that is no longer alive throws
                  // IllegalStateException, so the alive check comes first.
                  if (observer != null && observer.isAlive()) {
                     anchor.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                  }

                  // Clearing the field stops a later ON_DESTROY from trying the same removal
                  // again.
                  subView.layoutListener = null;
               }
            }
            return;
         }
         default: {
            SpreadView spreadView = (SpreadView)this.view;
            View anchor = this.anchorView;
            if (event == Lifecycle.Event.ON_DESTROY) {
               ViewTreeObserver observer = anchor.getViewTreeObserver();
               // A dead observer is skipped entirely, since its listeners can no longer fire.
               if (observer.isAlive()) {
                  ViewTreeObserver.OnGlobalLayoutListener listener = spreadView.layoutListener;
                  if (listener != null) {
                     observer.removeOnGlobalLayoutListener(listener);
                  }
               }
            }
            return;
         }
      }
   }
}
