/*
 * Mutable record of drag offsets, velocities, a dragging flag and a float flinging value, all
 * starting at zero or false; only the caller-supplied tracker is final.
 */
package app.core;

import app.tabs.CustomTabsColorParams;

public final class GestureState {

   public float offsetX;
   public float offsetY;
   public boolean dragging;
   public float velocityX;
   public float velocityY;
   public float flinging;
   public final CustomTabsColorParams tracker;

   public GestureState(CustomTabsColorParams tracker) {
      this.offsetX = 0f;
      this.offsetY = 0f;
      this.dragging = false;
      this.velocityX = 0f;
      this.velocityY = 0f;
      this.flinging = 0f;

      this.tracker = tracker;
   }
}
