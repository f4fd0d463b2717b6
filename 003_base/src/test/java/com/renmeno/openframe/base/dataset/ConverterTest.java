/*
 * Builds an order record layout of at most 28 bytes, with a redefine, a binary count and an OCCURS
 * DEPENDING ON group. EBCDIC records are run through Converter, which produces a byte buffer, and
 * Converter2, which writes string values onto the fields. A 26-letter CpmMap is registered on the
 * Cpm singleton first, so that letters convert to ASCII. The tests check field conversions,
 * serializing back, redefine selection, count-driven occurrences, and how SKIP_ERROR and NORMAL
 * modes handle a bad packed field.
 */
package com.renmeno.openframe.base.dataset;

import com.renmeno.openframe.base.cpm.Cpm;
import com.renmeno.openframe.base.cpm.CpmEnums.CpmOption;
import com.renmeno.openframe.base.cpm.CpmMap;
import com.renmeno.openframe.base.dataset.redefine.RedefineConditionMapper;
import com.renmeno.openframe.base.dataset.redefine.RedefineInfoMapper;
import com.renmeno.openframe.base.exceptions.OFBaseIllegalStateException;
import com.renmeno.openframe.base.layout.BulkField;
import com.renmeno.openframe.base.layout.Field;
import com.renmeno.openframe.base.layout.FieldSign;
import com.renmeno.openframe.base.layout.FieldType;
import com.renmeno.openframe.base.layout.FloatingPointField;
import com.renmeno.openframe.base.layout.IntegerField;
import com.renmeno.openframe.base.layout.Layout;
import com.renmeno.openframe.base.layout.PackedDecimalField;
import com.renmeno.openframe.base.layout.StringField;
import com.renmeno.openframe.base.layout.ZonedDecimalField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;

import of8util.common.Pair;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConverterTest {

    private static final HexFormat HEX = HexFormat.of().withUpperCase();

    // ORD_ID "AB", AMT -123.45, QTY +421, RATE 1.5f, KIND 'C', BODY "WXYZ", CNT 2, ITEM ('P',17) ('Q',25)
    static final String RECORD = "C1C2" + "12345D" + "F4F2C1" + "3FC00000" + "C3" + "E6E7E8E9" + "0002" + "D7F1F7" + "D8F2F5";

    @BeforeAll
    static void letters() {
        // EBCDIC A-I C1-C9, J-R D1-D9, S-Z E2-E9 to ASCII
        CpmMap map = new CpmMap();
        // Holds 26 two-digit hex codes in letter order, and the i-th code maps to 'A' + i. For
        // example, i = 9 reads "D1" and maps it to 'J'.
        String ebcdic = "C1C2C3C4C5C6C7C8C9D1D2D3D4D5D6D7D8D9E2E3E4E5E6E7E8E9";
        for (int i = 0; i < 26; i++) {
            map.setSc(Integer.parseInt(ebcdic.substring(i * 2, i * 2 + 2), 16), (byte) ('A' + i));
        }
        // Registered on the singleton, so every Converter built from Cpm.getInstance() below uses
        // this map.
        Cpm.getInstance().setCpmMap(map, CpmOption.NULL);
    }

    /**
     * 01 ORDER-REC (28 bytes at most): ORD_ID X(2), AMT S9(3)V99 COMP-3, QTY S9(3), RATE COMP-1, KIND X,
     * BODY X(4) / BODY_NUM REDEFINES BODY S9(7) COMP-3 (BODY when KIND = "C", BODY_NUM when KIND = "N" and RATE = 1.5),
     * CNT S9(4) COMP, ITEM OCCURS 1 TO 3 DEPENDING ON CNT (ITEM_CD X, ITEM_QTY 99).
     */
    static Layout orderLayout() {
        List<Field> f = new ArrayList<>();
        f.add(new BulkField(0, "ORDER_REC", 1, FieldType.GROUP, 28, 0, 0, 0, -1, -1, -1));
        f.add(new StringField(1, "ORD_ID", 5, FieldType.STRING, 2, 2, 0, 0, 0, -1, -1));
        f.add(new PackedDecimalField(2, "AMT", 5, FieldType.PACKED, 3, 7, 2, 0, 0, -1, -1, FieldSign.SIGNED, 5, 2));
        f.add(new ZonedDecimalField(3, "QTY", 5, FieldType.ZONED, 3, 4, 5, 0, 0, -1, -1, FieldSign.SIGNED, 3, 0));
        f.add(new FloatingPointField(4, "RATE", 5, FieldType.FLOAT, 4, 0, 8, 0, 0, -1, -1));
        f.add(new StringField(5, "KIND", 5, FieldType.STRING, 1, 1, 12, 0, 0, -1, -1));
        f.add(new StringField(6, "BODY", 5, FieldType.STRING, 4, 4, 13, 0, 0, -1, -1));
        f.add(new PackedDecimalField(7, "BODY_NUM", 5, FieldType.PACKED, 4, 8, 13, 0, 0, 6, -1, FieldSign.SIGNED, 7, 0));
        f.add(new IntegerField(8, "CNT", 5, FieldType.INTEGER_BIGEND, 2, 5, 17, 0, 0, -1, -1));
        f.add(new BulkField(9, "ITEM", 5, FieldType.GROUP, 3, 3, 19, 3, 0, -1, 8));
        f.add(new StringField(10, "ITEM_CD", 10, FieldType.STRING, 1, 1, 19, 0, 9, -1, -1));
        f.add(new ZonedDecimalField(11, "ITEM_QTY", 10, FieldType.ZONED, 2, 2, 20, 0, 9, -1, -1, FieldSign.UNSIGNED, 2, 0));
        Layout layout = new Layout(7L, f);
        layout.setRedefineMeta(List.of(rule(6, new RedefineConditionMapper(5, "VALUE", List.of("C"), "EQ")),
                rule(7, new RedefineConditionMapper(5, "VALUE", List.of("N"), "EQ"),
                        new RedefineConditionMapper(4, "VALUE", List.of("1.5"), "EQ"))));
        return layout;
    }

    /**
     * Builds one redefine rule from the seq of the field to select and the conditions that must
     * hold for it.
     */
    private static RedefineInfoMapper rule(int select, RedefineConditionMapper... conditions) {
        RedefineInfoMapper info = new RedefineInfoMapper();
        info.setSelect(select);
        info.setConditions(List.of(conditions));
        return info;
    }

    private static String converted(ConverterResult result) {
        // Only the bytes up to the buffer position are returned. With two ITEMs the record is 25
        // bytes: 2+3+3+4+1+4+2+3+3.
        return HEX.formatHex(Arrays.copyOf(result.getData().array(), result.getData().position()));
    }

    @Test
    void convertRecordToDbBufferStringModeAndBack() {
        Layout layout = orderLayout();
        Converter converter = new Converter(layout, Cpm.getInstance());
        ConverterResult result = converter.convertRecord(ByteBuffer.wrap(HEX.parseHex(RECORD)));
        // strings to ASCII, packed checked and kept, zoned to ASCII zoned, binary and float kept; two ITEMs
        assertEquals("4142" + "12345D" + "343231" + "3FC00000" + "43" + "5758595A" + "0002" + "503137" + "513235", converted(result));
        assertFalse(result.isHasError());
        // The list has one count per column, and ITEM has 2 because CNT is 2.
        assertEquals(List.of(1, 1, 1, 1, 1, 1, 1, 2), result.getColOccCnts());

        // Converter2 stores string values on the Field objects of the shared layout, and the
        // assertions below read them from there.
        new Converter2(layout, Cpm.getInstance()).convertRecord(ByteBuffer.wrap(HEX.parseHex(RECORD)));
        List<Field> f = layout.getFields();
        // subList(1, 9) covers seqs 1 to 8, without BODY_NUM (seq 7), which is not selected
        // because KIND is C. AMT 12345D with scale 2 gives -123.45.
        assertEquals(List.of("AB", "-123.45", "421", "1.5", "C", "WXYZ", "2"),
                f.subList(1, 9).stream().filter(x -> x.getSeq() != 7).map(Field::getStrData).toList());
        // The occurrences are rendered as a JSON array under the group's name.
        assertEquals("{\"ITEM\":[{\"ITEM_CD\":\"P\",\"ITEM_QTY\":\"17\"},{\"ITEM_CD\":\"Q\",\"ITEM_QTY\":\"25\"}]}", f.get(9).getStrData());
        // CNT 0 with no item bytes gives an empty array.
        new Converter2(layout, Cpm.getInstance()).convertRecord(ByteBuffer.wrap(HEX.parseHex(RECORD.replace("0002D7F1F7D8F2F5", "0000"))));
        assertEquals("{\"ITEM\":[]}", f.get(9).getStrData());

        List<Pair<Field, Object>> values = List.of(new Pair<>(f.get(1), "AB"), new Pair<>(f.get(2), new BigDecimal("-123.45")),
                new Pair<>(f.get(3), new BigDecimal("421")), new Pair<>(f.get(4), 1.5f), new Pair<>(f.get(5), "C"), new Pair<>(f.get(6), "WXYZ"));
        // Six field values are serialized, and the expected output is the 17 bytes from ORD_ID
        // through BODY.
        assertEquals("4142" + "12345D" + "343231" + "3FC00000" + "43" + "5758595A", HEX.formatHex(converter.serializeRecord(values, 17).array()));
    }

    @Test
    void redefineSelectionOdoCountAndErrorRecords() {
        Layout layout = orderLayout();
        Converter converter = new Converter(layout, Cpm.getInstance(), Converter.ProcessMode.SKIP_ERROR);
        // KIND 'N' and RATE 1.5 select BODY_NUM +1234567; CNT 3 gives a third ITEM ('A', 09)
        String numRecord = "C1C2" + "12345D" + "F4F2C1" + "3FC00000" + "D5" + "1234567C" + "0003" + "D7F1F7" + "D8F2F5" + "C1F0F9";
        // KIND D5 is 'N' and RATE is 1.5, so BODY_NUM is selected. CNT 3 then reads a third ITEM,
        // C1 F0 F9.
        ConverterResult result = converter.convertRecord(ByteBuffer.wrap(HEX.parseHex(numRecord)));
        // The packed BODY_NUM 1234567C passes through unchanged, and the third item becomes 41 30
        // 39.
        assertEquals("4142" + "12345D" + "343231" + "3FC00000" + "4E" + "1234567C" + "0003" + "503137" + "513235" + "413039", converted(result));
        // Index 7 is ITEM's count.
        assertEquals(3, result.getColOccCnts().get(7));

        // KIND 'X' matches no rule
        String noRule = RECORD.replace("C3E6E7E8E9", "E7E6E7E8E9");
        // KIND 'X' matches neither rule, and this throws even in SKIP_ERROR mode.
        assertThrows(OFBaseIllegalStateException.class, () -> converter.convertRecord(ByteBuffer.wrap(HEX.parseHex(noRule))));

        // AMT with sign nibble 6: the record goes on with AMT zeroed, the error keeps the field's hex and the message
        String badAmt = RECORD.replace("12345D", "123456");
        // Sign nibble 6 is below A, so the packed reader rejects AMT.
        result = converter.convertRecord(ByteBuffer.wrap(HEX.parseHex(badAmt)));
        assertTrue(result.isHasError());
        // The error record keeps the whole input as hex.
        assertEquals(badAmt, result.getErrorRecordData());
        // The first 8 bytes show ORD_ID converted, AMT zero-filled and QTY still converted after
        // the error.
        assertEquals("4142" + "000000" + "343231", converted(result).substring(0, 16));
        ConverterError error = result.getConverterErrors().get(0);
        // The layout id is 7 from the Layout, the field seq is 2, and the data is the field's hex.
        // The message comes from the packed reader, where 2 is the index of the field's last byte.
        assertEquals(List.of(7L, 2, "123456", "Invalid packed decimal sign: 0x6 at 2"),
                List.of(error.getLayoutId(), error.getFieldSeq(), error.getErrorData(), error.getErrorMessage()));

        // In its own SKIP_ERROR mode, Converter2 reports the same field, data and message.
        Converter2 stringMode = new Converter2(layout, Cpm.getInstance(), Converter2.ProcessMode.SKIP_ERROR);
        error = stringMode.convertRecord(ByteBuffer.wrap(HEX.parseHex(badAmt))).getConverterErrors().get(0);
        assertEquals(List.of(2, "123456", "Invalid packed decimal sign: 0x6 at 2"),
                List.of(error.getFieldSeq(), error.getErrorData(), error.getErrorMessage()));

        // Switching the existing converter to NORMAL makes the same record throw. The exception
        // names AMT and offset 2, where AMT starts in the record.
        converter.setProcessMode(Converter.ProcessMode.NORMAL);
        FieldConversionException e = assertThrows(FieldConversionException.class,
                () -> converter.convertRecord(ByteBuffer.wrap(HEX.parseHex(badAmt))));
        assertEquals("AMT", e.getField().getName());
        assertEquals(2, e.getOffset());
    }
}
