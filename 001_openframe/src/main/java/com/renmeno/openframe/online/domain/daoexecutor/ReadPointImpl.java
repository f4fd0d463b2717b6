/*
 * Holds one open MyBatis cursor over a DAO and hands out records one at a time in a chosen
 * direction. It reuses the cursor while each call continues from the last returned key in the same
 * direction. getDtoFromKeyAndDirection compares the requested key and direction with the recorded
 * ones. When either differs, it rebuilds the cursor and iterator through the CursorMoveStrategy,
 * pulls the next record through the strategy, and records that record's key and the direction. The
 * lock methods issue FOR UPDATE reads through the DaoWrapper. close marks the instance inactive,
 * which ReadPointManagerImpl checks before letting the id be declared again.
 */
package com.renmeno.openframe.online.domain.daoexecutor;

import com.renmeno.openframe.online.domain.daoexecutor.daowrapper.DaoWrapper;
import com.renmeno.openframe.online.domain.daoexecutor.direction.CursorMoveStrategy;
import com.renmeno.openframe.online.domain.daoexecutor.direction.Direction;
import com.renmeno.openframe.online.service.dto.ReadPoint;
import com.renmeno.openframe.online.service.exception.ConditionException;
import com.renmeno.openframe.online.service.exception.IOErrorException;
import com.renmeno.openframe.online.service.exception.InvalidRequestException;
import com.renmeno.openframe.online.service.exception.LockedException;

import java.io.IOException;
import java.util.Iterator;
import java.util.function.Function;

import org.apache.ibatis.cursor.Cursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;

public class ReadPointImpl implements ReadPoint {
	private static final Logger log = LoggerFactory.getLogger(ReadPointImpl.class);
	/**
	 * Applied to each returned dto to get its key, which is used for logging and as the saved read
	 * position.
	 */
	private final Function getKeyStrategy;
	private final DaoWrapper daoWrapper;

	private Cursor cursor = null;
	private Iterator iterator = null;
	private Direction currentDirection = Direction.NONE;
	/**
	 * A fresh Object equals only itself under Object.equals, so no caller key matches it and the
	 * first read always builds a cursor.
	 */
	private Object lastReadKey = new Object();
	/**
	 * Set to false only by close and never reset, so a closed read point stays inactive for good.
	 */
	private boolean isActive = true;

	@SuppressWarnings("unchecked")
	public <T, K> K getKey(T dto) {
		return (K) getKeyStrategy.apply(dto);
	}

	// 해당 key의 데이터를 FOR UPDATE로 읽어 lock을 잡음.
	public <K> void lockingCurrentPosition(K lastReadKey) {
		try {
			log.debug("lock : '{}'", lastReadKey);
			// The rows read are not used here; the call matters only for the lock the FOR UPDATE
			// read takes.
			daoWrapper.readEqForUpdate(lastReadKey);
		} catch(DataAccessException e) {
			// Every DataAccessException from the read is reported as LockedException, whatever its
			// actual cause.
			throw new LockedException(e);
		}
	}

	// 해당 key의 데이터를 FOR UPDATE NOWAIT로 읽어 lock을 잡음.
	public <K> void lockingCurrentPositionNoWait(K lastReadKey) {
		try {
			log.debug("nowait lock : '{}'", lastReadKey);
			// With NOWAIT the database fails at once instead of waiting when another transaction
			// holds the row, and that failure becomes LockedException.
			daoWrapper.readEqForUpdateNoWait(lastReadKey);
		} catch(DataAccessException e) {
			throw new LockedException(e);
		}
	}

	public String getDataAccessMethodName() {
		return daoWrapper.getDaoId();
	}

	public boolean isActive() {
		return isActive;
	}

	@Override
	public void close() {
		// The flag is cleared before closing, so the read point counts as inactive even if
		// cursorClose throws.
		isActive = false;
		cursorClose();
	}

	private void cursorClose() {
		// This skips when no cursor was ever made or it is already closed, so close can be called
		// more than once.
		if(cursor!=null && cursor.isOpen()) {
			try {
				cursor.close();
			} catch (IOException e) {
				throw new IOErrorException(e).resp2(120);
			}
		}
	}
	@SuppressWarnings("unchecked")
	public <T, K> T getDtoFromKeyAndDirection(K key, CursorMoveStrategy moveStrategy) {
		// 방향이나 마지막으로 읽은 key가 달라진 경우 cursor를 새로 생성함.
		if(isIteratorInvalid(key, moveStrategy.getDirection())) {
			// The old cursor is closed before the field is overwritten; otherwise it would stay
			// open with no reference left to close it.
			cursorClose();
			log.debug("new cursor");
			cursor = makeNewCursor(key, moveStrategy);
			iterator = getNewIterator(cursor);
		}
		T dto = (T) moveStrategy.getDataFromIterator(iterator);
		log.debug("result dto's key : '{}'", (Object) getKey(dto));
		// The next call must pass this returned key with the same direction to continue on the
		// open cursor without a new query.
		recordLastReadInfo(dto, moveStrategy.getDirection());
		// record -> dto의 Key와 DIRECTION을 저장
		return dto;
	}
	private <K> boolean isIteratorInvalid(K key, Direction direction) {
		// Reuse depends on the key type's equals; keys without value equality cause a new cursor
		// on every call.
		return !currentDirection.equals(direction) || !lastReadKey.equals(key);
	}
	private <K> Cursor makeNewCursor(K key, CursorMoveStrategy moveStrategy) {
		try {
			return moveStrategy.makeNewCursor(daoWrapper, key);
		} catch(Exception e) {
			throw detailingExceptionOnRead(e, key);
		}
	}
	private Iterator getNewIterator(Cursor cursor) {
		try {
			return cursor.iterator();
		} catch (IllegalStateException e) {
			// A MyBatis cursor throws IllegalStateException from iterator() when it is already
			// closed or its iterator was already taken; this is reported as a request to check the
			// transactional setup.
			throw InvalidRequestException.mustCheckTransactionalAnnotation();
		}
	}

	private <T> void recordLastReadInfo(T dto, Direction direction) {
		lastReadKey = getKey(dto);
		currentDirection = direction;
	}

	private <K> ConditionException detailingExceptionOnRead(Exception e, K key) {
		// A ClassCastException here means the key's type does not match what the DAO query
		// expects.
		if(e instanceof ClassCastException)
			return InvalidRequestException.mustCheckDaoKeyType(key);

		if (e instanceof DataAccessException) {
			return SqlExceptionTranslator.detailingDataAccessException((DataAccessException) e);
		}
		return ConditionException.undefined(e);
	}

	public ReadPointImpl(final Function getKeyStrategy, final DaoWrapper daoWrapper) {
		this.getKeyStrategy = getKeyStrategy;
		this.daoWrapper = daoWrapper;
	}
}
