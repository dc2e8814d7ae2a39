/*
 * Describes a two-element structure of kind MAP whose elements are named by their index and
 * alternate between two fixed descriptors. Element lookups accept any non-negative index and fold
 * it onto the pair by parity, so indices past 1 repeat the same two descriptors. Equality and
 * hashing cover the serial name and both element descriptors.
 */
package app.serial.floats;

import descriptors.Descriptor;
import descriptors.StructureKinds;

import kotlin.jvm.internal.Intrinsics;

import kinds.ActionBarHelper;

import strings.FormatUtil;

public final class PairDescriptor implements Descriptor {
    public final String serialName;
    public final Descriptor firstElement;
    public final Descriptor secondElement;
    /**
     * Fixed at 2 by the constructor; equals and hashCode leave it out since it never varies.
     */
    public final int elementCount;

    public PairDescriptor(String serialName, Descriptor firstElement, Descriptor secondElement) {
        this.serialName = serialName;
        this.firstElement = firstElement;
        this.secondElement = secondElement;
        this.elementCount = 2;
    }

    @Override
    public final String getSerialName() {
        return serialName;
    }

    @Override
    public final ActionBarHelper getKind() {
        return StructureKinds.MAP;
    }

    @Override
    public final int getElementsCount() {
        return elementCount;
    }

    @Override
    public final String getElementName(int index) {
        // Names are the decimal index, so element 0 is "0" and element 7 is "7".
        return String.valueOf(index);
    }

    @Override
    public final boolean isNullable() {
        return false;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PairDescriptor)) return false;
        final PairDescriptor other = (PairDescriptor) o;
        if (!Intrinsics.areEqual(serialName, other.serialName)) return false;
        if (!Intrinsics.areEqual(firstElement, other.firstElement)) return false;
        if (!Intrinsics.areEqual(secondElement, other.secondElement)) return false;
        return true;
    }

    @Override
    public final boolean isInline() {
        return false;
    }

    @Override
    public final Descriptor getElementDescriptor(int index) {
        // Negative indices are rejected up front, with a message that carries the index and the
        // serial name.
        if (index < 0) {
            throw new IllegalArgumentException(FormatUtil.finishMessage(FormatUtil.beginMessage(index, "Illegal index ", ", "), serialName, " expects only non-negative indices").toString());
        }
        // even indices are the first element, odd ones the second
        switch (index % 2) {
            // Because the index is non-negative here, index % 2 can only be 0 or 1; index 5 gives
            // 1 and returns secondElement, while index 4 gives 0 and returns firstElement.
            case 0:
                return firstElement;
            case 1:
                return secondElement;
            default:
                throw new IllegalStateException("Unreached".toString());
        }
    }

    @Override
    public final int hashCode() {
        // Folds the same three fields that equals compares, so equal descriptors hash equally; all
        // three fields must be non-null for this to run.
        int result = serialName.hashCode();
        result = 31 * result + firstElement.hashCode();
        result = 31 * result + secondElement.hashCode();
        return result;
    }

    @Override
    public final boolean isElementOptional(int index) {
        // Same negative-index check as getElementDescriptor; every non-negative index, even one
        // past the two elements, reports not optional.
        if (index < 0) {
            throw new IllegalArgumentException(FormatUtil.finishMessage(FormatUtil.beginMessage(index, "Illegal index ", ", "), serialName, " expects only non-negative indices").toString());
        }
        return false;
    }

    @Override
    public final String toString() {
        // Gives, for example, "name(first, second)", using each element's own toString.
        return serialName + '(' + firstElement + ", " + secondElement + ')';
    }
}
