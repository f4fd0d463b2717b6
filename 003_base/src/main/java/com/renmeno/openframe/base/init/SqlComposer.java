/*
 * Builds fixed lists of SQL statements for a metadata schema of layouts, layout fields and maps,
 * datasets and their indexes, redefine conditions, generation data groups and SD layouts, plus the
 * sequences that go with them. Each of the three static methods creates a new ArrayList on every
 * call, and no state is shared between them. The statements are ordered so they can run one by one
 * from first to last: createStatements creates a referenced table before any table that points at
 * it, while dropStatements and truncateStatements work from child tables back to parent tables.
 * truncateStatements empties the tables and rebuilds the sequences, so their numbering starts
 * over.
 */
package com.renmeno.openframe.base.init;

import java.util.ArrayList;
import java.util.List;

public class SqlComposer {
    /**
     * Creation order follows the foreign keys: OFM_BASE_LAYOUT_MASTER comes first because the map,
     * field, dataset, redefine-condition and generation-data-group tables all reference its ID;
     * OFM_BASE_DATASET comes before OFM_BASE_DATASET_INDEX, and SD master comes before SD field.
     * Moving a table above the table it references would make its CREATE fail.
     */
    public static List<String> createStatements(){
        List<String> statementList = new ArrayList<>();
        // layout master table
        statementList.add("CREATE TABLE  OFM_BASE_LAYOUT_MASTER  (\n" +
                        "    ID NUMBER(20) PRIMARY KEY,\n" +
                        "    PACKAGE_NAME VARCHAR(256) NOT NULL,\n" +
                        "    APP_NAME VARCHAR(30) NOT NULL,\n" +
                        "    FD_NAME VARCHAR(30) NOT NULL,\n" +
                        "    ACCESS_TYPE VARCHAR(18) NOT NULL,\n" +
                        "    KEY_NAME VARCHAR(30)\n" +
                        ");");
        // Besides the numeric ID key, the triple PACKAGE_NAME, APP_NAME, FD_NAME may appear in
        // only one master row, so a second insert with the same three values is rejected.
        statementList.add("CREATE UNIQUE INDEX OFM_BASE_LAYOUT_MASTER_UIDX1 ON OFM_BASE_LAYOUT_MASTER(PACKAGE_NAME, APP_NAME, FD_NAME);");

        // layout map table
        statementList.add("CREATE TABLE  OFM_BASE_LAYOUT_MAP  (\n" +
                        "    LAYOUT_ID NUMBER(20)     \t\tREFERENCES OFM_BASE_LAYOUT_MASTER(ID) ON DELETE CASCADE,\n" +
                        "    PACKAGE_NAME VARCHAR(256) NOT NULL,\n" +
                        "    APP_NAME VARCHAR(30) NOT NULL,\n" +
                        "    FD_NAME VARCHAR(30) NOT NULL,\n" +
                        "    JOB_NAME VARCHAR(10) NOT NULL,\n" +
                        "    DD_NAME VARCHAR(10) NOT NULL,\n" +
                        "    DS_NAME VARCHAR(44) NOT NULL,\n" +
                        "    VOLUME VARCHAR(8) NOT NULL,\n" +
                        "    CONSTRAINT OFM_BASE_LAYOUT_MAP_PK PRIMARY KEY(LAYOUT_ID, JOB_NAME, DD_NAME, DS_NAME, VOLUME)\n" +
                        ");");
        // The primary key stops the same job, DD, dataset and volume from appearing twice under
        // one LAYOUT_ID; this index adds the same rule keyed by the copied package, app and FD
        // names instead of the ID.
        statementList.add("CREATE UNIQUE INDEX OFM_BASE_LAYOUT_MAP_UIDX1 ON OFM_BASE_LAYOUT_MAP(PACKAGE_NAME, APP_NAME, FD_NAME, JOB_NAME, DD_NAME, DS_NAME, VOLUME);");

        // layout field table
        statementList.add("CREATE TABLE OFM_BASE_LAYOUT_FIELD (\n" +
                        "    ID NUMBER(20) PRIMARY KEY,\n" +
                        "    LAYOUT_ID NUMBER(20)    \t\tREFERENCES OFM_BASE_LAYOUT_MASTER(ID) ON DELETE CASCADE,\n" +
                        "    SEQ NUMBER(20) NOT NULL,\n" +
                        "    NAME VARCHAR(30) NOT NULL,\n" +
                        "    FLD_LEVEL NUMBER(2) NOT NULL,\n" +
                        "    TYPE NUMBER(2) NOT NULL,\n" +
                        "    POSITION NUMBER(5) NOT NULL,\n" +
                        "    COL_LEN NUMBER(5) NOT NULL,\n" +
                        "    FLD_SIZE NUMBER(5) NOT NULL,\n" +
                        "    SIGN NUMBER(1),\n" +
                        "    DIGIT NUMBER(2),\n" +
                        "    SCALE NUMBER(2),\n" +
                        "    MAX_OCCURS_CNT NUMBER(20),\n" +
                        "    ODO_BASE_SEQ NUMBER(10),\n" +
                        "    REDEF_BASE_SEQ NUMBER(10),\n" +
                        "    PARENT_SEQ NUMBER(10)\n" +
                        ");");
        // SEQ is unique only within one layout: layouts 1 and 2 may both have a field with SEQ 1,
        // but layout 1 cannot have two.
        statementList.add("CREATE UNIQUE INDEX OFM_BASE_LAYOUT_FIELD_UIDX1 ON OFM_BASE_LAYOUT_FIELD(LAYOUT_ID, SEQ);");

        // dataset table
        statementList.add("CREATE TABLE OFM_BASE_DATASET (\n" +
                        "    ID NUMBER(20) PRIMARY KEY,\n" +
                        "    NAME VARCHAR(63) NOT NULL,\n" +
                        "    VOLUME CHAR(6) NOT NULL,\n" +
                        "    LENGTH NUMBER(8) NOT NULL,\n" +
                        "    STORAGE NUMBER(1) NOT NULL,\n" +
                        "    RECTYPE NUMBER(1) NOT NULL,\n" +
                        "    IS_INDEXED NUMBER(1),\n" +
                        "    GDGNAME VARCHAR(63),\n" +
                        "    GDGGEN NUMBER(9),\n" +
                        "    LAYOUT_ID NUMBER(20)\n" +
                        "    \t\tREFERENCES OFM_BASE_LAYOUT_MASTER(ID),\n" +
                        "    FILEPATH VARCHAR(256),\n" +
                        "    PDSNAME VARCHAR(63));");
        // A dataset is identified by NAME together with VOLUME, so the same name on two volumes is
        // allowed. Its LAYOUT_ID reference has no ON DELETE CASCADE, so deleting a layout master
        // that a dataset still references is refused rather than removing the dataset.
        statementList.add("CREATE UNIQUE INDEX OFM_BASE_DATASET_UIDX1 ON OFM_BASE_DATASET(NAME, VOLUME);");

        // dataset-index table
        statementList.add("CREATE TABLE OFM_BASE_DATASET_INDEX (\n" +
                        "    ID NUMBER(20) PRIMARY KEY,\n" +
                        "    NAME VARCHAR(63) NOT NULL,\n" +
                        "    DATASET_ID NUMBER(20)\n" +
                        "    \t\tREFERENCES OFM_BASE_DATASET(ID) ON DELETE CASCADE,\n" +
                        "    KEYPOS NUMBER(8) NOT NULL,\n" +
                        "    KEYLEN NUMBER(8) NOT NULL,\n" +
                        "    IS_UNIQUE NUMBER(1)\n" +
                        ");");
        // Index names are unique per dataset only, and index rows are removed with their dataset
        // through the cascading DATASET_ID reference.
        statementList.add("CREATE UNIQUE INDEX OFM_BASE_DATASET_INDEX_UIDX1 ON OFM_BASE_DATASET_INDEX(NAME, DATASET_ID);");

        // layout redefine condition table
        statementList.add("CREATE TABLE OFM_BASE_LAYOUT_REDEF_COND (\n" +
                        "    ID  NUMBER(20),\n" +
                        "    LAYOUT_ID NUMBER(20)\n" +
                        "     \tREFERENCES OFM_BASE_LAYOUT_MASTER(ID) ON DELETE CASCADE,\n" +
                        "    REDEFINE_JSON VARCHAR(65530) NOT NULL,\n" +
                        "    REDEFINE_YAML VARCHAR(65530) NOT NULL,\n" +
                        "    CONSTRAINT OFM_BASE_LAYOUT_REDEF_COND_PK PRIMARY KEY(ID, LAYOUT_ID)\n" +
                        ");");

        // generation_data_group table
        statementList.add("CREATE TABLE OFM_BASE_GENERATION_DATA_GROUP (\n" +
                        "    ID NUMBER(20) PRIMARY KEY,\n" +
                        "    NAME VARCHAR(63) NOT NULL,\n" +
                        "    VOLUME CHAR(6) NOT NULL,\n" +
                        "    LENGTH NUMBER(8) NOT NULL,\n" +
                        "    RECTYPE CHAR(1) NOT NULL,\n" +
                        "    MAX_GEN NUMBER(4) NOT NULL,\n" +
                        "    EMPTY_WHEN_FULL NUMBER(1) NOT NULL,\n" +
                        "    SCRATCH_WHEN_DISCONNECT NUMBER(1) NOT NULL,\n" +
                        "    CURR_END_GEN NUMBER(4) NOT NULL,\n" +
                        "    LAYOUT_ID NUMBER(20)\n" +
                        "    \t\tREFERENCES OFM_BASE_LAYOUT_MASTER(ID)\n" +
                        ");");
        // As with datasets, NAME plus VOLUME is unique and the layout reference does not cascade.
        // The redefine-condition table above gets no extra index; its composite key (ID,
        // LAYOUT_ID) is its only uniqueness rule.
        statementList.add("CREATE UNIQUE INDEX OFM_BASE_GENERATION_DATA_GROUP_UIDX1 ON OFM_BASE_GENERATION_DATA_GROUP(NAME, VOLUME);");

        // SD layout master table
        statementList.add("CREATE TABLE OFM_BASE_SD_LAYOUT_MASTER  (\n" +
                        "    ID NUMBER(20) NOT NULL,\n" +
                        "    APP_PATH VARCHAR(256) NOT NULL,\n" +
                        "    APP_NAME VARCHAR(30) NOT NULL,\n" +
                        "    SD_NAME VARCHAR(30) NOT NULL,\n" +
                        "    ACCESS_TYPE VARCHAR(18) NOT NULL,\n" +
                        "    CONSTRAINT OFM_BASE_SD_LAYOUT_INFO_PK PRIMARY KEY(ID)\n" +
                        ");");
        // An SD layout is identified by APP_PATH, APP_NAME and SD_NAME.
        statementList.add("CREATE UNIQUE INDEX OFM_BASE_SD_LAYOUT_MASTER_UIDX1 ON OFM_BASE_SD_LAYOUT_MASTER(APP_PATH, APP_NAME, SD_NAME);");
        // This sequence is created next to its table rather than with the group at the end, and
        // both other methods also handle it separately, after the rest.
        statementList.add("CREATE SEQUENCE OFM_BASE_SD_LAYOUT_SEQ;");

        // SD layout field table
        statementList.add("CREATE TABLE OFM_BASE_SD_LAYOUT_FIELD (\n" +
                        "    LAYOUT_ID NUMBER(20)    \t\tREFERENCES OFM_BASE_SD_LAYOUT_MASTER(ID) ON DELETE CASCADE,\n" +
                        "    SEQ NUMBER(20) NOT NULL,\n" +
                        "    NAME VARCHAR(30) NOT NULL,\n" +
                        "    F_LEVEL VARCHAR(10) NOT NULL,\n" +
                        "    TYPE NUMBER(2) NOT NULL,\n" +
                        "    OFFSET NUMBER(5) NOT NULL,\n" +
                        "    LENGTH NUMBER(5) NOT NULL,\n" +
                        "    F_SIZE NUMBER(5) NOT NULL,\n" +
                        "    SIGN VARCHAR(1),\n" +
                        "    DIGIT NUMBER(2),\n" +
                        "    SCALE NUMBER(2),\n" +
                        "    MAX_OCCURS_CNT NUMBER(20),\n" +
                        "    ODO_BASE_SEQ NUMBER(10),\n" +
                        "    REDEF_BASE_SEQ NUMBER(10),\n" +
                        "    PARENT_SEQ NUMBER(10),\n" +
                        "    CONSTRAINT OFM_BASE_SD_LAYOUT_FIELD_PK PRIMARY KEY(LAYOUT_ID, SEQ)\n" +
                        ");");

        // sequences
        statementList.add("CREATE SEQUENCE OFM_BASE_LAYOUT_MASTER_SEQ;");
        // The sequences are not referenced by any table definition, so putting them last changes
        // nothing about dependency order.
        statementList.add("CREATE SEQUENCE OFM_BASE_LAYOUT_FIELD_SEQ;");
        statementList.add("CREATE SEQUENCE OFM_BASE_LAYOUT_MAP_SEQ;");
        statementList.add("CREATE SEQUENCE OFM_BASE_LAYOUT_REDEF_COND_SEQ;");
        statementList.add("CREATE SEQUENCE OFM_BASE_DATASET_SEQ;");
        statementList.add("CREATE SEQUENCE OFM_BASE_DATASET_INDEX_SEQ;");
        statementList.add("CREATE SEQUENCE OFM_BASE_GENERATION_DATA_GROUP_SEQ;");

        // The list holds 24 statements: 9 tables, 7 unique indexes and 8 sequences.
        return statementList;
    }

    /**
     * Tables are dropped from child to parent: OFM_BASE_DATASET_INDEX before OFM_BASE_DATASET, and
     * the map, field and redefine-condition tables before OFM_BASE_LAYOUT_MASTER. The cascade
     * clauses on the two parent tables also remove any foreign keys still pointing at them.
     */
    public static List<String> dropStatements(){
        List<String> statementList = new ArrayList<>();
        statementList.add("DROP TABLE OFM_BASE_DATASET_INDEX;");
        statementList.add("DROP TABLE OFM_BASE_DATASET CASCADE CONSTRAINT;");
        statementList.add("DROP TABLE OFM_BASE_GENERATION_DATA_GROUP;");
        statementList.add("DROP TABLE OFM_BASE_LAYOUT_REDEF_COND;");
        statementList.add("DROP TABLE OFM_BASE_LAYOUT_MAP;");
        statementList.add("DROP TABLE OFM_BASE_LAYOUT_FIELD;");
        statementList.add("DROP TABLE OFM_BASE_LAYOUT_MASTER CASCADE CONSTRAINT;");
        statementList.add("DROP TABLE OFM_BASE_MIG_ERR_RECS;");
        statementList.add("DROP SEQUENCE OFM_BASE_LAYOUT_MASTER_SEQ;");
        statementList.add("DROP SEQUENCE OFM_BASE_LAYOUT_FIELD_SEQ;");
        statementList.add("DROP SEQUENCE OFM_BASE_LAYOUT_MAP_SEQ;");
        statementList.add("DROP SEQUENCE OFM_BASE_LAYOUT_REDEF_COND_SEQ;");
        statementList.add("DROP SEQUENCE OFM_BASE_DATASET_SEQ;");
        statementList.add("DROP SEQUENCE OFM_BASE_DATASET_INDEX_SEQ;");
        statementList.add("DROP SEQUENCE OFM_BASE_GENERATION_DATA_GROUP_SEQ;");
        // The SD field table goes before the SD master table because its LAYOUT_ID references the
        // master.
        statementList.add("DROP TABLE OFM_BASE_SD_LAYOUT_FIELD;");
        statementList.add("DROP TABLE OFM_BASE_SD_LAYOUT_MASTER CASCADE CONSTRAINTS;");
        statementList.add("DROP SEQUENCE OFM_BASE_SD_LAYOUT_SEQ;");

        return statementList;
    }

    /**
     * Rows are removed while tables, indexes and constraints stay in place. Each sequence is
     * dropped and then created again under the same name, so it starts from its default first
     * value; the DROP must come first or the CREATE would find the name already taken.
     */
    public static List<String> truncateStatements(){
        List<String> statementList = new ArrayList<>();
        statementList.add("TRUNCATE TABLE OFM_BASE_DATASET_INDEX;");
        // CASCADE is used on the tables that others reference (dataset, generation data group,
        // layout master, SD layout master), so their truncation is not blocked by the foreign keys
        // of child tables.
        statementList.add("TRUNCATE TABLE OFM_BASE_DATASET CASCADE;");
        statementList.add("TRUNCATE TABLE OFM_BASE_GENERATION_DATA_GROUP CASCADE;");
        statementList.add("TRUNCATE TABLE OFM_BASE_LAYOUT_REDEF_COND;");
        statementList.add("TRUNCATE TABLE OFM_BASE_LAYOUT_MAP;");
        statementList.add("TRUNCATE TABLE OFM_BASE_LAYOUT_FIELD;");
        statementList.add("TRUNCATE TABLE OFM_BASE_LAYOUT_MASTER CASCADE;");
        statementList.add("TRUNCATE TABLE OFM_BASE_MIG_ERR_RECS;");
        // The sequences are reset only after every table is emptied, so no remaining row holds an
        // ID from the new numbering.
        statementList.add("DROP SEQUENCE OFM_BASE_LAYOUT_MASTER_SEQ;");
        statementList.add("DROP SEQUENCE OFM_BASE_LAYOUT_FIELD_SEQ;");
        statementList.add("DROP SEQUENCE OFM_BASE_LAYOUT_MAP_SEQ;");
        statementList.add("DROP SEQUENCE OFM_BASE_LAYOUT_REDEF_COND_SEQ;");
        statementList.add("DROP SEQUENCE OFM_BASE_DATASET_SEQ;");
        statementList.add("DROP SEQUENCE OFM_BASE_DATASET_INDEX_SEQ;");
        statementList.add("DROP SEQUENCE OFM_BASE_GENERATION_DATA_GROUP_SEQ;");
        // The seven sequences are created again in the same order they were dropped.
        statementList.add("CREATE SEQUENCE OFM_BASE_LAYOUT_MASTER_SEQ;");
        statementList.add("CREATE SEQUENCE OFM_BASE_LAYOUT_FIELD_SEQ;");
        statementList.add("CREATE SEQUENCE OFM_BASE_LAYOUT_MAP_SEQ;");
        statementList.add("CREATE SEQUENCE OFM_BASE_LAYOUT_REDEF_COND_SEQ;");
        statementList.add("CREATE SEQUENCE OFM_BASE_DATASET_SEQ;");
        statementList.add("CREATE SEQUENCE OFM_BASE_DATASET_INDEX_SEQ;");
        statementList.add("CREATE SEQUENCE OFM_BASE_GENERATION_DATA_GROUP_SEQ;");
        // OFM_BASE_SD_LAYOUT_FIELD has no TRUNCATE of its own; it references the SD master, so it
        // is emptied only through this cascading truncate, and then the SD sequence is reset like
        // the others.
        statementList.add("TRUNCATE TABLE OFM_BASE_SD_LAYOUT_MASTER CASCADE;");
        statementList.add("DROP SEQUENCE OFM_BASE_SD_LAYOUT_SEQ;");
        statementList.add("CREATE SEQUENCE OFM_BASE_SD_LAYOUT_SEQ;");

        return statementList;
    }
}
