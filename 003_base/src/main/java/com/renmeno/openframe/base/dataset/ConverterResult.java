/*
 * Immutable result of converting one record. Converter2.convertRecord passes null for data and
 * colOccCnts, and converterErrors stays null unless a leaf failed in SKIP_ERROR mode.
 */
package com.renmeno.openframe.base.dataset;

import java.nio.ByteBuffer;
import java.util.List;

public class ConverterResult
{
  private final ByteBuffer data;
  private final boolean hasError;
  /**
   * Hex dump of the entire record, taken when its first field failed.
   */
  private final String errorRecordData;
  private final List<ConverterError> converterErrors;
  private final List<Integer> colOccCnts;

  public ByteBuffer getData() {
    return this.data;
  }

  public boolean isHasError() {
    return this.hasError;
  }

  public String getErrorRecordData() {
    return this.errorRecordData;
  }

  public List<ConverterError> getConverterErrors() {
    return this.converterErrors;
  }

  public List<Integer> getColOccCnts() {
    return this.colOccCnts;
  }

  public ConverterResult(ByteBuffer data, boolean hasError, String errorRecordData, List<ConverterError> converterErrors, List<Integer> colOccCnts) {
    this.data = data;
    this.hasError = hasError;
    this.errorRecordData = errorRecordData;
    this.converterErrors = converterErrors;
    this.colOccCnts = colOccCnts;
  }
}
