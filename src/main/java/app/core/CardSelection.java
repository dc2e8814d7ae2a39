/*
 * Holds a raw list of items plus a title and subtitle, all kept in final fields that the
 * constructor sets once.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class CardSelection {
   public final List items;
   public final String title;
   public final String subtitle;

   public CardSelection(ArrayList items, String title, String subtitle, long timestamp) {
      this.items = items;
      this.title = title;
      this.subtitle = subtitle;
   }
}
