/*
 * The kinds of cursor move a strategy reports through getDirection.
 */
package com.renmeno.openframe.online.domain.daoexecutor.direction;

public enum Direction {
  NEXT,
  PREV,
  OPEN,
  NONE,
}
