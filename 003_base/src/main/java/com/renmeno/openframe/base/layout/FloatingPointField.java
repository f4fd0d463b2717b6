/*
 * Layout field for a binary floating point value of 4 or 8 bytes, the only sizes the constructor
 * accepts. Raw conversion copies the bytes unchanged, while the text conversions read a float or a
 * double at the buffer's current position in whatever byte order the buffer already has, since
 * none is set here. When isCondFld is set, each conversion also records where the value was read
 * and keeps a slice of it in data.
 */
package com.renmeno.openframe.base.layout;

import com.renmeno.openframe.base.exceptions.OFBaseIllegalStateException;

import java.nio.ByteBuffer;

public class FloatingPointField extends Field {

    public FloatingPointField(int seq, String name, int level, FieldType type, int size, int colLen, int offset,
            int maxOccursCnt, int parentSeq, int redefSeq, int odoSeq) {
        // colLen is dropped and 0 is passed on to Field.
        super(seq, name, level, type, size, 0, offset, maxOccursCnt, parentSeq, redefSeq, odoSeq);
        if (size != 4 && size != 8) {
            throw new OFBaseIllegalStateException("Invalid floating point size: " + size);
        }
    }

    @Override
    public void convertToRaw(ByteBuffer buffer, ByteBuffer srcData) {
        // Copies everything from srcData's position to its limit, not just size bytes; only the
        // slice is consumed, so srcData's position stays where it was.
        buffer.put(srcData.slice());
        if (isCondFld) {
            // The copy did not move the position, so it still marks the start of the value.
            lastOffset = srcData.position();
            data = srcData.slice();
        }
    }

    @Override
    public void convertToString(StringBuilder buffer, ByteBuffer srcData) {
        if (size == 4) {
            buffer.append(String.valueOf(srcData.getFloat()));
        }
        else {
            buffer.append(String.valueOf(srcData.getDouble()));
        }

        if (isCondFld) {
            // The read moved the position forward by size, so subtracting recovers the start; e.g.
            // a double read ending at 12 gives 4.
            lastOffset = srcData.position() - size;
            data = srcData.slice(lastOffset, size);
        }
    }

    @Override
    public void convertToString(ByteBuffer srcData) {
        if (size == 4) {
            setStrData(String.valueOf(srcData.getFloat()));
        }
        else {
            setStrData(String.valueOf(srcData.getDouble()));
        }

        if (isCondFld) {
            lastOffset = srcData.position() - size;
            data = srcData.slice(lastOffset, size);
        }
    }

    @Override
    public void resetRawBuffer(ByteBuffer buffer) {
        if (size == 4)
            buffer.putFloat(0f);
        else
            buffer.putDouble(0d);
    }

    @Override
    public String toString() {
        return super.toString() + "  --type=FloatingPoint\n";
    }

    @Override
    public String dataToString(ByteBuffer srcData, int currOffset) {
        // Only the position is set, so the read relies on the caller's limit leaving size bytes.
        srcData.position(currOffset);
        if (size == 4) {
            return String.valueOf(srcData.getFloat());
        }
        else {

            return String.valueOf(srcData.getDouble());
        }
    }

    @Override
    public void storeToDbBuffer(ByteBuffer buffer, ByteBuffer convertedData, int currOffset) {
        // The limit is set first so the new position never passes an old, smaller limit, and
        // exactly size bytes are copied.
        convertedData.limit(currOffset + this.size);
        convertedData.position(currOffset);
        buffer.put(convertedData);
    }

    /**
     * Widens a 4-byte float to double; reads at the current position and moves it forward by size.
     */
    public Double toDouble(ByteBuffer srcData) {
        double result;
        if (size == 4) {
            result = srcData.getFloat();
        }
        else {
            result = srcData.getDouble();
        }
        return result;
    }

}
