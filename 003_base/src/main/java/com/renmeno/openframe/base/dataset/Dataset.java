/*
 * Describes a dataset. Its name, volume, storage kind and record shape are fixed at construction,
 * while the generation group and generation number can be set later. toString renders these as
 * indented lines and adds the group line only when a group is set. The nested enums map to and
 * from the integer codes 1 and 2.
 */
package com.renmeno.openframe.base.dataset;

import com.renmeno.openframe.base.exceptions.OFBaseIllegalArgumentException;

public abstract class Dataset
{
  protected final String name;
  protected final String volume;
  protected final StorageType type;
  protected final int recordSize;
  protected final RecordFormat recordFormat;
  protected GenerationDataGroup gdg;
  protected int generation;

  public Dataset(String name, String volume, StorageType type, int recordSize, RecordFormat recordFormat) {
    this.name = name;
    this.volume = volume;
    this.type = type;
    this.recordSize = recordSize;
    this.recordFormat = recordFormat;
  }

  @Override
  public String toString() {
    // type and recordFormat must be non-null here, because name() is called on them.
    StringBuilder result = new StringBuilder();
    result.append(String.format("<Dataset: %s>\n", this.name));
    result.append("--Volume: " + this.volume + '\n');
    result.append("--Record size: " + this.recordSize + '\n');
    result.append("--Record format: " + this.recordFormat.name() + '\n');
    result.append("--Storage type: " + this.type.name() + '\n');

    if (this.gdg != null) {
      // generation stays 0 until setGeneration is called, so a group whose generation was never
      // set prints generation 0.
      result.append(String.format("--GDG %s generation %d\n", this.gdg.getName(), this.generation));
    }

    return result.toString();
  }

  public String getName() {
    return this.name;
  }

  public String getVolume() {
    return this.volume;
  }

  public StorageType getType() {
    return this.type;
  }

  public int getRecordSize() {
    return this.recordSize;
  }

  public RecordFormat getRecordFormat() {
    return this.recordFormat;
  }

  public GenerationDataGroup getGdg() {
    return this.gdg;
  }

  public void setGdg(GenerationDataGroup gdg) {
    this.gdg = gdg;
  }

  public int getGeneration() {
    return this.generation;
  }

  public void setGeneration(int generation) {
    this.generation = generation;
  }

  public enum StorageType
  {
    TABLE(1),
    FILE(2);
    private final int value;

    StorageType(int value) {
      this.value = value;
    }

    public int getValue() {
      return this.value;
    }

    /**
     * Any code other than 1 or 2 throws OFBaseIllegalArgumentException instead of returning null.
     */
    public static StorageType fromInt(int value) throws OFBaseIllegalArgumentException {
      switch (value) {

        case 1:
          return TABLE;
        case 2:
          return FILE;
      }
      throw new OFBaseIllegalArgumentException("Invalid storage");
    }
  }

  public enum RecordFormat
  {
    FIXED(1),
    VARIABLE(2);

    private final int value;

    RecordFormat(int value) {
      this.value = value;
    }

    public int getValue() {
      return this.value;
    }

    public static RecordFormat fromInt(int value) throws OFBaseIllegalArgumentException {
      switch (value) {

        case 1:
          return FIXED;
        case 2:
          return VARIABLE;
      }
      throw new OFBaseIllegalArgumentException("Invalid record format");
    }
  }
}
