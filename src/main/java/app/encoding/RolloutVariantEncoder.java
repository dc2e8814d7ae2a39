/*
 * Writes a rollout info as a rolloutId field followed by a variantId field, using a stateless
 * shared INSTANCE.
 */
package app.encoding;

import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import java.io.IOException;

public final class RolloutVariantEncoder implements ObjectEncoder<RolloutInfo> {

    public static final FieldDescriptor ROLLOUT_ID_KEY = FieldDescriptor.of("rolloutId");
    public static final FieldDescriptor VARIANT_ID_KEY = FieldDescriptor.of("variantId");
    public static final RolloutVariantEncoder INSTANCE = new RolloutVariantEncoder();

    @Override
    public final void encode(RolloutInfo info, ObjectEncoderContext context) throws IOException {
        // The info must be a RolloutInfoData; another implementation throws ClassCastException
        // here.
        context.add(ROLLOUT_ID_KEY, ((RolloutInfoData) info).rolloutId);
        context.add(VARIANT_ID_KEY, ((RolloutInfoData) info).variantId);
    }

}
