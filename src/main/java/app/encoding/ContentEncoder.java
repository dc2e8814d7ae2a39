/*
 * Writes a content holder to the encoder context as one "content" field, using the shared
 * stateless INSTANCE.
 */
package app.encoding;

import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import java.io.IOException;

public final class ContentEncoder implements ObjectEncoder<ContentHolder> {

    public static final FieldDescriptor CONTENT_KEY = FieldDescriptor.of("content");
    public static final ContentEncoder INSTANCE = new ContentEncoder();

    @Override
    public final void encode(ContentHolder holder, ObjectEncoderContext context) throws IOException {
        // Holders must be ContentData instances, or the cast throws ClassCastException before
        // anything is added.
        context.add(CONTENT_KEY, ((ContentData) holder).content);
    }

}
