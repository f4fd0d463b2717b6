/*
 * Holds one generated SQL statement: its query name, its SqlType, the SQL text, and the names of
 * the parameters its WHERE clause binds. DmlComposer fills it from the (SQL, key names) pair that
 * each builder returns.
 */
package com.renmeno.openframe.base.dataset;

import java.util.List;

import of8util.codegen.mapper.DaoGenMethodInput.SqlType;
import of8util.common.Pair;

/**
 * Mutable holder; whereKey is null for INSERT statements built by writeStatement.
 */
public class DmlComposerComponent {
	private String queryName;
	private SqlType sqlType;
	private String query;
	private List<String> whereKey;
	/**
	 * Unpacks the pair: the first element becomes the SQL text and the second the list of WHERE
	 * bind names.
	 */
	public DmlComposerComponent(String queryName, SqlType sqlType, Pair<String, List<String>> queryKey) {
		super();
		this.queryName = queryName;
		this.sqlType = sqlType;
		this.query = queryKey.getFirst();
		this.whereKey = queryKey.getSecond();
	}
	public String getQueryName() {
		return queryName;
	}
	public SqlType getSqlType() {
		return sqlType;
	}
	public String getQuery() {
		return query;
	}

	public List<String> getWhereKey() {
		return whereKey;
	}
	public void setQueryName(String queryName) {
		this.queryName = queryName;
	}
	public void setSqlType(SqlType sqlType) {
		this.sqlType = sqlType;
	}
	public void setQuery(String query) {
		this.query = query;
	}
	public void setWhereKey(List<String> whereKey) {
		this.whereKey = whereKey;
	}
	/**
	 * Takes the SQL text and bind names separately, for callers that do not have them as a pair.
	 */
	public DmlComposerComponent(String queryName, SqlType sqlType, String query, List<String> whereKey) {
		super();
		this.queryName = queryName;
		this.sqlType = sqlType;
		this.query = query;
		this.whereKey = whereKey;
	}
	
}
