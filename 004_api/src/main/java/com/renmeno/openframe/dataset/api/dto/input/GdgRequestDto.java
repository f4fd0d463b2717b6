/*
 * Holds generation data group request fields. Only maxGen and layoutId are validated, and both
 * accept zero.
 */
package com.renmeno.openframe.dataset.api.dto.input;

import javax.validation.constraints.PositiveOrZero;

import lombok.Data;

@Data
public class GdgRequestDto {
  String name;

  @PositiveOrZero
  int maxGen;
  boolean emptyWhenFull;
  boolean scratchWhenDisconnect;

  @PositiveOrZero
  long layoutId;

  boolean force;

  int startGenNum;
}
