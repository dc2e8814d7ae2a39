/*
 * Wraps a short read as an unsigned value from 0 to 65535. Comparison and text mask it with 65535,
 * while equality and hashing use the raw bits.
 */
package app.unsigned;

public final class UShortValue implements Comparable {

    public final short data;

    public UShortValue(short data) {
        this.data = data;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        short other = ((UShortValue) obj).data;
        // Masking makes -1 compare as 65535, so it orders after 1.
        return kotlin.jvm.internal.Intrinsics.compare(this.data & 65535, other & 65535);
    }

    public final boolean equals(Object obj) {
        return (obj instanceof UShortValue) && this.data == ((UShortValue) obj).data;
    }

    public final int hashCode() {
        return Short.hashCode(this.data);
    }

    public final String toString() {
        // For example, (short) -32768 prints as 32768.
        return String.valueOf(this.data & 65535);
    }
}
