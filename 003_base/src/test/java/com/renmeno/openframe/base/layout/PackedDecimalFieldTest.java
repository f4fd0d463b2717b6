/*
 * Checks decimal fields in both directions. EBCDIC bytes are converted to the raw database form
 * and read back as text, and a BigDecimal is serialized to bytes that must match that raw form.
 * Both packed and zoned fields are covered, with signed, separate-sign and unsigned variants. Bad
 * digit nibbles, bad zones and bad sign bytes must raise OFBaseException.
 */
package com.renmeno.openframe.base.layout;

import com.renmeno.openframe.base.common.BcdConverter;
import com.renmeno.openframe.base.exceptions.OFBaseException;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.nio.ByteBuffer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class PackedDecimalFieldTest {

    // EBCDIC record bytes -> raw (as Converter.convertLeafField) -> string; value -> bytes (as Converter.serializeRecord)
    private static String toRawAndBack(Field fld, byte[] ebcdic, ByteBuffer raw) {
        // dataToString reads from absolute offset 0, so raw must start empty. The caller keeps raw
        // to compare its bytes afterwards.
        fld.convertToRaw(raw, ByteBuffer.wrap(ebcdic));
        return fld.dataToString(raw, 0);
    }

    /**
     * Taking ints lets callers write values such as 0xD5 without a cast, since byte literals above
     * 0x7F do not compile.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    @Test
    void packedRoundTripAndInvalidData() {
        // PIC S9(3)V99 COMP-3
        PackedDecimalField fld = new PackedDecimalField(0, "AMT", 5, FieldType.PACKED, 3, 7, 0, 0, -1, -1, -1,
                FieldSign.SIGNED, 5, 2);
        // Five digits plus a sign nibble fit in (5 + 1) / 2 = 3 bytes.
        ByteBuffer raw = ByteBuffer.allocate(3);
        // 0x12 0x34 0x5D holds digits 12345 and sign nibble D. With scale 2 that reads as -123.45.
        assertEquals("-123.45", toRawAndBack(fld, bytes(0x12, 0x34, 0x5D), raw));
        // Serializing the same value must reproduce exactly the raw bytes the conversion wrote.
        assertArrayEquals(raw.array(), fld.decimalToPacked(new BigDecimal("-123.45")).array());

        // A last nibble of 6 is not a sign, so conversion fails.
        assertThrows(OFBaseException.class, () -> fld.convertToRaw(ByteBuffer.allocate(3), ByteBuffer.wrap(bytes(0x12, 0x34, 0x56))));
        // A nibble of A in a digit position fails.
        assertThrows(OFBaseException.class, () -> fld.convertToRaw(ByteBuffer.allocate(3), ByteBuffer.wrap(bytes(0x1A, 0x34, 0x5C))));
        // PIC 9(3)V99 COMP-3 takes no negative sign
        PackedDecimalField unsigned = new PackedDecimalField(0, "AMT", 5, FieldType.PACKED, 3, 7, 0, 0, -1, -1, -1,
                FieldSign.UNSIGNED, 5, 2);
        // The negative sign nibble D is refused when the field is unsigned.
        assertThrows(OFBaseException.class, () -> unsigned.convertToRaw(ByteBuffer.allocate(3), ByteBuffer.wrap(bytes(0x12, 0x34, 0x5D))));
    }

    @Test
    void zonedRoundTripAndInvalidData() {
        // PIC S9(3)V99: EBCDIC overpunch D5 becomes ASCII 0x75
        ZonedDecimalField fld = new ZonedDecimalField(0, "AMT", 5, FieldType.ZONED, 5, 7, 0, 0, -1, -1, -1,
                FieldSign.SIGNED, 5, 2);
        // A zoned field takes one byte per digit: 5 digits, 5 bytes.
        ByteBuffer raw = ByteBuffer.allocate(5);
        assertEquals("-123.45", toRawAndBack(fld, bytes(0xF1, 0xF2, 0xF3, 0xF4, 0xD5), raw));
        // Digits become ASCII 0x31 to 0x34. The last byte keeps the sign in its zone nibble, 7 for
        // negative.
        assertArrayEquals(bytes(0x31, 0x32, 0x33, 0x34, 0x75), raw.array());
        assertArrayEquals(raw.array(), fld.decimalToZoned(new BigDecimal("-123.45")).array());

        // PIC S99 SIGN LEADING SEPARATE: EBCDIC '-' (0x60) becomes ASCII '-'
        ZonedDecimalField sep = new ZonedDecimalField(0, "QTY", 5, FieldType.ZONED, 3, 3, 0, 0, -1, -1, -1,
                FieldSign.SIGNED_LEADING_SEPARATE, 2, 0);
        // Three bytes hold the separate sign byte plus two digits.
        assertEquals("-12", toRawAndBack(sep, bytes(0x60, 0xF1, 0xF2), ByteBuffer.allocate(3)));
        // The leading byte 0xF0 is a digit, not a sign, so the required separate sign is missing.
        assertThrows(OFBaseException.class, () -> sep.convertToRaw(ByteBuffer.allocate(3), ByteBuffer.wrap(bytes(0xF0, 0xF1, 0xF2))));

        // Zone 4 on the last byte is neither a digit zone nor a sign zone.
        assertThrows(OFBaseException.class, () -> fld.convertToRaw(ByteBuffer.allocate(5), ByteBuffer.wrap(bytes(0xF1, 0xF2, 0xF3, 0xF4, 0x45))));
        // A sign zone C is allowed only on the last digit, so 0xC2 in the second byte fails.
        assertThrows(OFBaseException.class, () -> fld.convertToRaw(ByteBuffer.allocate(5), ByteBuffer.wrap(bytes(0xF1, 0xC2, 0xF3, 0xF4, 0xC5))));

        // PIC 9(3) holds no sign; null options mean ASCII
        ZonedDecimalField unsigned = new ZonedDecimalField(0, "QTY", 5, FieldType.ZONED, 3, 3, 0, 0, -1, -1, -1,
                FieldSign.UNSIGNED, 3, 0);
        // A leading ASCII '-' (0x2D) is refused when reading an unsigned field.
        assertThrows(OFBaseException.class, () -> unsigned.dataToString(ByteBuffer.wrap(bytes(0x2D, 0x31, 0x32)), 0));
        // -12 gives '1' (0x31), then 2 carrying negative zone 7 (0x72), the same zone as 0x75
        // above.
        assertArrayEquals(bytes(0x31, 0x72), BcdConverter.decimalToZoned(new BigDecimal("-12"), null).array());
    }
}
