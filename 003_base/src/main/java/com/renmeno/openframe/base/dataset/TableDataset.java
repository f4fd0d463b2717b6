/*
 * Models a database-table dataset: the table name is derived from the dataset name, and the layout
 * and indexes are attached to the dataset. A primary index is created only when the key length is
 * positive. Any number of alternative indexes can be added later, each keyed by its index name.
 * toString appends the base description, the layout and every index.
 */
package com.renmeno.openframe.base.dataset;

import com.renmeno.openframe.base.layout.Layout;

import java.util.HashMap;
import java.util.Map;

/**
 * DB table dataset.
 */
public class TableDataset extends Dataset {
	private final String tableName;
	private final Layout layout;
	private DatasetIndex primaryIndex;
	private Map<String, DatasetIndex> alternativeIndexes;

	public TableDataset(String datasetName, String volume, StorageType storageType,
			int baseClusterRecordSize, RecordFormat recordFormat, Layout layout,
			int keyPosition, int keyLength) {

		super(datasetName, volume, storageType, baseClusterRecordSize, recordFormat);

		// The table name is always derived from the dataset name; no constructor accepts it
		// directly.
		this.tableName = DatasetUtils.makeTableName(datasetName);
		this.layout = layout;

		// create primary index
		if (keyLength > 0) {
			// The primary index takes the dataset's own name. It passes true where alternative
			// indexes pass false, and true where they pass their uniq argument.
			this.primaryIndex = new DatasetIndex(this.name, this, keyPosition, keyLength, true, true);
		} else {
			this.primaryIndex = null;
		}

		this.alternativeIndexes = new HashMap<String, DatasetIndex>();
	}

	/**
	 * Creates a dataset without primary index; the record size is taken from the layout.
	 */
	public TableDataset(String datasetName, String volume, StorageType storageType,
			int baseClusterRecordSize, RecordFormat recordFormat, Layout layout) {

		// Passing key position and length as 0 leaves primaryIndex null, so hasKey() returns
		// false.
		this(datasetName, volume, storageType, layout.getSize(), recordFormat, layout, 0, 0);
	}

	public TableDataset(String datasetName, String volume, StorageType storageType,
			RecordFormat recordFormat, Layout layout) {
		this(datasetName, volume, storageType, layout.getSize(), recordFormat, layout);
	}

	public TableDataset(String datasetName, String volume, StorageType storageType,
			RecordFormat recordFormat, Layout layout, int keyPosition, int keyLength) {
		this(datasetName, volume, storageType, layout.getSize(), recordFormat, layout, keyPosition, keyLength);
	}

	public void addAlternativeIndex(String indexName, int keyPosition, int keyLength, boolean uniq) {

		// put replaces any earlier index registered under the same name.
		alternativeIndexes.put(indexName, new DatasetIndex(indexName, this, keyPosition, keyLength, false, uniq));
	}

	public boolean hasKey() {
		return this.primaryIndex != null;
	}

	@Override
	public String toString() {

		StringBuilder result = new StringBuilder();

		result.append(super.toString());

		result.append(layout);

		if (primaryIndex == null) {
			// The layout and the index texts are appended with no separator between them.
			result.append("  --Not indexed");
		} else {
			result.append(primaryIndex);
		}
		// HashMap order is unspecified, so alternative indexes may print in any order; each entry
		// prints as its key and value.
		for (Map.Entry<String, DatasetIndex> idx : alternativeIndexes.entrySet()) {
			result.append(idx);
		}

		return result.toString();
	}

	public String getTableName() {
		return this.tableName;
	}

	public Layout getLayout() {
		return this.layout;
	}

	/**
	 * Passing null here makes hasKey() false.
	 */
	public void setPrimaryIndex(DatasetIndex primaryIndex) {
		this.primaryIndex = primaryIndex;
	}

	public DatasetIndex getPrimaryIndex() {
		return this.primaryIndex;
	}

	/**
	 * Returns the live map, so changes made by callers alter this dataset's indexes.
	 */
	public Map<String, DatasetIndex> getAlternativeIndexes() {
		return this.alternativeIndexes;
	}
}
