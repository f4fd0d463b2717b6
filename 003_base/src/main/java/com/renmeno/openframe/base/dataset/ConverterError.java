/*
 * Holds one leaf conversion failure that Converter2 collects in SKIP_ERROR mode: the layout id,
 * the failing field's sequence, that field's bytes as a hex string and the exception message.
 */
package com.renmeno.openframe.base.dataset;

public class ConverterError
{
  private long layoutId;
  private int fieldSeq;
  /**
   * Hex dump of the failing field's byte window only, not of the whole record.
   */
  private String errorData;
  private String errorMessage;

  public long getLayoutId() {
    return this.layoutId;
  }

  public int getFieldSeq() {
    return this.fieldSeq;
  }

  public String getErrorData() {
    return this.errorData;
  }

  public String getErrorMessage() {
    return this.errorMessage;
  }

  public void setLayoutId(long layoutId) {
    this.layoutId = layoutId;
  }

  public void setFieldSeq(int fieldSeq) {
    this.fieldSeq = fieldSeq;
  }

  public void setErrorData(String errorData) {
    this.errorData = errorData;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public ConverterError(long layoutId, int fieldSeq, String errorData, String errorMessage) {
    this.layoutId = layoutId;
    this.fieldSeq = fieldSeq;
    this.errorData = errorData;
    this.errorMessage = errorMessage;
  }
}
