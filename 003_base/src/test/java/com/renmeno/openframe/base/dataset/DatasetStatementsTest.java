/*
 * Checks the exact SQL text that the composers produce for table-backed datasets: DDL from
 * DdlComposer, DML from DmlComposer and DatasetUtils, and the metadata schema scripts from
 * SqlComposer. Two datasets share one layout taken from ConverterTest. The keyed one has a primary
 * key over ORD_ID and AMT. The unkeyed one gets a surrogate SEQ_ID column and a sequence. Because
 * whole strings are compared, any change in spacing, newlines, naming or column order in the
 * composers breaks these assertions.
 */
package com.renmeno.openframe.base.dataset;

import com.renmeno.openframe.base.dataset.Dataset.RecordFormat;
import com.renmeno.openframe.base.dataset.Dataset.StorageType;
import com.renmeno.openframe.base.exceptions.OFBaseIllegalArgumentException;
import com.renmeno.openframe.base.init.SqlComposer;
import com.renmeno.openframe.base.layout.FieldType;
import com.renmeno.openframe.base.layout.Layout;
import com.renmeno.openframe.base.layout.StringField;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import of8util.codegen.mapper.DaoGenMethodInput.SqlType;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DatasetStatementsTest {

    /**
     * The layout's column names in layout order. The insert assertions reuse this list, and the
     * unkeyed dataset's insert puts SEQ_ID in front of it.
     */
    private static final String COLUMNS = "ORD_ID,AMT,QTY,RATE,KIND,BODY,CNT,ITEM";

    /**
     * All expected column types and offsets below depend on this layout; changing
     * ConverterTest.orderLayout changes every assertion here.
     */
    private final Layout layout = ConverterTest.orderLayout();
    // key ORD_ID + AMT (offset 0, length 5)
    private final TableDataset keyed = new TableDataset("bank.orders", "VOL001", StorageType.TABLE, RecordFormat.FIXED, layout, 0, 5);
    /**
     * No key offset or length is given, so the composers add SEQ_ID as the key. Both names show
     * the table-name rule: "bank.orders" becomes BANK_ORDERS, upper-cased with dots turned into
     * underscores.
     */
    private final TableDataset unkeyed = new TableDataset("BANK.ORDLOG", "VOL001", StorageType.TABLE, RecordFormat.FIXED, layout);

    @Test
    void ddlForTableDataset() {
        // One definition per layout field, in layout order, joined by ",\n". The unkeyed table
        // reuses this same list after its SEQ_ID column.
        String columns = "ORD_ID VARCHAR(2),\nAMT NUMBER(7),\nQTY NUMBER(4),\nRATE BINARY_FLOAT,\nKIND VARCHAR(1),\n"
                + "BODY VARCHAR(4),\nCNT NUMBER(5),\nITEM VARCHAR(9)";
        // The keyed dataset yields two statements: the table, then a constraint named table plus
        // _PK over the key columns.
        assertEquals(List.of("CREATE TABLE BANK_ORDERS (\n" + columns + "\n)",
                        "ALTER TABLE BANK_ORDERS ADD CONSTRAINT BANK_ORDERS_PK PRIMARY KEY(ORD_ID,AMT)"),
                DdlComposer.defineDatasetStatements(keyed, true));
        // The unkeyed dataset yields three statements: SEQ_ID NUMBER(18) comes first in the table,
        // the primary key is SEQ_ID, and a sequence named table plus _SEQ feeds it.
        assertEquals(List.of("CREATE TABLE BANK_ORDLOG (\nSEQ_ID NUMBER(18),\n" + columns + "\n)",
                        "ALTER TABLE BANK_ORDLOG ADD CONSTRAINT BANK_ORDLOG_PK PRIMARY KEY(SEQ_ID)",
                        "CREATE SEQUENCE BANK_ORDLOG_SEQ"),
                DdlComposer.defineDatasetStatements(unkeyed, true));
        // Deleting drops the table first and then its sequence.
        assertEquals(List.of("DROP TABLE BANK_ORDLOG", "DROP SEQUENCE BANK_ORDLOG_SEQ"), DdlComposer.deleteDatasetStatements(unkeyed));
        // A new start value is set by dropping and recreating the sequence, not by altering it.
        assertEquals(List.of("DROP SEQUENCE BANK_ORDLOG_SEQ", "CREATE SEQUENCE BANK_ORDLOG_SEQ START WITH 100"),
                DdlComposer.changeDatasetSequenceStatements(unkeyed, 100));

        // The alternate index is given as a byte range (offset 12, length 1) and resolves to the
        // single column KIND. Its dotted name turns into BANK_ORDERS_BYKIND.
        keyed.addAlternativeIndex("BANK.ORDERS.BYKIND", 12, 1, false);
        assertEquals("CREATE INDEX BANK_ORDERS_BYKIND ON BANK_ORDERS (KIND)", DdlComposer.createIndexStatement(keyed.getTableName(),
                "BANK_ORDERS_BYKIND", keyed.getAlternativeIndexes().get("BANK.ORDERS.BYKIND").getKeyColumns(), false));

        // With these flags the generation table gets an extra GENERATION NUMBER(3) column after
        // the layout's own columns.
        assertTrue(DdlComposer.createTableStatement(layout, "BANK_GDG_G0001V00", "VOL001", true, true, true)
                .endsWith("\nCNT NUMBER(5),\nITEM VARCHAR(9),\nGENERATION NUMBER(3)\n)"));
        GenerationDataGroup gdg = new GenerationDataGroup("BANK.GDG", layout, 5, false, false);
        // A group defines no table of its own, only a sequence named base name plus _SEQ that
        // starts at the given generation.
        assertEquals(List.of("CREATE SEQUENCE BANK_GDG_SEQ START WITH 3"), DdlComposer.defineGdgStatements(gdg, 3));

        // The view numbers its members in add order. Each member's SELECT is tagged with DS_SEQ 1,
        // 2 and so on, and the SELECTs are joined by UNION ALL. The expected text keeps the
        // trailing "\n  " the composer leaves.
        ConcatenatedDd concat = new ConcatenatedDd("ORDERS_ALL", layout);
        concat.addDataset(keyed);
        concat.addDataset(unkeyed);
        assertEquals(List.of("CREATE VIEW ORDERS_ALL AS\n  SELECT 1 AS DS_SEQ, t1.* FROM BANK_ORDERS t1\n  UNION ALL\n"
                + "  SELECT 2 AS DS_SEQ, t2.* FROM BANK_ORDLOG t2\n  "), DdlComposer.defineConcatenatedDdStatements(concat));
        // A dataset is rejected when its layout differs from the concatenation's layout, here a
        // one-field 8-byte layout.
        assertThrows(OFBaseIllegalArgumentException.class, () -> new ConcatenatedDd("OTHER", new Layout(8L,
                List.of(new StringField(0, "X", 1, FieldType.STRING, 2, 2, 0, 0, -1, -1, -1)))).addDataset(keyed));

        // The (?s) flag lets .* cross newlines, so only the first and last columns and the ON
        // COMMIT PRESERVE ROWS clause are pinned. A null volume is accepted.
        assertTrue(DdlComposer.createSDTableStatement(layout, "PGM1_WORK", null, true)
                .matches("(?s)CREATE GLOBAL TEMPORARY TABLE PGM1_WORK \\(\nORD_ID VARCHAR\\(2\\),\n.*\nITEM VARCHAR\\(9\\)\n\\) ON COMMIT PRESERVE ROWS"));
        // The external table reads lines of up to 80 characters from name.dat in the given
        // directory object. '\\n' in the Java source puts a literal backslash-n into the SQL.
        assertEquals("CREATE TABLE SYSIN1 ( INSTREAM_DATA VARCHAR(80) ) ORGANIZATION EXTERNAL ( DEFAULT DIRECTORY JOBDIR "
                        + "ACCESS PARAMETERS ( LOAD DATA INTO TABLE SYSIN1 LINES TERMINATED BY '\\n' ( INSTREAM_DATA ) ) LOCATION ('SYSIN1.dat'))",
                DdlComposer.createExternalTableStatement("JOBDIR", "SYSIN1"));
    }

    @Test
    void dmlForTableDataset() {
        // The false flag gives :name binds. Collectors.toMap throws on a duplicate key, so this
        // also requires every query name to be unique. The two-column key gives 23 + 2 × 20 = 63.
        Map<String, DmlComposerComponent> dml = DmlComposer.datasetStatements(keyed, false).stream()
                .collect(Collectors.toMap(DmlComposerComponent::getQueryName, Function.identity()));
        // 23 statements on the whole key, 20 more for each leading part of it
        assertEquals(63, dml.size());
        String from = "SELECT * FROM BANK_ORDERS\n WHERE ";
        // WHERE binds carry a leading underscore (:_ORD_ID), unlike the :ORD_ID binds in the
        // insert values. getWhereKey lists the matching camelCase properties in key order.
        assertEquals(from + "ORD_ID = :_ORD_ID AND AMT = :_AMT", dml.get("readEq").getQuery());
        assertEquals(List.of("ordId", "amt"), dml.get("readEq").getWhereKey());
        // Range reads compare the key as one tuple. "Less than" sorts descending so the nearest
        // lower record comes first, while "greater or equal" sorts ascending.
        assertEquals(from + "(ORD_ID,AMT) < (:_ORD_ID,:_AMT) ORDER BY ORD_ID DESC,AMT DESC", dml.get("readLt").getQuery());
        assertEquals(from + "(ORD_ID,AMT) >= (:_ORD_ID,:_AMT) ORDER BY ORD_ID ASC,AMT ASC FOR UPDATE WAIT 1", dml.get("readGeForUpdate").getQuery());
        // The ByKey1 variants compare only the first key column but still order by the full key.
        assertEquals(from + "(ORD_ID) <= (:_ORD_ID) ORDER BY ORD_ID DESC,AMT DESC FOR UPDATE NOWAIT", dml.get("readLeByKey1ForUpdateNoWait").getQuery());
        assertEquals(List.of("ordId"), dml.get("readLeByKey1ForUpdateNoWait").getWhereKey());
        // The write statement inserts every column in layout order and is tagged INSERT for code
        // generation.
        assertEquals("INSERT INTO BANK_ORDERS(" + COLUMNS + ")\nVALUES(:ORD_ID,:AMT,:QTY,:RATE,:KIND,:BODY,:CNT,:ITEM)", dml.get("write").getQuery());
        assertEquals(SqlType.INSERT, dml.get("write").getSqlType());

        // The true flag switches binds to #{property}. The unkeyed dataset's only key is SEQ_ID,
        // and it yields 23 statements against 63 for the two-column key.
        Map<String, DmlComposerComponent> mybatis = DmlComposer.datasetStatements(unkeyed, true).stream()
                .collect(Collectors.toMap(DmlComposerComponent::getQueryName, Function.identity()));
        assertEquals(23, mybatis.size());
        assertEquals("SELECT * FROM BANK_ORDLOG\n WHERE SEQ_ID > #{seqId} ORDER BY SEQ_ID ASC", mybatis.get("readGt").getQuery());
        assertEquals("DELETE FROM BANK_ORDLOG\n WHERE SEQ_ID = #{seqId}", mybatis.get("delete").getQuery());
        assertEquals(List.of("seqId"), mybatis.get("delete").getWhereKey());

        // Unlike the DmlComposer write query, this insert sits on one line with " VALUES (" and
        // ends with a semicolon.
        assertEquals("INSERT INTO BANK_ORDERS(" + COLUMNS + ") VALUES (:ORD_ID,:AMT,:QTY,:RATE,:KIND,:BODY,:CNT,:ITEM);",
                DatasetUtils.composeInsertSql(keyed, true));
        // With false the binds become ?. SEQ_ID is filled from the sequence's NEXTVAL, so there
        // are eight ? for the eight layout columns.
        assertEquals("INSERT INTO BANK_ORDLOG(SEQ_ID," + COLUMNS + ") VALUES (BANK_ORDLOG_SEQ.NEXTVAL,?,?,?,?,?,?,?,?);",
                DatasetUtils.composeInsertSql(unkeyed, false));
    }

    @Test
    void metadataSchemaStatements() {
        // The metadata schema script: 24 statements, 9 of them CREATE TABLE.
        List<String> create = SqlComposer.createStatements();
        assertEquals(24, create.size());
        assertEquals(9, create.stream().filter(s -> s.startsWith("CREATE TABLE")).count());
        assertTrue(create.contains("CREATE UNIQUE INDEX OFM_BASE_DATASET_UIDX1 ON OFM_BASE_DATASET(NAME, VOLUME);"));
        // substring(16) strips "CREATE SEQUENCE " (6 + 1 + 8 + 1 characters). Sorting makes the
        // comparison independent of the order the statements are emitted in.
        List<String> sequences = create.stream().filter(s -> s.startsWith("CREATE SEQUENCE")).map(s -> s.substring(16)).sorted().toList();
        assertEquals(List.of("OFM_BASE_DATASET_INDEX_SEQ;", "OFM_BASE_DATASET_SEQ;", "OFM_BASE_GENERATION_DATA_GROUP_SEQ;",
                "OFM_BASE_LAYOUT_FIELD_SEQ;", "OFM_BASE_LAYOUT_MAP_SEQ;", "OFM_BASE_LAYOUT_MASTER_SEQ;",
                "OFM_BASE_LAYOUT_REDEF_COND_SEQ;", "OFM_BASE_SD_LAYOUT_SEQ;"), sequences);

        // drop removes every sequence; truncate drops and creates each of them again
        assertEquals(sequences, SqlComposer.dropStatements().stream().filter(s -> s.startsWith("DROP SEQUENCE"))
                .map(s -> s.substring(14)).sorted().toList());
        // substring(14) strips "DROP SEQUENCE " (4 + 1 + 8 + 1 characters).
        List<String> truncate = SqlComposer.truncateStatements();
        assertEquals(sequences, truncate.stream().filter(s -> s.startsWith("DROP SEQUENCE")).map(s -> s.substring(14)).sorted().toList());
        assertEquals(sequences, truncate.stream().filter(s -> s.startsWith("CREATE SEQUENCE")).map(s -> s.substring(16)).sorted().toList());
        // Truncation of the dataset table uses CASCADE.
        assertTrue(truncate.contains("TRUNCATE TABLE OFM_BASE_DATASET CASCADE;"));
        // drop removes every table that create makes
        List<String> dropped = SqlComposer.dropStatements().stream().filter(s -> s.startsWith("DROP TABLE")).map(s -> s.split("[ ;]")[2]).toList();
        // On "DROP TABLE X;", split on space or semicolon puts X at index 2. On "CREATE TABLE X
        // (...", split on whitespace also puts X at index 2. An empty result means no created
        // table is left out of the drop script.
        assertEquals(List.of(), create.stream().filter(s -> s.startsWith("CREATE TABLE")).map(s -> s.split("\\s+")[2])
                .filter(t -> !dropped.contains(t)).toList());
    }
}
