/*
 * Wraps a long whose 64 bits are read as an unsigned number. Ordering and decimal text follow the
 * unsigned value, while equality and hashing use the raw bits.
 */
package app.unsigned;

public final class ULongValue implements Comparable {

    public final long data;

    public ULongValue(long data) {
        this.data = data;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // A non-ULongValue argument throws ClassCastException, and null throws
        // NullPointerException.
        long other = ((ULongValue) obj).data;
        // Flipping the sign bit lets a signed comparison order the values as unsigned
        long thisFlipped = this.data ^ Long.MIN_VALUE;
        long otherFlipped = other ^ Long.MIN_VALUE;
        // For example, comparing 0 with -1 (unsigned 18446744073709551615) gives Long.MIN_VALUE
        // against Long.MAX_VALUE after flipping, so 0 orders first and the result is -1.
        return thisFlipped < otherFlipped ? -1 : thisFlipped == otherFlipped ? 0 : 1;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof ULongValue) && this.data == ((ULongValue) obj).data;
    }

    public final int hashCode() {
        return Long.hashCode(this.data);
    }

    public final String toString() {
        long value = this.data;
        // Non-negative bits mean the same value signed or unsigned, so plain formatting is
        // correct.
        if (value >= 0) {
            K2.f_2.d(10);
            String text = Long.toString(value, 10);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
            return text;
        }
        // Values above Long.MAX_VALUE: divide by 10 as unsigned, then append the last digit
        long radix = 10;
        // Halving first makes the division unsigned. For -1: 9223372036854775807 / 10 =
        // 922337203685477580, doubled to 1844674407370955160, leaving remainder 15.
        long quotient = ((value >>> 1) / radix) << 1;
        long remainder = value - (quotient * radix);
        // Doubling can undercount the quotient by one, so the remainder can reach 19. For -1, 15
        // becomes 5 and the quotient becomes 1844674407370955161, which gives
        // 18446744073709551615.
        if (remainder >= radix) {
            remainder -= radix;
            quotient++;
        }
        K2.f_2.d(10);
        String quotientText = Long.toString(quotient, 10);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(quotientText, "toString(...)");
        K2.f_2.d(10);
        String remainderText = Long.toString(remainder, 10);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(remainderText, "toString(...)");
        return quotientText.concat(remainderText);
    }
}
