/*
 * Generates the SQL text for every read, insert, update and delete that a table dataset needs,
 * each paired with the names of its key bind values. datasetStatements passes the dataset's table
 * name, layout and primary-index key columns to readKeyStatement, readNextStatement,
 * writeStatement, rewriteStatement and deleteStatement. It wraps each result in a
 * DmlComposerComponent under a fixed query name. Those builders share composeKeyWhereStatement for
 * the WHERE clause and stringKeyColumns for the bind-name list, and both take the first keyCount
 * key columns. The isMybatis flag switches binds between #{...} and :name styles, and a table
 * without key columns is addressed through a SEQ_ID column.
 */
package com.renmeno.openframe.base.dataset;

import com.google.common.base.CaseFormat;
import com.renmeno.openframe.base.layout.Field;
import com.renmeno.openframe.base.layout.Layout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

import of8util.codegen.mapper.DaoGenMethodInput.SqlType;
import of8util.common.Pair;

/**
 * Stateless static builders; every statement is assembled by string concatenation from column
 * names taken from the layout and index.
 */
public class DmlComposer {
	// lock wait modes; any other value is used as the FOR UPDATE WAIT time
	static int NORMAL 	= -2;                                                                   
	/**
	 * Appends a bare FOR UPDATE, so the lock request waits without a time limit.
	 */
	static int INF 		= -1;                                                                   
	/**
	 * Appends FOR UPDATE NOWAIT, so a row already locked elsewhere fails at once instead of
	 * blocking.
	 */
	static int NOWAIT 	= 0;
	/**
	 * Returns 23 statements that use the full key (or SEQ_ID), then 20 more for each key prefix
	 * length. For example, a three-column key gives 23 + 3 × 20 = 83 components, and an unkeyed
	 * dataset gives 23. The ForUpdate variants pass 1 as the wait mode, which falls to the WAIT
	 * branch and becomes FOR UPDATE WAIT 1.
	 */
	public static List<DmlComposerComponent> datasetStatements(TableDataset dataset, boolean isMybatis) {
		List<DmlComposerComponent> result = new ArrayList<>();
		
		List<Field> keyCols = null;
		int numKeys = 0;
		// Without a key, keyCols stays null and numKeys 0, which makes every builder fall back to
		// SEQ_ID and skips the per-prefix loop below.
		if (dataset.hasKey()) {
			DatasetIndex index = dataset.getPrimaryIndex();
			keyCols = index.getKeyColumns();
			numKeys = keyCols.size();
		}

		// READ-EQ
		result.add(new DmlComposerComponent("readEq", SqlType.SELECT, 
				readKeyStatement(dataset.getTableName(), dataset.getLayout(), keyCols, numKeys, NORMAL, isMybatis)));

		// READ-GT 
		result.add(new DmlComposerComponent("readGt", SqlType.SELECT, 
		readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, numKeys, ">", NORMAL, isMybatis)));
		
		// READ-GE
		result.add(new DmlComposerComponent("readGe", SqlType.SELECT, 
				readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, numKeys, ">=", NORMAL, isMybatis)));

		// READ-LT 
		result.add(new DmlComposerComponent("readLt", SqlType.SELECT, 
				readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, numKeys, "<", NORMAL, isMybatis)));

		// READ-LE
		result.add(new DmlComposerComponent("readLe", SqlType.SELECT, 
				readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, numKeys, "<=", NORMAL, isMybatis)));

		//WRITE
		result.add(new DmlComposerComponent("write", SqlType.INSERT, 
				writeStatement(dataset.getTableName(), dataset.getLayout(), dataset.hasKey(), isMybatis)));

		//REWRITE
		result.add(new DmlComposerComponent("rewrite", SqlType.UPDATE, 
				rewriteStatement(dataset.getTableName(), dataset.getLayout(), keyCols, isMybatis)));

		//DELETE
		result.add(new DmlComposerComponent("delete", SqlType.DELETE, 
				deleteStatement(dataset.getTableName(), keyCols, isMybatis)));

		// READ-EQ-UPDATE 
		result.add(new DmlComposerComponent("readEqForUpdate", SqlType.SELECT, 
				readKeyStatement(dataset.getTableName(), dataset.getLayout(), keyCols, numKeys, 1, isMybatis)));

		// READ-GT-UPDATE 
		result.add(new DmlComposerComponent("readGtForUpdate", SqlType.SELECT, 
		readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, numKeys, ">", 1, isMybatis)));
		
		// READ-GE-UPDATE
		result.add(new DmlComposerComponent("readGeForUpdate", SqlType.SELECT, 
				readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, numKeys, ">=", 1, isMybatis)));

		// READ-LT-UPDATE 
		result.add(new DmlComposerComponent("readLtForUpdate", SqlType.SELECT, 
				readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, numKeys, "<", 1, isMybatis)));

		// READ-LE-UPDATE
		result.add(new DmlComposerComponent("readLeForUpdate", SqlType.SELECT, 
				readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, numKeys, "<=", 1, isMybatis)));

		// READ-EQ-UPDATE-NOWAIT 
		result.add(new DmlComposerComponent("readEqForUpdateNoWait", SqlType.SELECT, 
				readKeyStatement(dataset.getTableName(), dataset.getLayout(), keyCols, numKeys, NOWAIT, isMybatis)));

		// READ-GT-UPDATE-NOWAIT 
		result.add(new DmlComposerComponent("readGtForUpdateNoWait", SqlType.SELECT, 
		readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, numKeys, ">", NOWAIT, isMybatis)));
		
		// READ-GE-UPDATE-NOWAIT
		result.add(new DmlComposerComponent("readGeForUpdateNoWait", SqlType.SELECT, 
				readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, numKeys, ">=", NOWAIT, isMybatis)));

		// READ-LT-UPDATE-NOWAIT 
		result.add(new DmlComposerComponent("readLtForUpdateNoWait", SqlType.SELECT, 
				readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, numKeys, "<", NOWAIT, isMybatis)));

		// READ-LE-UPDATE-NOWAIT
		result.add(new DmlComposerComponent("readLeForUpdateNoWait", SqlType.SELECT, 
				readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, numKeys, "<=", NOWAIT, isMybatis)));
		
		// READ-EQ-UPDATE-INF 
		result.add(new DmlComposerComponent("readEqForUpdateInf", SqlType.SELECT, 
				readKeyStatement(dataset.getTableName(), dataset.getLayout(), keyCols, numKeys, INF, isMybatis)));

		// READ-GT-UPDATE-INF 
		result.add(new DmlComposerComponent("readGtForUpdateInf", SqlType.SELECT, 
		readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, numKeys, ">", INF, isMybatis)));
		
		// READ-GE-UPDATE-INF
		result.add(new DmlComposerComponent("readGeForUpdateInf", SqlType.SELECT, 
				readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, numKeys, ">=", INF, isMybatis)));

		// READ-LT-UPDATE-INF 
		result.add(new DmlComposerComponent("readLtForUpdateInf", SqlType.SELECT, 
				readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, numKeys, "<", INF, isMybatis)));

		// READ-LE-UPDATE-INF
		result.add(new DmlComposerComponent("readLeForUpdateInf", SqlType.SELECT, 
				readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, numKeys, "<=", INF, isMybatis)));
		
		// i is the number of leading key columns used in the WHERE clause. For example,
		// readGtByKey1 on key (A,B) compares only A, but its ORDER BY still lists both A and B.
		for (int i = 1; i <= numKeys; i++) {
			// READ-EQ-BY-KEYNUM 
			result.add(new DmlComposerComponent(String.format("readEqByKey%d", i), SqlType.SELECT, 
					readKeyStatement(dataset.getTableName(), dataset.getLayout(), keyCols, i, NORMAL, isMybatis)));

			// READ-GT-BY-KEYNUM 
			result.add(new DmlComposerComponent(String.format("readGtByKey%d", i), SqlType.SELECT, 
					readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, i, ">", NORMAL, isMybatis)));
			
			// READ-GE-BY-KEYNUM
			result.add(new DmlComposerComponent(String.format("readGeByKey%d", i), SqlType.SELECT, 
					readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, i, ">=", NORMAL, isMybatis)));

			// READ-LT-BY-KEYNUM 
			result.add(new DmlComposerComponent(String.format("readLtByKey%d", i), SqlType.SELECT, 
					readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, i, "<", NORMAL, isMybatis)));

			// READ-LE-BY-KEYNUM
			result.add(new DmlComposerComponent(String.format("readLeByKey%d", i), SqlType.SELECT, 
					readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, i, "<=", NORMAL, isMybatis)));

			// READ-EQ-BY-KEYNUM-UPDATE
			result.add(new DmlComposerComponent(String.format("readEqByKey%dForUpdate", i), SqlType.SELECT, 
					readKeyStatement(dataset.getTableName(), dataset.getLayout(), keyCols, i, 1, isMybatis)));

			// READ-GT-BY-KEYNUM-UPDATE
			result.add(new DmlComposerComponent(String.format("readGtByKey%dForUpdate", i), SqlType.SELECT, 
					readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, i, ">", 1, isMybatis)));
			
			// READ-GE-BY-KEYNUM-UPDATE
			result.add(new DmlComposerComponent(String.format("readGeByKey%dForUpdate", i), SqlType.SELECT, 
					readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, i, ">=", 1, isMybatis)));

			// READ-LT-BY-KEYNUM-UPDATE 
			result.add(new DmlComposerComponent(String.format("readLtByKey%dForUpdate", i), SqlType.SELECT, 
					readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, i, "<", 1, isMybatis)));

			// READ-LE-BY-KEYNUM-UPDATE
			result.add(new DmlComposerComponent(String.format("readLeByKey%dForUpdate", i), SqlType.SELECT, 
					readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, i, "<=", 1, isMybatis)));

			// READ-EQ-BY-KEYNUM-UPDATE-NOWAIT
			result.add(new DmlComposerComponent(String.format("readEqByKey%dForUpdateNoWait", i), SqlType.SELECT, 
					readKeyStatement(dataset.getTableName(), dataset.getLayout(), keyCols, i, NOWAIT, isMybatis)));

			// READ-GT-BY-KEYNUM-UPDATE-NOWAIT
			result.add(new DmlComposerComponent(String.format("readGtByKey%dForUpdateNoWait", i), SqlType.SELECT, 
					readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, i, ">", NOWAIT, isMybatis)));
			
			// READ-GE-BY-KEYNUM-UPDATE-NOWAIT
			result.add(new DmlComposerComponent(String.format("readGeByKey%dForUpdateNoWait", i), SqlType.SELECT, 
					readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, i, ">=", NOWAIT, isMybatis)));

			// READ-LT-BY-KEYNUM-UPDATE-NOWAIT 
			result.add(new DmlComposerComponent(String.format("readLtByKey%dForUpdateNoWait", i), SqlType.SELECT, 
					readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, i, "<", NOWAIT, isMybatis)));

			// READ-LE-BY-KEYNUM-UPDATE-NOWAIT
			result.add(new DmlComposerComponent(String.format("readLeByKey%dForUpdateNoWait", i), SqlType.SELECT, 
					readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, i, "<=", NOWAIT, isMybatis)));

			// READ-EQ-BY-KEYNUM-UPDATE-INF
			result.add(new DmlComposerComponent(String.format("readEqByKey%dForUpdateInf", i), SqlType.SELECT, 
					readKeyStatement(dataset.getTableName(), dataset.getLayout(), keyCols, i, INF, isMybatis)));

			// READ-GT-BY-KEYNUM-UPDATE-INF
			result.add(new DmlComposerComponent(String.format("readGtByKey%dForUpdateInf", i), SqlType.SELECT, 
					readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, i, ">", INF, isMybatis)));
			
			// READ-GE-BY-KEYNUM-UPDATE-INF
			result.add(new DmlComposerComponent(String.format("readGeByKey%dForUpdateInf", i), SqlType.SELECT, 
					readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, i, ">=", INF, isMybatis)));

			// READ-LT-BY-KEYNUM-UPDATE-INF 
			result.add(new DmlComposerComponent(String.format("readLtByKey%dForUpdateInf", i), SqlType.SELECT, 
					readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, i, "<", INF, isMybatis)));

			// READ-LE-BY-KEYNUM-UPDATE-INF
			result.add(new DmlComposerComponent(String.format("readLeByKey%dForUpdateInf", i), SqlType.SELECT, 
					readNextStatement(dataset.getTableName(), dataset.getLayout(), keyCols, i, "<=", INF, isMybatis)));
		}
		// Names are unique within the list: each is either fixed or carries the prefix length i.
		return result;
	}
	
	/**
	 * Builds a lookup on the first keyCount key columns with "=" and adds the lock clause chosen
	 * by wait. For example, with key (CUST_ID) in non-Mybatis style the result is "SELECT * FROM
	 * T\n WHERE CUST_ID = :_CUST_ID", plus " FOR UPDATE WAIT 1" when wait is 1.
	 */
	public static Pair<String, List<String>> readKeyStatement(String tableName, Layout layout, List<Field> keyColumns, int keyCount, int wait, boolean isMybatis) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM " + tableName);
		sb.append("\n WHERE " + composeKeyWhereStatement(keyColumns, keyCount, "=", isMybatis));
		
		// The wait value is tested against NORMAL, INF and NOWAIT in turn; any other value,
		// positive or below -2, is written literally as a WAIT time.
		if (wait == NORMAL) {
			sb.append("");
		} else if (wait == INF) {
			sb.append(" FOR UPDATE");
		} else if (wait == NOWAIT) {
			sb.append(" FOR UPDATE NOWAIT ");
		} else {
			sb.append(" FOR UPDATE WAIT " + wait);
		}

		// The bind list holds the camel-case names of the same leading key columns, or seqId when
		// there are no key columns.
		return new Pair<>(sb.toString(), stringKeyColumns(keyColumns, keyCount));
	}

	/**
	 * Builds a range read for cursor-style positioning. The WHERE clause compares the key tuple
	 * with cmpOp, and rows are sorted so the nearest row comes first.
	 */
	public static Pair<String, List<String>> readNextStatement(String tableName, Layout layout, List<Field> keyColumns, int keyCount, String cmpOp, int wait, boolean isMybatis) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM " + tableName);
		sb.append("\n WHERE " + composeKeyWhereStatement(keyColumns, keyCount, cmpOp, isMybatis));
		sb.append(" ORDER BY ");
		// ">" and ">=" walk forward, so rows sort ascending; "<" and "<=" walk backward, so rows
		// sort descending. Any other operator also gets DESC.
		String order = (cmpOp.equals(">") || cmpOp.equals(">=")) ? " ASC" : " DESC";
		// With no key columns, rows are ordered by SEQ_ID, matching the SEQ_ID condition that
		// composeKeyWhereStatement writes in this case.
		if (keyColumns == null) {
			sb.append("SEQ_ID" + order);
		} else {
			// ORDER BY always lists all key columns, even when keyCount limits the WHERE clause to
			// a prefix, so ties on the prefix come back in full-key order.
			for (Field field: keyColumns) {
				sb.append(field.getName() + order + ",");
			}
			// Drops the trailing comma left by the loop.
			sb.setLength(sb.length() - 1);
		}
		
		if (wait == NORMAL) {
			sb.append("");
		} else if (wait == INF) {
			sb.append(" FOR UPDATE");
		} else if (wait == NOWAIT) {
			sb.append(" FOR UPDATE NOWAIT");
		} else {
			sb.append(" FOR UPDATE WAIT " + wait);
		}
		
		// The lock clause comes after ORDER BY, unlike readKeyStatement where it follows WHERE
		// directly.
		return new Pair<>(sb.toString(), stringKeyColumns(keyColumns, keyCount));
	}	
	/**
	 * Builds an INSERT of every layout column and returns no bind-name list, because the values
	 * are bound by column name in the VALUES part.
	 */
	public static Pair<String, List<String>> writeStatement(String tableName, Layout layout, boolean hasKey, boolean isMybatis) {
		StringBuilder sb = new StringBuilder();		
		StringBuilder sb2 = new StringBuilder();
		sb.append("INSERT INTO " + tableName + "(");
		// An unkeyed table gets its SEQ_ID from the sequence named tableName + "_seq". For
		// example, table ORDERS uses ORDERS_seq.nextval.
		if (!hasKey) {
			sb.append("SEQ_ID,");
			sb2.append(tableName + "_seq.nextval,");
		}
		// Column order follows the iteration order of the layout's column map, and the column list
		// and VALUES list are built in the same pass so they line up.
		for (Entry<Integer, Field> entry: layout.getColumns().entrySet()) {
			Field c = entry.getValue();
			sb.append(c.getName() + ",");
			// Mybatis binds here use the raw column name, such as #{CUST_ID}, not the camel-case
			// form used for key binds.
			if (isMybatis) {
				sb2.append("#{" + c.getName() + "},");
			} else {
				sb2.append(":" + c.getName() + ",");
			}
		}
		// Trims the trailing comma from both lists. With a key and a layout that has no columns,
		// sb2 is empty and the negative length throws.
		sb.setLength(sb.length() - 1);
		sb2.setLength(sb2.length() - 1);
		
		// For example: "INSERT INTO T(A,B)\nVALUES(:A,:B)".
		sb.append(")\nVALUES(" + sb2.toString() + ")");
		
		return new Pair<>(sb.toString(), null);
	}
	
	/**
	 * Builds an UPDATE that sets every layout column, key columns included, and selects the row by
	 * the full key or by SEQ_ID.
	 */
	public static Pair<String, List<String>> rewriteStatement(String tableName, Layout layout, List<Field> keyColumns, boolean isMybatis) {
		StringBuilder sb = new StringBuilder();
		// A null key list counts as zero keys, which makes the WHERE clause use SEQ_ID.
		int numKeys = keyColumns == null ? 0 : keyColumns.size();
		
		sb.append("UPDATE " + tableName + " SET ");
		// Each column is set from a bind of its own name, for example "A= :A".
		for (Entry<Integer, Field> entry: layout.getColumns().entrySet()) {
			Field c = entry.getValue();
			if (isMybatis) {
				sb.append(c.getName() + "= #{" + c.getName() + "},");
			} else {
				sb.append(c.getName() + "= :" + c.getName() + ",");				
			}
		}
		sb.setLength(sb.length() - 1);
		
		// The WHERE binds are ":_" plus the column name, so they keep names apart from the ":NAME"
		// binds of the SET clause for the same column.
		sb.append("\n WHERE " + composeKeyWhereStatement(keyColumns, numKeys, "=", isMybatis));
		
		return new Pair<>(sb.toString(), stringKeyColumns(keyColumns, numKeys));
	}
	
	/**
	 * Deletes the one row matched by the full key, or by SEQ_ID when there are no key columns.
	 */
	public static Pair<String, List<String>> deleteStatement(String tableName, List<Field> keyColumns, boolean isMybatis) {
		StringBuilder sb = new StringBuilder();
		int numKeys = keyColumns == null ? 0 : keyColumns.size();
		
		sb.append("DELETE FROM ");
		sb.append(tableName);
		sb.append("\n WHERE " + composeKeyWhereStatement(keyColumns, numKeys, "=", isMybatis));
		
		return new Pair<>(sb.toString(), stringKeyColumns(keyColumns, numKeys));
	}
	
	/**
	 * Returns only the condition text, without the WHERE keyword. Equality becomes AND-joined
	 * column tests, and other operators become a row-value comparison of the leading key columns.
	 */
	private static String composeKeyWhereStatement(List<Field> keyColumns, int keyCount, String cmpOp, boolean isMybatis) {
		StringBuilder sb = new StringBuilder();
		// A null or empty key list both lead to the SEQ_ID condition.
		boolean hasKey = keyColumns != null && keyColumns.size() != 0;

		if (cmpOp.equals("=")) {
			if (!hasKey) {
				if (isMybatis) {
					sb.append("SEQ_ID = #{seqId}");
				} else {
					sb.append("SEQ_ID = :SEQ_ID");
				}
			} else {
				// Uses at most keyCount columns and never more than the list holds. With key
				// columns present, keyCount must be at least 1, or the loop appends nothing and
				// the setLength below throws.
				for (int i = 0; i < keyColumns.size() && i < keyCount; i++) {
					Field field = keyColumns.get(i);
					sb.append(field.getName());
					if (isMybatis) {
						sb.append(" = #{");
						// The Mybatis parameter name is the column converted from UPPER_UNDERSCORE
						// to lowerCamel. For example, ORDER_NO becomes #{orderNo}, which matches
						// the names stringKeyColumns returns.
						sb.append(CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, field.getName()));

						sb.append("}");
					} else {
						// The non-Mybatis bind is ":_" followed by the column name. For example,
						// ORDER_NO becomes :_ORDER_NO.
						sb.append(" = :_");
						sb.append(field.getName());
					}
					sb.append(" AND ");
				}
				// Removes the last " AND ", which is five characters long.
				sb.setLength(sb.length() - 5);
			}
		} else {
			// For the unkeyed case the comparison applies to SEQ_ID, for example "SEQ_ID >
			// :SEQ_ID".
			if (!hasKey) {
				if (isMybatis) {
					sb.append("SEQ_ID " + cmpOp + " #{seqId}");					
				} else {
					sb.append("SEQ_ID " + cmpOp + " :SEQ_ID");
				}
			} else {
				// Builds column and bind tuples in step. For example, key (CUST_ID,ORDER_NO) with
				// ">" gives "(CUST_ID,ORDER_NO) > (:_CUST_ID,:_ORDER_NO)", which the database
				// compares left to right as a tuple.
				sb.append("(");
				StringBuilder sb2 = new StringBuilder();
				// sb collects the column names and sb2 the binds, in the same order.
				for (int i = 0; i < keyColumns.size() && i < keyCount; i++) {
					Field field = keyColumns.get(i);
					sb.append(field.getName() + ",");
					if (isMybatis) {
						sb2.append(" #{");
						sb2.append(CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, field.getName()));

						sb2.append("},");
					} else {
						// Mybatis binds in the tuple carry a leading space, so the result reads "(
						// #{custId}, #{orderNo})".
						sb2.append(":_" + field.getName() + ",");
					}
				}
				// Strips the trailing comma from both tuples before they are joined by cmpOp.
				sb.setLength(sb.length() - 1);
				sb2.setLength(sb2.length() - 1);
				sb.append(") " + cmpOp + " (" + sb2.toString() + ")");
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * Returns the parameter names the caller must supply for the WHERE clause, in key order.
	 */
	private static  List<String> stringKeyColumns(List<Field> keyColumns, int keyCount) {
		List<String> strKeyColumns = new ArrayList<>();
		// A null key list yields the single name seqId, matching the #{seqId} bind of the unkeyed
		// WHERE clause.
		if (keyColumns == null) {
			strKeyColumns.add("seqId");
			return strKeyColumns;
		}
		
		// The count limit matches composeKeyWhereStatement. For example, keys (CUST_ID,ORDER_NO)
		// with keyCount 1 give ["custId"].
		for (int i = 0; i < keyColumns.size() && i < keyCount; i++) {
			strKeyColumns.add(CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, keyColumns.get(i).getName()));
		}

		return strKeyColumns;
	}
	
}
