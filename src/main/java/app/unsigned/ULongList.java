/*
 * Read-only Collection view over a long[] whose elements are exposed as ULongValue. Every mutating
 * method throws UnsupportedOperationException. size, isEmpty, hashCode and toString read the array
 * directly. Membership tests accept only ULongValue elements, so any other type, including a plain
 * Long of the same value, is reported absent. The constructor keeps the given array as the backing
 * store without copying, so later writes to that array show through this view.
 */
package app.unsigned;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class ULongList implements Collection, P5.a_2 {

    public final long[] storage;

    public ULongList(long[] storage) {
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
        // Any argument that is not a ULongValue, including null, gives false without searching.
        if (obj instanceof ULongValue) {
            return kotlin.collections.b_2.r0(this.storage, ((ULongValue) obj).data);
        }
        return false;
    }

    @Override // java.util.Collection
    public final boolean containsAll(Collection collection) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collection, "elements");
        Iterable iterable = (Iterable) collection;
        // An empty argument gives true, even when storage is empty.
        if (((Collection) iterable).isEmpty()) {
            return true;
        }
        for (Object obj : iterable) {
            // A single element that is not a ULongValue makes the whole result false.
            if (!(obj instanceof ULongValue)) {
                return false;
            }
            if (!kotlin.collections.b_2.r0(this.storage, ((ULongValue) obj).data)) {
                return false;
            }
        }
        return true;
    }

    public final boolean equals(Object obj) {
        // Kotlin's areEqual falls back to the array's equals, which is identity, so two lists
        // wrapping distinct arrays with the same contents compare unequal.
        return (obj instanceof ULongList) && kotlin.jvm.internal.Intrinsics.areEqual(this.storage, ((ULongList) obj).storage);
    }

    public final int hashCode() {
        // Hashes the contents, which still agrees with equals because the same array always gives
        // the same hash.
        return Arrays.hashCode(this.storage);
    }

    @Override // java.util.Collection
    public final boolean isEmpty() {
        return this.storage.length == 0;
    }

    @Override // java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        return new ArrayIterator(this.storage, 2);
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
        // Arrays.toString prints signed longs, so a stored -1 shows as -1 here, while ULongValue
        // shows it as 18446744073709551615.
        return "ULongArray(storage=" + Arrays.toString(this.storage) + ")";
    }

    @Override // java.util.Collection
    public final Object[] toArray(Object[] array) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(array, "array");
        return kotlin.jvm.internal.Intrinsics.p(this, array);
    }
}
