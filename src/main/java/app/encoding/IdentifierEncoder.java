/*
 * Writes an identifier holder to the encoder context as one "identifier" field; INSTANCE keeps no
 * state between calls.
 */
package app.encoding;

import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import java.io.IOException;

public final class IdentifierEncoder implements ObjectEncoder<IdentifierHolder> {

    public static final FieldDescriptor IDENTIFIER_KEY = FieldDescriptor.of("identifier");
    public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();

    @Override
    public final void encode(IdentifierHolder holder, ObjectEncoderContext context) throws IOException {
        // The holder must be an IdentifierData, or the cast throws ClassCastException.
        context.add(IDENTIFIER_KEY, ((IdentifierData) holder).identifier);
    }

}
