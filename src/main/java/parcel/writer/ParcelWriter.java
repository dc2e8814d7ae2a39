/*
 * Reads and writes a parcel as a series of fields, each beginning with a header of two ints: a
 * size and a field id. On the write side, beginField writes a header with a zero size and fills in
 * the previous field's size once the next field begins. On the read side, hasField walks these
 * headers from position towards endPosition. createNested opens a child writer on the same parcel
 * that starts at the current data position.
 */
package parcel.writer;

import android.os.Parcel;
import android.util.SparseIntArray;

import collection.IntMap;
import util.FormatUtil;

public final class ParcelWriter extends WriterBase {

    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    /**
     * Offset of the next header to read; it moves forward by each field's size.
     */
    public int position;
    public final String prefix;
    /**
     * Maps each field id to the parcel offset of its header, so its size slot can be filled in
     * later.
     */
    public final SparseIntArray fieldOffsets = new SparseIntArray();
    public int currentField = -1;
    /**
     * Id from the last header read; -1 before any header has been read.
     */
    public int nextKey = -1;

    public ParcelWriter(Parcel parcel) {
        // The top-level instance spans from the parcel's current position to its data size and
        // starts with an empty prefix and fresh maps.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new IntMap(), new IntMap(), new IntMap());
    }

    public ParcelWriter(Parcel parcel, int startPosition, int endPosition, String prefix, IntMap readers, IntMap writers, IntMap sizes) {
        super(readers, writers, sizes);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.prefix = prefix;

        position = startPosition;
    }

    @Override
    public ParcelWriter createNested() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        // If no header has been read yet, the child inherits the parent's end. Otherwise it ends
        // at position, which is the end of the field whose header was just read.
        int endPosition = position == startPosition ? this.endPosition : position;
        String prefix = FormatUtil.indent(new StringBuilder(), this.prefix, "  ");
        IntMap intMap = sizes;
        return new ParcelWriter(parcel, dataPosition, endPosition, prefix, readers, writers, intMap);
    }

    @Override
    public boolean hasField(int field) {
        // Each field starts with a (size, id) header; skip forward until the id is reached or passed.
        while (position < endPosition) {
            if (nextKey == field) {
                return true;
            }
            // Ids are ordered as decimal strings, not as numbers. Example: with the last key 10
            // and field 9 requested, "10" sorts before "9", so the scan goes on.
            if (String.valueOf(nextKey).compareTo(String.valueOf(field)) > 0) {
                return false;
            }
            int start = position;
            Parcel parcel = this.parcel;
            parcel.setDataPosition(start);
            // The size counts from the start of the header, so adding it to position lands on the
            // next header.
            int size = parcel.readInt();
            nextKey = parcel.readInt();
            position += size;
        }
        // When the range is used up, the answer depends only on whether the last header read
        // matches.
        return nextKey == field;
    }

    @Override
    public void beginField(int field) {
        int f = currentField;
        SparseIntArray fieldOffsets = this.fieldOffsets;
        Parcel parcel = this.parcel;
        // Back-patch the size of the previous field before starting the next one.
        if (f >= 0) {
            int offset = fieldOffsets.get(f);
            int position = parcel.dataPosition();
            parcel.setDataPosition(offset);
            // Example: a header at offset 100 with data now at offset 140 gets a size of 40, which
            // covers the header plus its contents.
            parcel.writeInt(position - offset);
            parcel.setDataPosition(position);
        }
        currentField = field;
        fieldOffsets.put(field, parcel.dataPosition());
        // The zero is a placeholder size that is overwritten when the next field begins.
        parcel.writeInt(0);
        parcel.writeInt(field);
    }
}
