/*
 * Handles a zoned-decimal field. It converts source bytes into raw zoned bytes or decimal text,
 * and it turns already converted data into text, a BigDecimal or zoned bytes for storage. The
 * conversions from the source use EBCDIC sign options. dataToString, toBigDecimal and
 * decimalToZoned use ASCII sign options, so they work on converted data. For a condition field,
 * each source conversion also keeps the source position and the converted bytes for later
 * selection.
 */
package com.renmeno.openframe.base.layout;

import com.renmeno.openframe.base.common.BcdConverter;
import com.renmeno.openframe.base.common.BcdConverter.BcdOption;

import java.math.BigDecimal;
import java.nio.ByteBuffer;

public class ZonedDecimalField extends Field{
    private final FieldSign sign;
    private final int digit;
    private final int scale;

    public ZonedDecimalField(int seq, String name, int level,
            FieldType type, int size, int colLen, int offset,
            int maxOccursCnt, int parentSeq, int redefSeq, int odoSeq,
            FieldSign sign, int digit, int scale) {
        super(seq, name, level, type, size, colLen, offset, maxOccursCnt,
                parentSeq, redefSeq, odoSeq);
        this.sign = sign;
        this.digit = digit;
        this.scale = scale;
    }

    @Override
    public void convertToRaw(ByteBuffer buffer, ByteBuffer srcData) {
        // The slice starts at srcData's current position and leaves srcData's own position
        // unchanged. Only the first size bytes of the result's backing array go into buffer.
        ByteBuffer temp = BcdConverter.zonedToByte(srcData.slice(),
                BcdOption.fromCobolSign(sign, BcdOption.EBCDIC));

        buffer.put(temp.array(), 0, size);

        // Condition fields keep the converted bytes and the source position, which later selection
        // and variable-length handling read.
        if (isCondFld) {
            // Remember srcData position as last offset for variable length field
            lastOffset = srcData.position();
            // Keep data of current field for selection
            data = temp;
        }
    }

    @Override
    public void convertToString(StringBuilder buffer, ByteBuffer srcData) {
        BigDecimal temp = BcdConverter.zonedToDecimal(srcData.slice(), scale,
                BcdOption.fromCobolSign(sign, BcdOption.EBCDIC));
        buffer.append(temp.toString());

        if (isCondFld) {
            // Remember srcData position as last offset for variable length field
            lastOffset = srcData.position();
            // Keep data of current field for selection
            data = BcdConverter.zonedToByte(srcData.slice(),
                    BcdOption.fromCobolSign(sign, BcdOption.EBCDIC));
        }
    }

    @Override
    public void convertToString(ByteBuffer srcData) {
        BigDecimal temp = BcdConverter.zonedToDecimal(srcData.slice(), scale,
                BcdOption.fromCobolSign(sign, BcdOption.EBCDIC));
        setStrData(temp.toString());
        if (isCondFld) {
            // Remember srcData position as last offset for variable length field
            lastOffset = srcData.position();
            // Keep data of current field for selection
            data = BcdConverter.zonedToByte(srcData.slice(),
                    BcdOption.fromCobolSign(sign, BcdOption.EBCDIC));
        }
    }

    @Override
    public void resetRawBuffer(ByteBuffer buffer) {
        byte b0 = 0x00;
        // Writes size zero bytes from the buffer's current position and moves it forward by size.
        for (int i = 0; i < size;i++) {
            buffer.put(b0);
        }
    }

    @Override
    public String dataToString(ByteBuffer srcData, int currOffset) {
        // Leaves srcData limited to this field's window. For example, currOffset 8 and size 5 read
        // bytes 8 to 12. The caller must restore the limit before it reads past this field.
        srcData.limit(currOffset + size);
        srcData.position(currOffset);
        BigDecimal temp = BcdConverter.zonedToDecimal(srcData.slice(), scale,
                BcdOption.fromCobolSign(sign, BcdOption.ASCII));
        return temp.toString();
    }

    public ByteBuffer decimalToZoned(BigDecimal srcData) {
        // Uses the field's own sign with the ASCII option, matching how dataToString reads
        // converted zoned data.
        return BcdConverter.decimalToZoned(srcData,
                BcdOption.fromCobolSign(sign, BcdOption.ASCII));
    }

    @Override
    public String toString() {
        return super.toString()
                + "  --type=ZonedDecimal\n"
                + "  --sign=" + sign + "\n"
                + "  --digit=" + digit + "\n"
                + "  --scale=" + scale + "\n";
    }

    @Override
    public void storeToDbBuffer(ByteBuffer buffer, ByteBuffer convertedData,
            int currOffset) {
        // Stores the decimal text, encoded with the platform default charset, rather than the
        // zoned bytes.
        buffer.put(dataToString(convertedData, currOffset).getBytes());
    }

    public BigDecimal toBigDecimal(ByteBuffer srcData) {
        // Caps the read at size bytes from the current position and passes srcData itself rather
        // than a slice.
        srcData.limit(srcData.position() + size);
        return BcdConverter.zonedToDecimal(srcData, scale,
                BcdOption.fromCobolSign(sign, BcdOption.ASCII));
    }

    public FieldSign getSign() {
        return sign;
    }

    public int getDigit() {
        return digit;
    }

    public int getScale() {
        return scale;
    }
}
