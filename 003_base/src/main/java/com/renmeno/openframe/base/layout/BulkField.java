/*
 * Bulk layout field whose bytes are only passed through: the conversions to and from text and the
 * raw reset all throw, and only storeToDbBuffer does work. It copies exactly size bytes, starting
 * at a given offset of the converted data, into the database buffer, and the column length given
 * to the constructor is stored as zero.
 */
package com.renmeno.openframe.base.layout;

import com.renmeno.openframe.base.exceptions.OFBaseIllegalStateException;

import java.nio.ByteBuffer;

public class BulkField extends Field {

    public BulkField(int seq, String name, int level, FieldType type, int size, int colLen, int offset,
            int maxOccursCnt, int parentSeq, int redefSeq, int odoSeq) {
        // colLen is dropped and 0 is passed on to Field.
        super(seq, name, level, type, size, 0, offset, maxOccursCnt, parentSeq, redefSeq, odoSeq);
    }

    @Override
    public void convertToRaw(ByteBuffer buffer, ByteBuffer srcData) {
        throw new OFBaseIllegalStateException("convertToRaw for bulk field is not allowed");
    }

    @Override
    public void convertToString(StringBuilder buffer, ByteBuffer srcData) {
        throw new RuntimeException("convertToString for bulk field is not supported");
    }

    @Override
    public void convertToString(ByteBuffer srcData) {
        throw new RuntimeException("convertToString for bulk field is not supported");
    }

    @Override
    public void resetRawBuffer(ByteBuffer buffer) {
        throw new RuntimeException("resetRaw for bulk field is not supported");
    }

    @Override
    public String toString() {
        return super.toString() + "  --type=Bulk\n";
    }

    @Override
    public String dataToString(ByteBuffer srcData, int currOffset) {
        throw new OFBaseIllegalStateException("dataToString for bulk field is not allowed");
    }

    @Override
    public void storeToDbBuffer(ByteBuffer buffer, ByteBuffer convertedData, int currOffset) {
        // The limit is set before the position, so the position never has to pass an old, smaller
        // limit; e.g. currOffset 10 and size 4 copies bytes 10 to 13. convertedData is left with
        // that limit and with its position at the limit.
        convertedData.limit(currOffset + this.size);
        convertedData.position(currOffset);
        buffer.put(convertedData);
    }
}
