/*
 * Layout field for a binary integer of 2, 4 or 8 bytes, the only sizes the constructor accepts.
 * INTEGER_BIGEND values are read big-endian and every other type in the platform's native order.
 * Each read switches the source buffer to that order and then restores the earlier order, so a
 * buffer shared with other fields keeps its setting; setData, in contrast, leaves the field's own
 * buffer in the field's order. Raw conversion copies bytes unchanged, while the text conversions,
 * dataToString and toLong read a signed short, int or long. storeToDbBuffer writes the decimal
 * text of the value, not its bytes. When isCondFld is set, the text conversions record the value's
 * offset and keep a slice of it in data.
 */
package com.renmeno.openframe.base.layout;

import com.renmeno.openframe.base.exceptions.OFBaseIllegalStateException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IntegerField extends Field {
    private final ByteOrder order;

    public IntegerField(int seq, String name, int level, FieldType type, int size, int colLen, int offset,
            int maxOccursCnt, int parentSeq, int redefSeq, int odoSeq) {
        super(seq, name, level, type, size, colLen, offset, maxOccursCnt, parentSeq, redefSeq, odoSeq);
        if (size != 2 && size != 4 && size != 8) {
            throw new OFBaseIllegalStateException("Invalid integer size: " + size);
        }
        if (type == FieldType.INTEGER_BIGEND) {
            this.order = ByteOrder.BIG_ENDIAN;
        }
        else {
            // Native order depends on the machine running the code, so the same bytes can decode
            // to different values on another platform.
            this.order = ByteOrder.nativeOrder();
        }
    }

    @Override
    public void setData(ByteBuffer data) {
        this.data = data;
        // The order is set on the buffer object itself, so it persists for anyone else using that
        // buffer.
        data.order(this.order);
    }

    @Override
    public void convertToRaw(ByteBuffer buffer, ByteBuffer srcData) {
        // Copies from position to limit, which can be more than size bytes; srcData's position is
        // unchanged because only the slice is consumed.
        buffer.put(srcData.slice());

        if (isCondFld) {
            lastOffset = srcData.position();
            data = srcData.slice();
        }
    }

    @Override
    public void convertToString(StringBuilder buffer, ByteBuffer srcData) {
        ByteOrder tempOrder = srcData.order();
        // Saving and restoring the order keeps the caller's byte order intact after the read.
        srcData.order(this.order);

        if (size == 2) {
            buffer.append(String.valueOf(srcData.getShort()));
        }
        else if (size == 4) {
            buffer.append(String.valueOf(srcData.getInt()));
        }
        else {
            buffer.append(String.valueOf(srcData.getLong()));
        }

        srcData.order(tempOrder);

        if (isCondFld) {
            // The read already moved the position by size; e.g. a 4-byte read ending at 20 records
            // offset 16.
            lastOffset = srcData.position() - size;
            data = srcData.slice(lastOffset, size);
        }
    }

    @Override
    public void convertToString(ByteBuffer srcData) {
        ByteOrder tempOrder = srcData.order();
        srcData.order(this.order);

        if (size == 2) {
            setStrData(String.valueOf(srcData.getShort()));
        }
        else if (size == 4) {
            setStrData(String.valueOf(srcData.getInt()));
        }
        else {
            setStrData(String.valueOf(srcData.getLong()));
        }

        srcData.order(tempOrder);

        if (isCondFld) {
            lastOffset = srcData.position() - size;
            data = srcData.slice(lastOffset, size);
        }

    }

    @Override
    public void resetRawBuffer(ByteBuffer buffer) {
        if (size == 2)
            buffer.putShort((short) 0);
        else if (size == 4)
            buffer.putInt(0);
        else
            buffer.putLong(0L);
    }

    @Override
    public String toString() {
        return super.toString() + "  --type=Integer\n"
                + "  --order" + this.order + "\n";
    }

    @Override
    public String dataToString(ByteBuffer srcData, int currOffset) {
        // The limit is set first so the position can't exceed it; e.g. currOffset 6 and size 2
        // reads bytes 6 and 7. The narrowed limit and advanced position remain on srcData.
        srcData.limit(currOffset + this.size);
        srcData.position(currOffset);
        ByteOrder tempOrder = srcData.order();
        srcData.order(this.order);

        // This local variable hides the strData field and leaves it unchanged.
        String strData = null;
        if (this.size == 2) {
            strData = String.valueOf(srcData.getShort());
        }
        else if (this.size == 4) {
            strData = String.valueOf(srcData.getInt());
        }
        else {
            strData = String.valueOf(srcData.getLong());
        }

        srcData.order(tempOrder);
        return strData;
    }

    @Override
    public void storeToDbBuffer(ByteBuffer buffer, ByteBuffer convertedData, int currOffset) {
        // Writes the decimal digits in the default charset, so a 4-byte value of -5 stores the two
        // bytes for the characters - and 5 rather than four raw bytes; the length varies with the
        // value.
        buffer.put(dataToString(convertedData, currOffset).getBytes());
    }

    /**
     * Reads at the current position, moving it forward by size, and sign-extends shorts and ints
     * to long; e.g. the 2-byte value 0xFFFF gives -1.
     */
    public Long toLong(ByteBuffer srcData) {
        ByteOrder tempOrder = srcData.order();
        srcData.order(this.order);
        long result;
        if (size == 2) {
            result = srcData.getShort();
        }
        else if (size == 4) {
            result = srcData.getInt();
        }
        else {
            result = srcData.getLong();
        }
        srcData.order(tempOrder);

        return result;
    }
}
