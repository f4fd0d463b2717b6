package com.renmeno.openframe.base.dataset;

import com.renmeno.openframe.base.dataset.DatasetName.DatasetNameType;
import com.renmeno.openframe.base.exceptions.OFBaseIllegalArgumentException;
import org.junit.jupiter.api.Test;

import java.nio.ByteBuffer;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DatasetNameTest {

    @Test
    void datasetChecksAndNames() {
        assertTrue(DatasetUtils.isDatasetName("SYS1.PROCLIB($ORD#1)"));
        // Qualifiers must start with a letter or national character and cannot be empty, as the
        // next two show.
        assertFalse(DatasetUtils.isDatasetName("BANK.ORDERS12X.DATA"));   // qualifier of 9
        assertFalse(DatasetUtils.isDatasetName("BANK.1ORDERS"));
        assertFalse(DatasetUtils.isDatasetName("BANK..ORDERS"));
        assertTrue(DatasetUtils.isDDname("SYSUT1"));
        // A unit address is "/" and four hex digits, so G fails.
        assertTrue(DatasetUtils.isUnitName("/0A8F"));
        assertFalse(DatasetUtils.isUnitName("/0A8G"));
        assertTrue(DatasetUtils.isDatasetOrg("PSU"));
        assertTrue(DatasetUtils.isRecordFormat("FBA"));
        assertTrue(DatasetUtils.isRecordFormat("VBS"));
        // F takes only A, B, S modifiers here: FX and a doubled F both fail, and so does an empty
        // format.
        assertFalse(DatasetUtils.isRecordFormat("FX"));
        assertFalse(DatasetUtils.isRecordFormat("FF"));
        assertFalse(DatasetUtils.isRecordFormat(""));
        // 32760 is the largest accepted record length.
        assertTrue(DatasetUtils.isLogicalRecordLength(32760));
        assertFalse(DatasetUtils.isLogicalRecordLength(32761));
        // A GDG limit of 0 is rejected; 255 is accepted.
        assertFalse(DatasetUtils.isGdgLimit(0));
        assertTrue(DatasetUtils.isGdgLimit(255));
        // Dots become underscores, and the name is upper-cased.
        assertEquals("BANK_ORDERS", DatasetUtils.makeTableName("bank.orders"));
        // RDW 0x000A: 6 bytes of data follow
        assertEquals(6, DatasetUtils.getVBRecord(ByteBuffer.wrap(new byte[] { 0, 10, 0, 0, 1, 2, 3, 4, 5, 6 })).getFirst());

        // Each row: input, type, pure name, member. The member is "" for names with no
        // parentheses, and a relative generation keeps "-1" as text.
        for (Object[] c : List.of(new Object[] { "BANK.ORDERS", DatasetNameType.GENERAL, "BANK.ORDERS", "" },
                new Object[] { "BANK.SRC(PGM01)", DatasetNameType.PDS_MEMBER, "BANK.SRC", "PGM01" },
                new Object[] { "BANK.GDG(-1)", DatasetNameType.GDS_RELATIVE, "BANK.GDG", "-1" },
                new Object[] { "BANK.GDG.G0012V00", DatasetNameType.GDS_ABSOLUTE, "BANK.GDG.G0012V00", "" })) {
            DatasetName dsn = DatasetName.resolveDatasetName((String) c[0]);
            assertEquals(List.of(c[1], c[2], c[3]), List.of(dsn.getNameType(), dsn.getPureName(), dsn.getMembName()));
        }
        // Underscore is not allowed in a member name.
        assertThrows(RuntimeException.class, () -> DatasetName.resolveDatasetName("BANK.SRC(PGM_01)"));
    }

    @Test
    void gdgGenerationsWrapPastG9999() {
        GenerationDataGroup gdg = new GenerationDataGroup("BANK.GDG", null, 3, false, false);
        // End 9998 with size 2 gives start 9997.
        gdg.setGeneration(9998, 2);
        assertEquals("BANK.GDG.G9997V00", gdg.getGenerationDatasetName(9997, true));
        // 9996 is outside 9997..9998.
        assertThrows(OFBaseIllegalArgumentException.class, () -> gdg.getGenerationDatasetName(9996, true));

        // The pair is the range of generations let go; (0, 0) means none, since 2 of 3 are in use.
        assertEquals(List.of(0, 0), pair(gdg.createNewGeneration()));
        assertEquals(List.of(9997, 9999, 3), List.of(gdg.getCurrStartGen(), gdg.getCurrEndGen(), gdg.getCurrSize()));
        // 10000 is skipped: G9999V00 is followed by G0001V00, and the oldest (G9997V00) goes
        assertEquals(List.of(9997, 9997), pair(gdg.createNewGeneration()));
        // Generation numbers run past 9999; only the name wraps.
        assertEquals(List.of(9998, 10001, 3), List.of(gdg.getCurrStartGen(), gdg.getCurrEndGen(), gdg.getCurrSize()));
        assertEquals("BANK.GDG.G0001V00", gdg.getGenerationDatasetName(10001, true));
        assertEquals(List.of(9998, 9998), pair(gdg.createNewGeneration()));
        assertEquals(List.of(9999, 9999), pair(gdg.createNewGeneration()));
        assertEquals(List.of(10001, 10003, 3), List.of(gdg.getCurrStartGen(), gdg.getCurrEndGen(), gdg.getCurrSize()));

        // 9998, 9999 and 10001 are three generations
        gdg.setGeneration(10001, 3);
        // Counting back from 10001 skips 10000, so three generations start at 9998.
        assertEquals(List.of(9998, 3), List.of(gdg.getCurrStartGen(), gdg.getCurrSize()));
        gdg.setGeneration(10001, 2);
        assertEquals(9999, gdg.getCurrStartGen());

        // EMPTY: a full group lets go of all but the new generation
        GenerationDataGroup empty = new GenerationDataGroup("BANK.GDE", null, 2, true, false);
        empty.setGeneration(5, 2);
        assertEquals(List.of(4, 5), pair(empty.createNewGeneration()));
        assertEquals(List.of(6, 6, 1), List.of(empty.getCurrStartGen(), empty.getCurrEndGen(), empty.getCurrSize()));
        empty.setGeneration(9999, 2);
        // Both generations go, and the new one wraps to 1.
        assertEquals(List.of(9998, 9999), pair(empty.createNewGeneration()));
    }

    private static List<Integer> pair(of8util.common.Pair<Integer, Integer> p) {
        return List.of(p.getFirst(), p.getSecond());
    }
}
