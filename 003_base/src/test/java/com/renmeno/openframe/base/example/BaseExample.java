/*
 * A runnable main ties the base library together end to end. The same Cpm instance writes the
 * mapping file, which DatasetUtils.loadCpm then reads, and is later handed to the Converter. The
 * decoded buffer is walked field by field using each field's size, so the layout's offsets and
 * sizes must agree with what the converter writes. The generated files live in a temporary
 * directory registered for deletion when the JVM exits.
 */
package com.renmeno.openframe.base.example;

import com.renmeno.openframe.base.cpm.Cpm;
import com.renmeno.openframe.base.cpm.CpmUcm;
import com.renmeno.openframe.base.dataset.Converter;
import com.renmeno.openframe.base.dataset.ConverterResult;
import com.renmeno.openframe.base.dataset.Dataset.RecordFormat;
import com.renmeno.openframe.base.dataset.Dataset.StorageType;
import com.renmeno.openframe.base.dataset.DatasetUtils;
import com.renmeno.openframe.base.dataset.DdlComposer;
import com.renmeno.openframe.base.dataset.TableDataset;
import com.renmeno.openframe.base.layout.BulkField;
import com.renmeno.openframe.base.layout.Field;
import com.renmeno.openframe.base.layout.FieldSign;
import com.renmeno.openframe.base.layout.FieldType;
import com.renmeno.openframe.base.layout.Layout;
import com.renmeno.openframe.base.layout.PackedDecimalField;
import com.renmeno.openframe.base.layout.StringField;
import com.renmeno.openframe.base.layout.ZonedDecimalField;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Example: makes a .cpm from the two UCM files in example/ (ebcdic.ucm, ascii.ucm), loads it,
 * converts the EBCDIC record in example/customer.hex through a Layout and a Converter,
 * then prints the DDL and the insert SQL of the dataset.
 */
public class BaseExample {

    /**
     * Paths.get on the resource URI works only when the example files are plain files on disk, not
     * entries inside a jar. A missing resource makes getResource return null and fails here.
     */
    private static Path resource(String name) throws Exception {
        return Paths.get(BaseExample.class.getResource("/example/" + name).toURI());
    }

    public static void main(String[] args) throws Exception {
        Cpm cpm = Cpm.getInstance();
        CpmUcm ebcdic = cpm.genUcm(resource("ebcdic.ucm").toString());
        CpmUcm ascii = cpm.genUcm(resource("ascii.ucm").toString());
        // deleteOnExit removes entries in reverse order of registration. Registering the directory
        // before the file lets the file go first, so the directory is empty when its turn comes if
        // EXAMPLE.cpm is its only content.
        Path dir = Files.createTempDirectory("cpm");
        dir.toFile().deleteOnExit();
        // genCpmFile takes a base path without extension; the next line assumes it appends .cpm.
        cpm.genCpmFile(dir.resolve("EXAMPLE").toString(), ebcdic, ascii);
        Path cpmFile = dir.resolve("EXAMPLE.cpm");
        cpmFile.toFile().deleteOnExit();
        // Only lines starting with \x are counted, as the number of mapping entries.
        System.out.println("\n\nEXAMPLE.cpm: " + Files.readAllLines(cpmFile).stream().filter(l -> l.startsWith("\\x")).count() + " mappings");
        DatasetUtils.loadCpm(cpmFile.toString());

        // 01 CUST-REC: CUST_ID X(6), CUST_NAME X(10), BALANCE S9(7)V99 COMP-3, VISITS S9(4)
        List<Field> fields = List.of(new BulkField(0, "CUST_REC", 1, FieldType.GROUP, 25, 0, 0, 0, -1, -1, -1),
                new StringField(1, "CUST_ID", 5, FieldType.STRING, 6, 6, 0, 0, 0, -1, -1),
                new StringField(2, "CUST_NAME", 5, FieldType.STRING, 10, 10, 6, 0, 0, -1, -1),
                new PackedDecimalField(3, "BALANCE", 5, FieldType.PACKED, 5, 10, 16, 0, 0, -1, -1, FieldSign.SIGNED, 9, 2),
                new ZonedDecimalField(4, "VISITS", 5, FieldType.ZONED, 4, 5, 21, 0, 0, -1, -1, FieldSign.SIGNED, 4, 0));
        // The sizes add up to the group's 25 bytes: CUST_ID 6 at offset 0, CUST_NAME 10 at 6,
        // BALANCE at 16, and VISITS 4 at 21. BALANCE packs 9 digits into (9 + 1) / 2 = 5 bytes.
        Layout layout = new Layout(1L, fields);

        // Lines starting with # are skipped and spaces removed. parseHex then needs an even count
        // of hex digits and throws otherwise.
        String hex = Files.readAllLines(resource("customer.hex")).stream().filter(l -> !l.startsWith("#"))
                .collect(Collectors.joining()).replace(" ", "");
        ConverterResult result = new Converter(layout, cpm).convertRecord(ByteBuffer.wrap(HexFormat.of().parseHex(hex)));
        ByteBuffer db = result.getData();
        System.out.println("EBCDIC record: " + hex);
        // position() marks how far the converter wrote, so only that prefix of the backing array
        // is printed.
        System.out.println("DB buffer:     " + HexFormat.of().withUpperCase().formatHex(Arrays.copyOf(db.array(), db.position())));
        // The offset advances by each column's getSize(). This relies on getColumns() iterating in
        // storage order with sizes matching the converted data; otherwise values are read from the
        // wrong bytes.
        int offset = 0;
        for (Field fld : layout.getColumns().values()) {
            System.out.println("  " + fld.getName() + " = [" + fld.dataToString(db, offset) + "]");
            offset += fld.getSize();
        }

        // Key offset 0 and length 6 cover exactly CUST_ID, which becomes the primary key.
        TableDataset dataset = new TableDataset("BANK.CUSTOMER", "VOL001", StorageType.TABLE, RecordFormat.FIXED, layout, 0, 6);
        // The DDL strings carry no semicolon, so one is added. composeInsertSql already ends with
        // one.
        for (String ddl : DdlComposer.defineDatasetStatements(dataset, true)) {
            System.out.println(ddl + ";");
        }
        System.out.println(DatasetUtils.composeInsertSql(dataset, true));
    }
}
