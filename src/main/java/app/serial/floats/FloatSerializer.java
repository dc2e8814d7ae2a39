/*
 * Converts a single float to and from the encoder and decoder, and describes itself with a shared
 * primitive descriptor named kotlin.Float.
 */
package app.serial.floats;

import descriptors.Descriptor;
import descriptors.PrimitiveKinds;

import encoding.ValueDecoder;
import encoding.ValueEncoder;

import kotlin.jvm.internal.Intrinsics;

import serializers.Result2;

public final class FloatSerializer implements Result2 {
    public static final FloatSerializer INSTANCE = new FloatSerializer();
    public static final PrimitiveFloatDescriptor descriptor = new PrimitiveFloatDescriptor("kotlin.Float", PrimitiveKinds.FLOAT);

    @Override
    public final Descriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object obj) {
        // Any Number is accepted and narrowed, so a Double 1.5 is written as 1.5f; a null value
        // fails here with a NullPointerException, before the encoder check.
        final float floatValue = ((Number)obj).floatValue();
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        encoder.encodeFloat(floatValue);
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // The decoded primitive is boxed because the interface returns Object.
        return Float.valueOf(decoder.decodeFloat());
    }
}
