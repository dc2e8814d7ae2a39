/*
 * Defines shared property keys for image rendering: the destination, whether replacement text is a
 * link, and the size.
 */
package render.options;

import props.PropertyKey;

public abstract class ImageOptions {
   public static final PropertyKey IMAGE_DESTINATION = new PropertyKey("image-destination");
   public static final PropertyKey IMAGE_REPLACEMENT_TEXT_IS_LINK = new PropertyKey("image-replacement-text-is-link");
   public static final PropertyKey IMAGE_SIZE = new PropertyKey("image-size");
}
