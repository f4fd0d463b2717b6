/*
 * Carries dataset request fields that are checked by Bean Validation constraints. Lombok @Data
 * generates the getters, setters, equals, hashCode and toString.
 */
package com.renmeno.openframe.dataset.api.dto.input;

import com.renmeno.openframe.base.dataset.DatasetUtils;
import com.renmeno.openframe.dataset.api.dto.validator.ValidDataset;
import com.renmeno.openframe.dataset.api.dto.validator.ValidVolume;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Positive;
import javax.validation.constraints.PositiveOrZero;

import lombok.Data;

@Data
public class DatasetRequestDto {
  @NotNull(message = "Dataset name needed")
  @ValidDataset
  String name;

  @ValidVolume
  String volume;

  String pdsName;

  @Positive
  int strgType;

  @Positive
  int recType;

  /**
   * Key position and key length must each lie between 0 and DatasetUtils.LRECL_MAX inclusive, so a
   * keyPosition of 0 passes.
   */
  @Min(0) @Max(DatasetUtils.LRECL_MAX)
  int keyPosition;

  @Min(0) @Max(DatasetUtils.LRECL_MAX)
  int keyLength;

  /**
   * layoutId accepts 0, while strgType and recType must be at least 1.
   */
  @PositiveOrZero
  long layoutId;

  long gdgId;
  int gdgGen;
  String gdgName;

  boolean force;

}
