/*
 * Read-only Collection view over a short[] whose elements are exposed as UShortValue. Mutators
 * throw UnsupportedOperationException. size, isEmpty, hashCode and toString read the array.
 * Membership is a linear scan comparing raw 16-bit values. The constructor keeps the given array
 * without copying, so changes to that array show through.
 */
package app.unsigned;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class UShortList implements Collection, P5.a_2 {

    public final short[] storage;

    public UShortList(short[] storage) {
        this.storage = storage;
    }

    @Override // java.util.Collection
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public final boolean contains(Object obj) {
        // Null and any type other than UShortValue, such as a Short, give false at once.
        if (!(obj instanceof UShortValue)) {
            return false;
        }
        short value = ((UShortValue) obj).data;
        short[] array = this.storage;
        int length = array.length;
        int index = 0;
        while (true) {
            // Running off the end marks not found with -1; an empty array ends here immediately.
            if (index >= length) {
                index = -1;
                break;
            }
            // Compares raw bits, so UShortValue 65535 matches a stored -1. For example, with
            // storage {5, -1} it stops at index 1 and returns true.
            if (value == array[index]) {
                break;
            }
            index++;
        }
        return index >= 0;
    }

    @Override // java.util.Collection
    public final boolean containsAll(Collection collection) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collection, "elements");
        Iterable iterable = (Iterable) collection;
        // An empty argument gives true regardless of storage.
        if (((Collection) iterable).isEmpty()) {
            return true;
        }
        // Each element rescans the whole array, so m elements against n stored values take up to m
        // times n comparisons.
        for (Object obj : iterable) {
            // One element that is not a UShortValue makes the whole result false.
            if (!(obj instanceof UShortValue)) {
                return false;
            }
            short value = ((UShortValue) obj).data;
            short[] array = this.storage;
            int length = array.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    index = -1;
                    break;
                }
                if (value == array[index]) {
                    break;
                }
                index++;
            }
            // Stops at the first element not found, without checking the rest.
            if (!(index >= 0)) {
                return false;
            }
        }
        return true;
    }

    public final boolean equals(Object obj) {
        // areEqual on arrays is reference identity, so equal contents held in different arrays are
        // not equal.
        return (obj instanceof UShortList) && kotlin.jvm.internal.Intrinsics.areEqual(this.storage, ((UShortList) obj).storage);
    }

    public final int hashCode() {
        // A content-based hash; it stays consistent with equals because an identical array hashes
        // the same.
        return Arrays.hashCode(this.storage);
    }

    @Override // java.util.Collection
    public final boolean isEmpty() {
        return this.storage.length == 0;
    }

    @Override // java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        return new ArrayIterator(this.storage, 3);
    }

    @Override // java.util.Collection
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public final int size() {
        return this.storage.length;
    }

    @Override // java.util.Collection
    public final Object[] toArray() {
        return kotlin.jvm.internal.Intrinsics.o(this);
    }

    public final String toString() {
        // Arrays.toString prints signed shorts, so a stored 65535 appears as -1 here.
        return "UShortArray(storage=" + Arrays.toString(this.storage) + ")";
    }

    @Override // java.util.Collection
    public final Object[] toArray(Object[] array) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(array, "array");
        return kotlin.jvm.internal.Intrinsics.p(this, array);
    }
}
