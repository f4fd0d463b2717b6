/*
 * Layout mapping request keyed by job, step and DD names. layoutId must be at least 1, and volume
 * and dataset name go through custom validators.
 */
package com.renmeno.openframe.dataset.api.dto.input;

import com.renmeno.openframe.dataset.api.dto.validator.ValidDataset;
import com.renmeno.openframe.dataset.api.dto.validator.ValidVolume;

import javax.validation.constraints.Positive;

import lombok.Data;

@Data
public class LayoutMapRequestDto {

  @Positive
  long layoutId;

  String jobName;
  String stepName;
  String ddName;

  @ValidVolume
  String volume;

  @ValidDataset
  String datasetName;
}
