/*
 * Splits a dataset name into its base name and an optional member in parentheses, then classifies
 * it as a plain name, a partitioned member, or an absolute or relative generation. Both steps run
 * in the constructor, splitting first because the classification reads the split parts. Any rule
 * violation throws RuntimeException.
 */
package com.renmeno.openframe.base.dataset;

public class DatasetName
{
  private String pureName;
  private String membName;
  private String fullName;
  public DatasetNameType nameType;

  public DatasetName(String dsname) {
    this.fullName = dsname;
    this.membName = "";
    this.pureName = "";

    separateDatasetName();
    setDatasetNameType();
  }

  private void separateDatasetName() {
    if (!DatasetUtils.isDatasetName(this.fullName))
      throw new RuntimeException("Name Rule violation");
    // The member is the text between the first '(' and the final ')'. "A.B(MEM)" gives base name
    // "A.B" and member "MEM", while "A.B()" gives an empty member and is classified like a name
    // without one.
    if (this.fullName.endsWith(")")) {
      if (!(this.fullName.indexOf('(') != -1))
        throw new RuntimeException("Name Rule violation");
      this.pureName = this.fullName.substring(0, this.fullName.indexOf('('));
      this.membName = this.fullName.substring(this.fullName.indexOf('(') + 1, this.fullName.length() - 1);
    } else {
      this.pureName = this.fullName;
    }
  }

  /**
   * A member that starts with a letter or national character is a PDS member. One that starts with
   * a digit, '+' or '-', as in "(+1)" or "(0)", is a relative generation; any other start throws.
   */
  private void setDatasetNameType() {
    // The suffix check requires more than nine characters, so "A.B.G0001V00" is absolute while a
    // bare "G0001V00" suffix with its dot counts as general.
    if (this.membName.isEmpty()) {
      // Absolute generation suffix: ".GnnnnVnn"
      if (this.pureName.length() > 9 &&
        this.pureName.charAt(this.pureName.length() - 9) == '.' && this.pureName
        .charAt(this.pureName.length() - 8) == 'G' && this.pureName
        .charAt(this.pureName.length() - 3) == 'V' &&
        Character.isDigit(this.pureName.charAt(this.pureName.length() - 7)) &&
        Character.isDigit(this.pureName.charAt(this.pureName.length() - 6)) &&
        Character.isDigit(this.pureName.charAt(this.pureName.length() - 5)) &&
        Character.isDigit(this.pureName.charAt(this.pureName.length() - 4)) &&
        Character.isDigit(this.pureName.charAt(this.pureName.length() - 2)) &&
        Character.isDigit(this.pureName.charAt(this.pureName.length() - 1))) { this.nameType = DatasetNameType.GDS_ABSOLUTE; }
      else { this.nameType = DatasetNameType.GENERAL; }

    }
    else if (DatasetUtils.isNationalChar(this.membName.charAt(0)) ||
      Character.isAlphabetic(this.membName.charAt(0))) { this.nameType = DatasetNameType.PDS_MEMBER; }
    else if (Character.isDigit(this.membName.charAt(0)) || this.membName
      .charAt(0) == '+' || this.membName.charAt(0) == '-') { this.nameType = DatasetNameType.GDS_RELATIVE; }
    else { throw new RuntimeException("Name Rule violation"); }

  }

  @Override
  public String toString()
  {
    return this.fullName;
  }

  public static DatasetName resolveDatasetName(String namestr) {
    return new DatasetName(namestr);
  }

  public String getPureName() {
    return this.pureName;
  }

  public String getMembName() {
    return this.membName;
  }

  public String getFullName() {
    return this.fullName;
  }

  public DatasetNameType getNameType() {
    return this.nameType;
  }

  public enum DatasetNameType
  {
    GENERAL,
    PDS_MEMBER,
    GDS_ABSOLUTE,
    GDS_RELATIVE;
  }
}
