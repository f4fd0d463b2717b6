/*
 * Strategy for one cursor move: it reports its Direction, opens a Cursor through a DaoWrapper from
 * a key, and takes the next record from that cursor's iterator.
 */
package com.renmeno.openframe.online.domain.daoexecutor.direction;

import com.renmeno.openframe.online.domain.daoexecutor.daowrapper.DaoWrapper;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.apache.ibatis.cursor.Cursor;

public interface CursorMoveStrategy {
  Direction getDirection();

  <K> Cursor makeNewCursor(DaoWrapper dataAccessMethod, K keyInfo) throws InvocationTargetException, IllegalAccessException;

  <T> T getDataFromIterator(Iterator iterator);
}
