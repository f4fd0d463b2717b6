/*
 * Backward read strategy: it opens a cursor with readLe instead of readGe and otherwise reads like
 * Next. Running out of records raises EndFileException.
 */
package com.renmeno.openframe.online.domain.daoexecutor.direction;

import com.renmeno.openframe.online.domain.daoexecutor.daowrapper.DaoWrapper;
import com.renmeno.openframe.online.service.exception.EndFileException;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.apache.ibatis.cursor.Cursor;

public class Prev implements CursorMoveStrategy {
  @Override
  public Direction getDirection() {
    return Direction.PREV;
  }

  @Override
  public <K> Cursor makeNewCursor(DaoWrapper dataAccessMethod, K keyInfo) throws InvocationTargetException, IllegalAccessException {
    Cursor cursor = null;

    try {
      // This is the only line that differs from Next; iteration and end handling are identical.
      cursor = dataAccessMethod.readLe(keyInfo);
    } catch (Exception e) {
      // key object를 읽어들이는 과정에서 key type 불일치와 같은 다른 예외가 나타날 수 있음
      throw e;
    }

    return cursor;
  }

  @Override
  public <T> T getDataFromIterator(Iterator cursorIterator) {
    try {
      return (T) cursorIterator.next();
    } catch (
      NoSuchElementException e) {
      throw new EndFileException();
    }
  }
}
