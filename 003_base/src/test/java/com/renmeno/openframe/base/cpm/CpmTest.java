/*
 * Exercises the code-page mapping flow from end to end. Two UCM files are parsed with genUcm and
 * combined by genCpmFile into a .cpm text file. That file is reloaded with DatasetUtils.loadCpm
 * and used to convert bytes in both directions. The tests also cover unmapped bytes, missing
 * files, option value round trips, and double-byte codes between SO and SI.
 */
package com.renmeno.openframe.base.cpm;

import com.renmeno.openframe.base.cpm.CpmEnums.CpmOption;
import com.renmeno.openframe.base.dataset.DatasetUtils;
import com.renmeno.openframe.base.exceptions.OFBaseFileNotFoundException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.HexFormat;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class CpmTest {

    private static final HexFormat HEX = HexFormat.of().withUpperCase();

    @TempDir
    Path dir;

    /**
     * The output is sized to the input, since every conversion here keeps the byte count.
     * Single-byte codes map one to one, and SO and SI are kept or replaced by a space. The buffer
     * is returned unflipped, and the tests read its array().
     */
    private ByteBuffer convert(Cpm cpm, String hex, EnumSet<CpmOption> options) {
        ByteBuffer to = ByteBuffer.allocate(hex.length() / 2);
        cpm.convert(ByteBuffer.wrap(HEX.parseHex(hex)), to, options);
        return to;
    }

    @Test
    void cpmFromTwoUcmsLoadedAndConverted() throws IOException {
        // the hyphen (EBCDIC 0x60) has no ASCII mapping here
        Path ebcdic = Files.write(dir.resolve("ebcdic.ucm"), List.of("<code_set_name> \"TINY-EBCDIC\"", "CHARMAP",
                "<U0020> \\x40 |0", "<U002D> \\x60 |0", "<U0031> \\xF1 |0", "<U0032> \\xF2 |0", "<U0041> \\xC1 |0", "<U0042> \\xC2 |0", "END CHARMAP"));
        // The ASCII side has no hyphen, so EBCDIC 0x60 has no target.
        Path ascii = Files.write(dir.resolve("ascii.ucm"), List.of("CHARMAP",
                "<U0020> \\x20 |0", "<U0031> \\x31 |0", "<U0032> \\x32 |0", "<U0041> \\x41 |0", "<U0042> \\x42 |0", "END CHARMAP"));
        Cpm cpm = Cpm.getInstance();
        CpmUcm from = cpm.genUcm(ebcdic.toString());
        CpmUcm to = cpm.genUcm(ascii.toString());
        // 'A' (0x41) maps to the single byte 0xC1. A table with only single-byte codes gets the
        // UCM_CONVERT_SELF type.
        assertEquals(List.of(1, (byte) 0xC1, CpmOption.UCM_CONVERT_SELF), List.of(from.getLength(0x41), from.getCode(0x41, 0), from.getConvertType()));

        // The path is given without an extension; the next line reads the file as TINY.cpm.
        cpm.genCpmFile(dir.resolve("TINY").toString(), from, to);
        Path cpmFile = dir.resolve("TINY.cpm");
        List<String> lines = Files.readAllLines(cpmFile);
        assertEquals("* Convert Type(EBCDIC:ASCII) = 4:4", lines.get(4));
        // Each line holds the EBCDIC code, the ASCII code, the length and the byte type. The lines
        // keep the order of the EBCDIC UCM, minus the hyphen, which has no ASCII partner.
        assertEquals(List.of("\\x40 | \\x20 | 1 | 1", "\\xF1 | \\x31 | 1 | 1", "\\xF2 | \\x32 | 1 | 1", "\\xC1 | \\x41 | 1 | 1", "\\xC2 | \\x42 | 1 | 1"),
                lines.stream().filter(l -> l.startsWith("\\x")).toList());

        Cpm loaded = DatasetUtils.loadCpm(cpmFile.toString());
        // The default direction is EBCDIC to ASCII: C1 C2 40 F1 F2 becomes "AB 12".
        assertEquals("AB 12", new String(convert(loaded, "C1C240F1F2", EnumSet.of(CpmOption.CONVERT_SINGLE_ONLY)).array()));
        CpmMap asc2ebc = new CpmMap();
        // The ASCII-to-EBCDIC map is loaded into its own CpmMap. It must be registered under the
        // same option before the reverse conversion can use it.
        loaded.loadCpm(cpmFile.toString(), asc2ebc, EnumSet.of(CpmOption.CONVERT_ASC_TO_EBC));
        loaded.setCpmMap(asc2ebc, CpmOption.CONVERT_ASC_TO_EBC);
        // "BA 21" becomes C2 C1 40 F2 F1.
        assertEquals("C2C140F2F1", HEX.formatHex(convert(loaded, "4241203231",
                EnumSet.of(CpmOption.CONVERT_SINGLE_ONLY, CpmOption.CONVERT_ASC_TO_EBC)).array()));

        // an unmapped byte becomes 0x00, or fails when asked to
        assertEquals("C100", HEX.formatHex(convert(loaded, "4160", EnumSet.of(CpmOption.CONVERT_SINGLE_ONLY, CpmOption.CONVERT_ASC_TO_EBC)).array()));
        // With CONVERT_ERROR_RAISE the unmapped EBCDIC 0x60 throws instead of becoming 0x00.
        assertThrows(CpmException.class, () -> convert(loaded, "C160", EnumSet.of(CpmOption.CONVERT_SINGLE_ONLY, CpmOption.CONVERT_ERROR_RAISE)));
        assertThrows(OFBaseFileNotFoundException.class, () -> DatasetUtils.loadCpm(dir.resolve("NONE.cpm").toString()));
        assertThrows(OFBaseFileNotFoundException.class, () -> cpm.genUcm(dir.resolve("none.ucm").toString()));
        // valueOf applied to each option's value must return that same option.
        for (CpmOption option : CpmOption.values()) {
            assertEquals(option, CpmOption.valueOf(option.getValue()));
        }
    }

    @Test
    void byteTypeOfTheEbcdicLeadByteIsWrittenForCodePointsAboveOneByte() throws IOException {
        // 0x44 leads only a double-byte code, 0x50 leads both a single and a double-byte code
        Path ebcdic = Files.write(dir.resolve("ebcdic.ucm"), List.of("CHARMAP",
                "<U0026> \\x50 |0", "<U20AC> \\x9F |0", "<U3042> \\x4481 |0", "<U3044> \\x5082 |0", "END CHARMAP"));
        Path ascii = Files.write(dir.resolve("ascii.ucm"), List.of("CHARMAP",
                "<U0026> \\x26 |0", "<U20AC> \\x80 |0", "<U3042> \\xA4A2 |0", "<U3044> \\xA4A4 |0", "END CHARMAP"));
        Cpm cpm = Cpm.getInstance();
        CpmUcm from = cpm.genUcm(ebcdic.toString());
        // 0x44 leads only a double-byte code, while 0x50 leads both kinds. A table with
        // double-byte codes gets the SO/SI convert type.
        assertEquals(List.of(CpmOption.UCM_DOUBLE_ONLY, CpmOption.UCM_CONFLICT, CpmOption.UCM_CONVERT_SOSI),
                List.of(from.getByteType(0x44), from.getByteType(0x50), from.getConvertType()));

        cpm.genCpmFile(dir.resolve("EURO").toString(), from, cpm.genUcm(ascii.toString()));
        // The length column is 1 or 2. The byte type is 3 for 0x50, the lead byte shared by both
        // kinds, 1 for 0x9F, and 0 on the double-byte lines.
        assertEquals(List.of("\\x50 | \\x26 | 1 | 3", "\\x9F | \\x80 | 1 | 1", "\\x4481 | \\xA4A2 | 2 | 0", "\\x5082 | \\xA4A4 | 2 | 0"),
                Files.readAllLines(dir.resolve("EURO.cpm")).stream().filter(l -> l.startsWith("\\x")).toList());

        // mixed data: SO/SI around a double-byte code, kept or turned to spaces
        Cpm loaded = DatasetUtils.loadCpm(dir.resolve("EURO.cpm").toString());
        // 50 becomes 26, SO 0E is kept, 4481 becomes A4A2, SI 0F is kept and 9F becomes 80.
        assertEquals("260EA4A20F80", HEX.formatHex(convert(loaded, "500E44810F9F", EnumSet.of(CpmOption.CONVERT_USE_SOSI)).array()));
        // SOSI_TO_SPACE turns 0E and 0F into 20, so the length does not change.
        assertEquals("2620A4A22080", HEX.formatHex(convert(loaded, "500E44810F9F",
                EnumSet.of(CpmOption.CONVERT_USE_SOSI, CpmOption.CONVERT_SOSI_TO_SPACE)).array()));
    }
}
