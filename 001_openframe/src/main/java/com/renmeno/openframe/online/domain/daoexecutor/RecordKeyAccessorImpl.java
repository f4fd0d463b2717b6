/*
 * Gives keyed single-record access to a named DAO: insert, read by key, locking read, update and
 * delete. Each method resolves the DaoWrapper by name and converts failures into
 * ConditionException subtypes through the private detailing methods. The locking reads record the
 * key in DataAccessContext as the updateable key for that DAO name. updateLast, deleteLast and
 * makeToken read that key back, and makeToken turns it into an int token that update and
 * deleteWithToken later resolve to a key. So a locking read must come before updateLast,
 * deleteLast or makeToken for the same DAO name. Reads open a temporary cursor, take its first row
 * and close it through try-with-resources.
 */
package com.renmeno.openframe.online.domain.daoexecutor;

import com.renmeno.openframe.online.domain.daoexecutor.daowrapper.DaoWrapper;
import com.renmeno.openframe.online.domain.daoexecutor.daowrapper.DaoWrapperMap;
import com.renmeno.openframe.online.domain.handle.OnlineInfoHandle;
import com.renmeno.openframe.online.service.api.AlternateRecordKeyAccessor;
import com.renmeno.openframe.online.service.api.RecordKeyAccessor;
import com.renmeno.openframe.online.service.exception.ConditionException;
import com.renmeno.openframe.online.service.exception.DuplicatedRecordException;
import com.renmeno.openframe.online.service.exception.InvalidRequestException;
import com.renmeno.openframe.online.service.exception.NotFoundException;

import java.io.IOException;
import java.util.NoSuchElementException;

import org.apache.ibatis.cursor.Cursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Service;

@Service
public class RecordKeyAccessorImpl implements RecordKeyAccessor {
    private static final Logger log = LoggerFactory.getLogger(RecordKeyAccessorImpl.class);
    private final DataAccessContext dataAccessContext;
    private final DaoWrapperMap daoWrapperMap;
    private final AlternateRecordKeyAccessor alternateRecordKeyAccessor;

    @OnlineInfoHandle
    @Override
    public <T> void write(String daoName, T dto) {
        log.debug("dao : '{}'", daoName);
        DaoWrapper dataAccessMethod = daoWrapperMap.getDaoWrapperInstance(daoName);
        try {
            // Failures go through detailingExceptionOnWrite, which reports a constraint violation
            // as DuplicatedRecordException.
            dataAccessMethod.writeDto(dto);
        } catch (Exception e) {
            throw detailingExceptionOnWrite(e, dto);
        }
    }

    @OnlineInfoHandle
    @Override
    public <T, K> void writeWithReturningId(String daoName, T dto) {
        log.debug("dao : '{}'", daoName);
        DaoWrapper dataAccessMethod = daoWrapperMap.getDaoWrapperInstance(daoName);
        try {
            // Failures are mapped the same way as in write.
            dataAccessMethod.writeDtoReturnLastKey(dto);
        } catch (Exception e) {
            throw detailingExceptionOnWrite(e, dto);
        }
    }

    @OnlineInfoHandle
    @Override
    public <T, K> T read(String daoName, K key) {
        log.debug("dao : '{}', key : '{}'", daoName, key);
        DaoWrapper dataAccessMethod = daoWrapperMap.getDaoWrapperInstance(daoName);
        // try-with-resources closes the cursor even when the method returns from inside the block.
        // An IOException from close lands in the catch and becomes the IO ConditionException.
        try (Cursor<T> tempCursor = dataAccessMethod.readEq(key);){
            // Only the first row is returned. An empty result makes next() throw
            // NoSuchElementException, which becomes NotFoundException.
            return tempCursor.iterator().next();
        } catch (Exception e) {
            throw detailingExceptionOnRead(e, key);
        }
    }

    @OnlineInfoHandle
    @Override
    public <T, K> T readForUpdate(String daoName, K key) {
        log.debug("dao : '{}', key : '{}'", daoName, key);
        DaoWrapper dataAccessMethod = daoWrapperMap.getDaoWrapperInstance(daoName);
        T current = null;
        try (Cursor<T> tempCursor = dataAccessMethod.readEqForUpdate(key);){
            // The row is taken inside the block, so the cursor is closed before the key is
            // recorded.
            current = tempCursor.iterator().next();
        } catch (Exception e) {
            throw detailingExceptionOnRead(e, key);
        }
        // The key is recorded only after a row was found; on any failure the earlier recorded key
        // stays. Example: readForUpdate("A", 7) followed by updateLast("A", dto) rewrites the row
        // with key 7.
        dataAccessContext.setKeyToUpdateable(daoName, key);
        return current;
    }

    @OnlineInfoHandle
    @Override
    public <T, K> T readForUpdateNoWait(String daoName, K key) {
        log.debug("dao : '{}', key : '{}'", daoName, key);
        DaoWrapper dataAccessMethod = daoWrapperMap.getDaoWrapperInstance(daoName);
        T current = null;
        // This is the same as readForUpdate, except that a lock held elsewhere fails at once
        // instead of waiting.
        try (Cursor<T> tempCursor = dataAccessMethod.readEqForUpdateNoWait(key);){
            current = tempCursor.iterator().next();
        } catch (Exception e) {
            throw detailingExceptionOnRead(e, key);
        }
        dataAccessContext.setKeyToUpdateable(daoName, key);
        return current;
    }

    @OnlineInfoHandle
    @Override
    public <T> void update(String daoName, int token, T dto) {
        log.debug("dao : {}, token : {}", daoName, token);
        DaoWrapper dataAccessMethod = daoWrapperMap.getDaoWrapperInstance(daoName);
        try {
            // The token is resolved inside the try, so a ConditionException from getKeyFromToken
            // is rethrown unchanged by the detailing method.
            dataAccessMethod.rewriteDtoWithKey(dataAccessContext.getKeyFromToken(token), dto);
        } catch (Exception e) {
            // Update failures are mapped like writes, so a constraint violation on update is also
            // reported as DuplicatedRecordException.
            throw detailingExceptionOnUpdate(e, dto);
        }
    }

    @OnlineInfoHandle
    @Override
    public <T> void updateLast(String daoName, T dto) {
        log.debug("dao : {}", daoName);
        DaoWrapper dataAccessMethod = daoWrapperMap.getDaoWrapperInstance(daoName);
        try {
            // Uses the key recorded by the last locking read for this DAO name.
            dataAccessMethod.rewriteDtoWithKey(dataAccessContext.getLastUpdateKey(daoName), dto);
        } catch (Exception e) {
            throw detailingExceptionOnUpdate(e, dto);
        }
    }

    @OnlineInfoHandle
    @Override
    public <K> void deleteWithKey(String daoName, K key) {
        log.debug("dao : '{}', key : '{}'", daoName, key);
        DaoWrapper dataAccessMethod = daoWrapperMap.getDaoWrapperInstance(daoName);
        try {
            dataAccessMethod.delete(key);
        } catch (Exception e) {
            throw detailingExceptionOnDelete(e, key);
        }
    }

    @OnlineInfoHandle
    @Override
    public void deleteWithToken(String daoName, int token) {
        log.debug("dao : '{}', token : '{}'", daoName, token);
        DaoWrapper dataAccessMethod = daoWrapperMap.getDaoWrapperInstance(daoName);
        try {
            // The key is looked up from the token, which makeToken produced earlier.
            dataAccessMethod.delete(dataAccessContext.getKeyFromToken(token));
        } catch (Exception e) {
            // The key is looked up again only to put it in the error message.
            throw detailingExceptionOnDelete(e, dataAccessContext.getKeyFromToken(token));
        }
    }

    @OnlineInfoHandle
    @Override
    public void deleteLast(String daoName) {
        log.debug("dao : '{}'", daoName);
        DaoWrapper dataAccessMethod = daoWrapperMap.getDaoWrapperInstance(daoName);
        try {
            dataAccessMethod.delete(dataAccessContext.getLastUpdateKey(daoName));
        } catch (Exception e) {
            // The last key is read again only to put it in the error message.
            throw detailingExceptionOnDelete(e, dataAccessContext.getLastUpdateKey(daoName));
        }
    }

    @OnlineInfoHandle
    @Override
    public int makeToken(String daoName) {
        // The token is built from the current last updateable key, so a locking read on this DAO
        // name must come first.
        int tokenNumber = dataAccessContext.makeToken(dataAccessContext.getLastUpdateKey(daoName));
        log.debug("dao : '{}', token : {}", daoName, tokenNumber);
        return tokenNumber;
    }

    @Override
    public AlternateRecordKeyAccessor alternateIndex() {
        return alternateRecordKeyAccessor;
    }

    /**
     * Translates read failures by exception type; anything not matched becomes a generic
     * ConditionException.
     */
    private <K> ConditionException detailingExceptionOnRead(Exception e, K key) {
        if (e instanceof NoSuchElementException) {
            // 검색 결과가 없으면 iterator의 next()에서 NoSuchElementException이 발생함.
            return new NotFoundException("검색 결과 찾을 수 없음. key : " + key).resp2(80);
        } else if (e instanceof IllegalStateException) {
            // MyBatis throws IllegalStateException from a cursor's iterator() once the cursor is
            // closed. This is reported as a request to check the transactional setup.
            return InvalidRequestException.mustCheckTransactionalAnnotation();
        } else if (e instanceof DataAccessException) {
            return SqlExceptionTranslator.detailingDataAccessException((DataAccessException) e);
        } else if(e instanceof IOException) {
            return new ConditionException("IO 관련 알 수 없는 에러" , e);
        } else if(e instanceof ConditionException){
            // Exceptions that are already ConditionException, for example from DataAccessContext,
            // are passed through as they are.
            return (ConditionException) e;
        }
        return new ConditionException("알 수 없는 에러", e);
    }
    private <T> ConditionException detailingExceptionOnWrite(Exception e, T dto) {
        // DataIntegrityViolationException extends DataAccessException, so it must be checked
        // first; otherwise it would reach the generic translator.
        if (e instanceof DataIntegrityViolationException) {
            return DuplicatedRecordException.insertFailByConstraint(dto.toString());
        } else if (e instanceof DataAccessException) {
            return SqlExceptionTranslator.detailingDataAccessException((DataAccessException) e);
        } else if(e instanceof ConditionException){
            return (ConditionException) e;
        }
        return new ConditionException("알 수 없는 이유로 DB 작업 실패 dto : "+ dto.toString(), e);
    }
    private <T> ConditionException detailingExceptionOnUpdate(Exception e, T dto) {
        if (e instanceof DataIntegrityViolationException) {
            return DuplicatedRecordException.insertFailByConstraint(dto.toString());
        } else if (e instanceof DataAccessException) {
            return SqlExceptionTranslator.detailingDataAccessException((DataAccessException) e);
        } else if(e instanceof ConditionException){
            return (ConditionException) e;
        }
        return new ConditionException("알 수 없는 이유로 DB 작업 실패 dto : "+ dto.toString(), e);
    }
    private <K> ConditionException detailingExceptionOnDelete(Exception e, K key) {
        // Delete has no constraint special case: every DataAccessException goes to
        // SqlExceptionTranslator.
        if (e instanceof DataAccessException) {
            return SqlExceptionTranslator.detailingDataAccessException((DataAccessException) e);
        } else if(e instanceof ConditionException){
            return (ConditionException) e;
        }
        return new ConditionException("알 수 없는 이유로 DB 삭제 실패 key : "+ key, e);
    }

    public RecordKeyAccessorImpl(final DataAccessContext dataAccessContext,
                                 final DaoWrapperMap daoWrapperMap,
                                 final AlternateRecordKeyAccessor alternateRecordKeyAccessor) {
        this.dataAccessContext = dataAccessContext;
        this.daoWrapperMap = daoWrapperMap;
        this.alternateRecordKeyAccessor = alternateRecordKeyAccessor;
    }
}
