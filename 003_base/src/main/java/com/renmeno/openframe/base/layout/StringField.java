/*
 * Converts character fields from source bytes with a shared code-page converter limited to
 * single-byte conversion, giving raw bytes or Java strings. It also copies or decodes already
 * converted bytes for storage. The converter and the charset are static, so all instances share
 * them. The converter is fetched on first use, and every constructor resets the charset to the JVM
 * default. Condition fields also record the source position and keep the converted bytes for later
 * selection.
 */
package com.renmeno.openframe.base.layout;

import com.renmeno.openframe.base.cpm.Cpm;
import com.renmeno.openframe.base.cpm.CpmEnums.CpmOption;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.EnumSet;

/**
 * string, national string field
 */
public class StringField extends Field {
    /**
     * Set on the first conversion call and then reused by every instance.
     */
    static Cpm cpm = null;
    static Charset charSet = null;
    final boolean hasNational;

    public StringField(int seq, String name, int level,
            FieldType type, int size, int colLen, int offset,
            int maxOccursCnt, int parentSeq, int redefSeq, int odoSeq) {
        super(seq, name, level, type, size, colLen, offset, maxOccursCnt,
                parentSeq, redefSeq, odoSeq);
        // Only the national string type is marked national, and toString uses this mark alone.
        if (type == FieldType.STRING_NATIONAL) {
            hasNational = true;
        } else {
            hasNational = false;
        }

        // default charset for jvm
        charSet = Charset.defaultCharset();
    }

    @Override
    public void convertToRaw(ByteBuffer buffer, ByteBuffer srcData) {
        if (cpm == null) {
            cpm = Cpm.getInstance();
        }
        // The converter writes straight into the caller's buffer at its current position.
        cpm.convert(srcData.slice(), buffer,
                EnumSet.of(CpmOption.CONVERT_SINGLE_ONLY));

        // data is a view of the last size bytes written to buffer. It relies on the converter
        // moving buffer forward by exactly size bytes, and it changes if that region is written
        // again.
        if (isCondFld) {
            // Remember srcData position as last offset for variable length field
            lastOffset = srcData.position();
            // Keep data of current field for selection
            data = buffer.slice(buffer.position() - size, size);
        }
    }

    @Override
    public void convertToString(StringBuilder buffer, ByteBuffer srcData) {
        if (cpm == null) {
            cpm = Cpm.getInstance();
        }
        // A new buffer of exactly size bytes. Bytes the converter does not fill stay zero and
        // still end up in the string.
        ByteBuffer tempBuf = ByteBuffer.allocate(size);
        cpm.convert(srcData.slice(), tempBuf,
                EnumSet.of(CpmOption.CONVERT_SINGLE_ONLY));
        // Rewinds so that all size bytes are read. The limit is still the capacity.
        tempBuf.position(0);
        byte[] temp = new byte[tempBuf.remaining()];
        tempBuf.get(temp);
        // Decodes with the platform default charset.
        buffer.append(new String(temp));
        if (isCondFld) {
            // Remember srcData position as last offset for variable length field
            lastOffset = srcData.position();
            // Keep data of current field for selection
            data = tempBuf;
        }
    }

    @Override
    public void convertToString(ByteBuffer srcData) {
        if (cpm == null) {
            cpm = Cpm.getInstance();
        }
        ByteBuffer tempBuf = ByteBuffer.allocate(size);
        cpm.convert(srcData.slice(), tempBuf,
                EnumSet.of(CpmOption.CONVERT_SINGLE_ONLY));
        tempBuf.position(0);
        byte[] temp = new byte[tempBuf.remaining()];
        tempBuf.get(temp);
        setStrData(new String(temp));
        if (isCondFld) {
            // Remember srcData position as last offset for variable length field
            lastOffset = srcData.position();
            // Keep data of current field for selection
            data = tempBuf;
        }
    }

    @Override
    public void resetRawBuffer(ByteBuffer buffer) {
        byte b0 = 0x00;
        for (int i = 0; i < size;i++) {
            buffer.put(b0);
        }
    }

    @Override
    public String toString() {
        return super.toString()
                + "  --type=String"
                + (hasNational ? "\n(National)" : "")
                + "\n";
    }

    @Override
    public String dataToString(ByteBuffer srcData, int currOffset) {
        srcData.limit(currOffset + size);
        srcData.position(currOffset);
        byte[] temp = new byte[srcData.remaining()];
        srcData.get(temp);
        return new String(temp);
    }

    @Override
    public void storeToDbBuffer(ByteBuffer buffer, ByteBuffer convertedData,
            int currOffset) {
        // Copies the converted bytes as they are, unlike the decimal fields, which store text.
        convertedData.limit(currOffset + size);
        convertedData.position(currOffset);
        buffer.put(convertedData);
    }

    @Override
    public String toStringVal(ByteBuffer srcData) {
        // Decodes size bytes from the current position, which moves srcData's position forward.
        srcData.limit(srcData.position() + size);
        return charSet.decode(srcData).toString();
    }
}
