/*
 * Describes an index on a table dataset as a byte range, an offset and a length within its
 * records, and resolves that range to the layout columns it covers. The constructor does the
 * resolution at once, so an index whose range does not line up with column boundaries cannot be
 * built. The columns keep the layout's column order and are printed by both string methods.
 */
package com.renmeno.openframe.base.dataset;

import com.renmeno.openframe.base.exceptions.OFBaseIllegalArgumentException;
import com.renmeno.openframe.base.layout.Field;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

public class DatasetIndex {
  private final String name;
  private final TableDataset ownerDataset;
  private final int keyOffset;
  private final int keyLength;
  private final boolean isPrimary;
  private final boolean isUnique;
  private final List<Field> keyColumns = new ArrayList<>();

  public DatasetIndex(String name, TableDataset ownerDataset, int keyOffset, int keyLength, boolean isPrimary, boolean isUnique) {
    this.name = name;
    this.ownerDataset = ownerDataset;
    this.keyOffset = keyOffset;
    this.keyLength = keyLength;
    this.isPrimary = isPrimary;
    this.isUnique = isUnique;
    setKeyColumns(ownerDataset.getLayout().getColumns(), keyOffset, keyLength);
  }

  /**
   * Collects every column lying wholly inside the range from keyOffset up to keyOffset plus
   * keyLength, then checks that the first starts at keyOffset and the last ends at the range end.
   * Example: with columns at 0 of size 4 and at 4 of size 6, key 0 and 10 gives both columns. Key
   * 0 and 8 collects only the first column, which ends at 4 instead of 8, so it throws.
   */
  private void setKeyColumns(SortedMap<Integer, Field> columns, int keyOffset, int keyLength) {
    int keyStartPos = keyOffset;
    int keyEndPos = keyOffset + keyLength;

    for (Map.Entry<Integer, Field> entry : columns.entrySet()) {
      Field c = entry.getValue();
      int fieldEndPos = c.getOffset() + c.getSize();
      if (keyStartPos <= c.getOffset() && fieldEndPos <= keyEndPos)
        this.keyColumns.add(c);
    }
    if (this.keyColumns.size() == 0) {
      // A range narrower than every column it touches matches nothing and fails here.
      throw new OFBaseIllegalArgumentException("Could not find matching key columns");
    }

    Field firstKeyFld = this.keyColumns.get(0);
    Field lastKeyFld = this.keyColumns.get(this.keyColumns.size() - 1);

    // The key range must start and end exactly on column boundaries
    if (firstKeyFld.getOffset() != keyStartPos || lastKeyFld.getOffset() + lastKeyFld.getSize() != keyEndPos) {
      throw new OFBaseIllegalArgumentException("Key field position must match field border");
    }
  }

  public String printIndexColumnsToString() {
    StringBuilder result = new StringBuilder();
    result.append("<Index key columns>\n");
    for (Field kc : this.keyColumns)
      result.append(kc.toString());
    return result.toString();
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    result.append(String.format("<DatasetIndex: %s>\n", this.name));
    result.append("  --Owner dataset: " + this.ownerDataset.getName() + '\n');
    result.append(this.isUnique ? "  --Unique index\n" : "  --Non-unique index\n");
    result.append(this.isPrimary ? "  --Primary index\n" : "  --Alternative index\n");
    result.append("  --Offset: " + this.keyOffset + '\n');
    result.append("  --Length: " + this.keyLength + '\n');
    result.append(printIndexColumnsToString() + '\n');
    return result.toString();
  }

  public String getName() {
    return this.name;
  }

  public TableDataset getOwnerDataset() {
    return this.ownerDataset;
  }

  public int getKeyOffset() {
    return this.keyOffset;
  }

  public int getKeyLength() {
    return this.keyLength;
  }

  public boolean isPrimary() {
    return this.isPrimary;
  }

  public boolean isUnique() {
    return this.isUnique;
  }

  public List<Field> getKeyColumns() {
    return this.keyColumns;
  }
}
