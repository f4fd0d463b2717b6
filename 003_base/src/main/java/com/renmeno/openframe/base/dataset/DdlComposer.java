/*
 * Builds SQL statement strings for the tables behind datasets, GDG sequences, views over
 * concatenated DDs and external tables; nothing here executes them. The list methods return
 * statements in the order they must run, built from the single-statement methods. Defining a
 * dataset creates the table and then its primary key, and a keyless table also gets a sequence
 * named table plus "_SEQ". Delete, initialize and sequence-change calls drop, truncate or recreate
 * those same objects. Keyless tables use SEQ_ID as primary key, and DatasetUtils.composeInsertSql
 * fills it from the same sequence.
 */
package com.renmeno.openframe.base.dataset;

import com.renmeno.openframe.base.layout.Field;
import com.renmeno.openframe.base.layout.FieldType;
import com.renmeno.openframe.base.layout.Layout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DdlComposer {
	// Definition Commands		
	public static List<String> defineDatasetStatements(TableDataset dataset, boolean useBulk) {
		List<String> result = new ArrayList<String>();
		
		result.add(createTableStatement(dataset.getLayout(), dataset.getTableName(), dataset.getVolume(), dataset.hasKey(), useBulk, false));
		// A keyed dataset takes its primary key columns from its primary index.
		if (dataset.hasKey()) {
			DatasetIndex primIdx = dataset.getPrimaryIndex();
			result.add(addPrimaryKeyStatement(dataset.getTableName(), primIdx.getName() + "_KEY", primIdx.getKeyColumns()));
		} else {
			// null key columns make the primary key SEQ_ID. Start value 0 omits START WITH, so the
			// sequence uses the database default.
			result.add(addPrimaryKeyStatement(dataset.getTableName(), dataset.getTableName() + "_KEY", null));
			result.add(createSequenceStatement(dataset.getTableName() + "_SEQ", 0));
		}
		
		return result;
	}
	
	public static List<String> deleteDatasetStatements(TableDataset dataset) {
		List<String> result = new ArrayList<String>();
		result.add(dropTableStatement(dataset.getTableName()));
		// Only keyless tables own a sequence, so only they need it dropped.
		if (dataset.hasKey() == false) {
			result.add(dropSequenceStatement(dataset.getTableName() + "_SEQ"));
		}
		return result;
	}

	public static List<String> initializeDatasetStatements(TableDataset dataset) {
		List<String> result = new ArrayList<String>();
		
		result.add(truncateTableStatement(dataset.getTableName()));
		if (dataset.hasKey() == false) {
			// Truncating leaves the sequence as it was, so it is dropped and recreated to restart
			// SEQ_ID numbering.
			result.add(dropSequenceStatement(dataset.getTableName() + "_SEQ"));
			result.add(createSequenceStatement(dataset.getTableName() + "_SEQ", 0));
		}
		
		return result;
	}
	
	public static List<String> changeDatasetSequenceStatements(TableDataset dataset, int startSequence) {
		List<String> result = new ArrayList<String>();
		
		result.add(dropSequenceStatement(dataset.getTableName() + "_SEQ"));
		result.add(createSequenceStatement(dataset.getTableName() + "_SEQ", startSequence));
		
		return result;
	}
	
	public static String createTableStatement(Layout layout, String tableName, String tableSpaceName,
			boolean hasKey, boolean useBulk, boolean isGdg) {
		StringBuilder sb = new StringBuilder();

		sb.append("CREATE TABLE " + tableName + " (\n");
		// Keyless tables get SEQ_ID NUMBER(18) as their first column, before the layout fields.
		if (hasKey == false) {
			sb.append("SEQ_ID NUMBER(18),\n");
		}
		for (Map.Entry<Integer, Field> entry : layout.getColumns().entrySet()) {
			Field fld = entry.getValue();
			sb.append(fld.getName());
			sb.append(" ");
			// In bulk mode a field in a redefine group (id not -1) or with occurrences becomes
			// VARCHAR of size times occurrence count: size 5 with 3 occurrences gives VARCHAR(15).
			// An occurrence count of 0 counts as 1.
			if (useBulk == true && (fld.getRedefGrpId() != -1 || fld.getMaxOccursCnt() > 0)) {
				// TODO: add column for indication of occurs/redefine
				sb.append("VARCHAR(" + fld.getSize() * (fld.getMaxOccursCnt()==0?1:fld.getMaxOccursCnt()) + ")");
			} else {
				FieldType type = fld.getType();
				// Otherwise the database type comes from FieldType.toDBType, with length equal to
				// column length times the occurrence count.
				sb.append(FieldType.toDBType(type));
				// float/double does not have length
				if (type != FieldType.FLOAT && type != FieldType.DOUBLE) {
					sb.append("(" + fld.getColLen() * (fld.getMaxOccursCnt()==0?1:fld.getMaxOccursCnt()) + ")");
				}
			}
			sb.append(",\n");
		}
		// Removes the trailing ",\n" after the last column, before the optional GENERATION column
		// and the closing parenthesis.
		sb.setLength(sb.length() - 2);
		if (isGdg) {
			sb.append(",\nGENERATION NUMBER(3)");
		}
		sb.append("\n)");
		return sb.toString();
	}

	public static String createSDTableStatement(Layout layout, String tableName, String tableSpaceName,
			boolean useBulk) {
		StringBuilder sb = new StringBuilder();

		// Columns follow the rules of createTableStatement, without SEQ_ID. ON COMMIT PRESERVE
		// ROWS keeps inserted rows across commits for the session.
		sb.append("CREATE GLOBAL TEMPORARY TABLE " + tableName + " (\n");
		
		for (Map.Entry<Integer, Field> entry : layout.getColumns().entrySet()) {
			Field fld = entry.getValue();
			sb.append(fld.getName());
			sb.append(" ");
			if (useBulk == true && (fld.getRedefGrpId() != -1 || fld.getMaxOccursCnt() > 0)) {
				// TODO: add column for indication of occurs/redefine
				sb.append("VARCHAR(" + fld.getSize() * (fld.getMaxOccursCnt() == 0?1:fld.getMaxOccursCnt()) + ")");
			} else {
				FieldType type = fld.getType();
				sb.append(FieldType.toDBType(type));
				// float/double does not have length
				if (type != FieldType.FLOAT && type != FieldType.DOUBLE) {
					sb.append("(" + fld.getColLen() * (fld.getMaxOccursCnt() == 0?1:fld.getMaxOccursCnt()) + ")");
				}
			}
			sb.append(",\n");
		}
		sb.setLength(sb.length() - 2);
		sb.append("\n)");
		sb.append(" ON COMMIT PRESERVE ROWS");
		return sb.toString();
	}

	public static String createIndexStatement(String tableName, String idxName, List<Field> keyColumns,
			boolean isUnique) {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE ");
		if (isUnique == true) {
			sb.append("UNIQUE ");
		}
		sb.append("INDEX " + idxName + " ON " + tableName + " (");
		for (Field c : keyColumns) {
			sb.append(c.getName() + ",");
		}
		// Removes the trailing comma; keyColumns must be non-null and non-empty.
		sb.setLength(sb.length() - 1);
		sb.append(")");
		return sb.toString();
	}

	// NOTE: without key columns, SEQ_ID is used as primary key
	public static String addPrimaryKeyStatement(String tableName, String idxName, List<Field> keyColumns) {
		StringBuilder sb = new StringBuilder();
		// The constraint is always named after the table, tableName plus "_PK".
		sb.append("ALTER TABLE " + tableName + " ADD CONSTRAINT " + tableName + "_PK PRIMARY KEY(");
		if (keyColumns != null) {
			for (Field c : keyColumns) {
				sb.append(c.getName() + ",");
			}
			sb.setLength(sb.length() - 1);
		} else {
			sb.append("SEQ_ID");
		}
		sb.append(")");
		return sb.toString();
	}

	// NOTE: tables without key use a sequence to provide SEQ_ID column value
	public static String createSequenceStatement(String seqName, long startSequence) {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE SEQUENCE " + seqName);
		if (startSequence != 0) {
			sb.append(" START WITH " + startSequence);
		}
		return sb.toString();
	}
	
	// Delete Commands
	public static String dropTableStatement(String tableName) {
		return "DROP TABLE " + tableName;
	}

	public static String dropIndexStatement(String idxName) {
		return "DROP INDEX " + idxName;
	}

	public static String dropSequenceStatement(String seqName) {
		return "DROP SEQUENCE " + seqName;
	}

	public static String truncateTableStatement(String tableName) {
		return "TRUNCATE TABLE " + tableName;
	}
	
	public static List<String> defineGdgStatements(GenerationDataGroup gdg, int startGen) {
		List<String> result = new ArrayList<String>();
		
		// The sequence name comes from the GDG name: "A.B" gives "A_B_SEQ", and startGen 0 omits
		// START WITH.
		String seqName = DatasetUtils.makeTableName(gdg.getName()) + "_SEQ";
		
		result.add(createSequenceStatement(seqName, startGen));
		
		return result;
	}
	
	public static List<String> dropGdgStatements(GenerationDataGroup gdg) {
		List<String> result = new ArrayList<String>();
		
		String seqName = DatasetUtils.makeTableName(gdg.getName()) + "_SEQ";
		result.add(dropSequenceStatement(seqName));
		
		return result;
	}
	
	public static List<String> defineConcatenatedDdStatements(ConcatenatedDd concatDd) {
		List<String> result = new ArrayList<String>();

		StringBuilder sb = new StringBuilder();
		
		sb.append(String.format("CREATE VIEW %s AS\n", concatDd.getName()));
		for(int i=0; i<concatDd.getDatasets().size(); i++) {
			TableDataset dataset = concatDd.getDatasets().get(i);
			// Each dataset becomes one SELECT tagged with a 1-based DS_SEQ and alias: two datasets
			// give "SELECT 1 AS DS_SEQ, t1.* FROM X t1" UNION ALL "SELECT 2 AS DS_SEQ, t2.* ...".
			sb.append(String.format("  SELECT %d AS DS_SEQ, t%d.* FROM %s t%d\n  UNION ALL\n", i+1, i+1, dataset.getTableName(), i+1));
		}
		// Cuts the "UNION ALL\n" left after the last SELECT, so the view ends with that SELECT.
		sb.setLength(sb.length() - "UNION ALL\n".length());
		
		result.add(sb.toString());
		
		return result;
	}
	
	public static List<String> initializeGdgStatements(GenerationDataGroup gdg, int startGen) {
		List<String> result = new ArrayList<String>();
		
		String seqName = DatasetUtils.makeTableName(gdg.getName()) + "_SEQ";
		
		// Dropping before creating restarts generation numbering at startGen.
		result.add(dropSequenceStatement(seqName));
		result.add(createSequenceStatement(seqName, startGen));
		
		return result;
	}
	
	
	/**
	 * create directory statement for oracle 
	 */
	public static String createDirectoryStatement(String dirName, String dirPath) {
		// OR REPLACE lets a repeated call redefine an existing directory. The path is placed
		// inside quotes unchanged.
		return String.format("CREATE OR REPLACE DIRECTORY %s AS '%s'",
				dirName, dirPath);
	}
	
	/**
	 * create external table statement for oracle 
	 */
	public static String createExternalTableStatement(String dirName, String tableName) {
		// The external table has one VARCHAR(80) column and reads tableName.dat from the
		// directory, one row per newline-terminated line; the Java "\\n" becomes \n in the SQL.
		return String.format("CREATE TABLE %s ( INSTREAM_DATA VARCHAR(80) ) "
				+ "ORGANIZATION EXTERNAL ( DEFAULT DIRECTORY %s ACCESS PARAMETERS ( "
				+ "LOAD DATA INTO TABLE %s LINES TERMINATED BY '\\n' ( INSTREAM_DATA ) ) LOCATION ('%s.dat'))",
				tableName, dirName, tableName, tableName);
	}
}
