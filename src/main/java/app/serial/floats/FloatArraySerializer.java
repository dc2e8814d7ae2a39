/*
 * Serializes float arrays element by element: writeContent sends each float to the encoder, while
 * decoding goes through a FloatArrayBuilder that readElement appends to, either newly made or
 * seeded from an existing array by toBuilder. The builder's buffer and position are the shared
 * state, and position marks the next free slot.
 */
package app.serial.floats;

import encoding.ElementDecoder;
import encoding.ElementEncoder;

import kotlin.jvm.internal.Intrinsics;

import serializers.Result2;

public final class FloatArraySerializer extends PrimitiveArraySerializer {
    /**
     * Shared instance, wired to FloatSerializer for its elements.
     */
    public static final FloatArraySerializer INSTANCE = new FloatArraySerializer(FloatSerializer.INSTANCE);

    public FloatArraySerializer(Result2 elementSerializer) {
        super(elementSerializer);
    }

    @Override
    public final int collectionSize(Object obj) {
        float[] array = (float[]) obj;
        Intrinsics.checkNotNullParameter(array, "<this>");
        return array.length;
    }

    @Override
    public final void readElement(ElementDecoder decoder, int index, Object obj, boolean checkIndex) {
        FloatArrayBuilder floatArrayBuilder = (FloatArrayBuilder) obj;
        Intrinsics.checkNotNullParameter(floatArrayBuilder, "builder");
        float value = decoder.decodeFloatElement(arrayDescriptor, index);
        // The store below indexes buffer at position with no check of its own, so room has to be
        // made first.
        SerializationUtils.ensureDefaultCapacity(floatArrayBuilder);
        float[] array = floatArrayBuilder.buffer;
        int position = floatArrayBuilder.position;
        // Post-increment: with position 2, the value lands in buffer[2] and position becomes 3.
        floatArrayBuilder.position = position + 1;
        array[position] = value;
    }

    @Override
    public final Object toBuilder(Object obj) {
        float[] array = (float[]) obj;
        Intrinsics.checkNotNullParameter(array, "<this>");
        FloatArrayBuilder floatArrayBuilder = new FloatArrayBuilder();
        floatArrayBuilder.buffer = array;
        // Setting position to the length makes later readElement calls append after the existing
        // values; a 3-element array gets its next value at index 3.
        floatArrayBuilder.position = array.length;
        floatArrayBuilder.ensureCapacity(10);
        return floatArrayBuilder;
    }

    @Override
    public final Object empty() {
        return new float[0];
    }

    @Override
    public final void writeContent(ElementEncoder encoder, Object obj, int size) {
        float[] array = (float[]) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(array, "content");
        int index = 0;
        // Writes indices 0 to size-1; a size of zero writes nothing, and a size above the array
        // length throws ArrayIndexOutOfBoundsException.
        while (index < size) {
            int next = index + 1;
            encoder.encodeFloatElement(arrayDescriptor, index, array[index]);
            index = next;
        }
    }
}
