/*
 * Performs single-record keyed writes, reads and deletes against an alternate DAO variant,
 * resolved per call from DaoWrapperMap by DAO name and suffix. Each operation wraps the DaoWrapper
 * call in a try block and turns any exception into a ConditionException through a per-operation
 * translator. Callers therefore see not-found, duplicate-key, SQL-detail or generic failures. The
 * for-update reads also record the key in DataAccessContext as updateable under the DAO name.
 */
package com.renmeno.openframe.online.domain.daoexecutor;

import com.renmeno.openframe.online.domain.daoexecutor.daowrapper.DaoWrapper;
import com.renmeno.openframe.online.domain.daoexecutor.daowrapper.DaoWrapperMap;
import com.renmeno.openframe.online.domain.handle.OnlineInfoHandle;
import com.renmeno.openframe.online.service.api.AlternateRecordKeyAccessor;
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
public class AlternateRecordKeyAccessorImpl implements AlternateRecordKeyAccessor {
    private static final Logger log = LoggerFactory.getLogger(AlternateRecordKeyAccessorImpl.class);
    /**
     * Context where the for-update reads register keys as updateable.
     */
    private final DataAccessContext dataAccessContext;
    private final DaoWrapperMap daoWrapperMap;

    @Override
    @OnlineInfoHandle
    public <T> void write(String daoName, String suffix, T dto) {
        log.debug("dao : '{}', suffix : '{}'", daoName, suffix);

        // The wrapper is looked up outside the try, so a failure while resolving the DAO variant
        // propagates without translation.
        DaoWrapper dataAccessMethod = daoWrapperMap.getAlternativeDaoWrapperInstance(daoName, suffix);
        try {
            dataAccessMethod.writeDto(dto);
        } catch (Exception e) {
            throw detailingExceptionOnWrite(e, dto);
        }
    }

    @Override
    @OnlineInfoHandle
    public <T, K> void writeWithReturningId(String daoName, String suffix, T dto) {
        log.debug("dao : '{}', suffix : '{}'", daoName, suffix);

        DaoWrapper dataAccessMethod = daoWrapperMap.getAlternativeDaoWrapperInstance(daoName, suffix);
        try {
            dataAccessMethod.writeDtoReturnLastKey(dto);
        } catch (Exception e) {
            throw detailingExceptionOnWrite(e, dto);
        }
    }

    @Override
    @OnlineInfoHandle
    public <T, K> T read(String daoName, String suffix, K key) {
        log.debug("dao : '{}', suffix : '{}', key : '{}'", daoName, suffix, key);

        DaoWrapper dataAccessMethod = daoWrapperMap.getAlternativeDaoWrapperInstance(daoName, suffix);

        // Try-with-resources closes the MyBatis cursor after the first row is taken. Only that
        // first match is returned even if the key matches several rows, and an empty result
        // surfaces as NoSuchElementException from next().
        try (Cursor<T> tempCursor = dataAccessMethod.readEq(key)) {
            return tempCursor.iterator().next();
        } catch (Exception e) {
            throw detailingExceptionOnRead(e, key);
        }
    }

    @Override
    @OnlineInfoHandle
    public <T, K> T readForUpdate(String daoName, String suffix, K key) {
        log.debug("dao : '{}', suffix : '{}', key : '{}'", daoName, suffix, key);

        DaoWrapper dataAccessMethod = daoWrapperMap.getAlternativeDaoWrapperInstance(daoName, suffix);

        T current = null;
        // The row is fetched inside the try, but the key is marked updateable only after the
        // cursor closes without error, so a failed or empty read leaves the context untouched.
        try (Cursor<T> tempCursor = dataAccessMethod.readEqForUpdate(key)) {
            current = tempCursor.iterator().next();
        } catch (Exception e) {
            throw detailingExceptionOnRead(e, key);
        }

        // Registered under daoName alone, not the suffix, so every suffix variant of one DAO
        // shares the updateable key.
        dataAccessContext.setKeyToUpdateable(daoName, key);
        return current;
    }

    @Override
    @OnlineInfoHandle
    public <T, K> T readForUpdateNoWait(String daoName, String suffix, K key) {
        log.debug("dao : '{}', suffix : '{}', key : '{}'", daoName, suffix, key);

        DaoWrapper dataAccessMethod = daoWrapperMap.getAlternativeDaoWrapperInstance(daoName, suffix);

        T current = null;
        // Same flow as readForUpdate, differing only in the wrapper call readEqForUpdateNoWait.
        try (Cursor<T> tempCursor = dataAccessMethod.readEqForUpdateNoWait(key)) {
            current = tempCursor.iterator().next();
        } catch(Exception e) {
            throw detailingExceptionOnRead(e, key);
        }

        dataAccessContext.setKeyToUpdateable(daoName, key);
        return current;
    }

    @Override
    @OnlineInfoHandle
    public <K> void deleteWithKey(String daoName, String suffix, K key) {
        log.debug("dao : '{}', suffix : '{}', key : '{}'", daoName, suffix, key);

        DaoWrapper dataAccessMethod = daoWrapperMap.getAlternativeDaoWrapperInstance(daoName, suffix);

        try {
            dataAccessMethod.delete(key);
        } catch(Exception deleteException) {
            throw detailingExceptionOnDelete(deleteException, key);
        }
    }


    /**
     * Maps read failures by type: an empty result becomes NotFoundException with resp2(80), and
     * IllegalStateException becomes the transactional-annotation error. A Spring
     * DataAccessException goes to SqlExceptionTranslator, and an IOException, for example from
     * closing the cursor, becomes a generic IO ConditionException. An existing ConditionException
     * passes through unchanged, and anything else is wrapped as an unknown error.
     */
    private <K> ConditionException detailingExceptionOnRead(Exception e, K key) {
        if (e instanceof NoSuchElementException) {
            return new NotFoundException("검색 결과 찾을 수 없음. key : " + key).resp2(80);
        } else if (e instanceof IllegalStateException) {
            return InvalidRequestException.mustCheckTransactionalAnnotation();
        } else if (e instanceof DataAccessException) {
            return SqlExceptionTranslator.detailingDataAccessException((DataAccessException)e);
        } else if (e instanceof IOException) {
            return new ConditionException("IO 관련 알 수 없는 에러", e);
        } else if (e instanceof ConditionException) {
            return (ConditionException)e;
        }

        return new ConditionException("알 수 없는 에러", e);
    }

    /**
     * DataIntegrityViolationException is a subclass of Spring's DataAccessException, so it must be
     * tested first; reversing the checks would send constraint violations to the generic SQL
     * translator instead of DuplicatedRecordException.
     */
    private <T> ConditionException detailingExceptionOnWrite(Exception e, T dto) {
        if (e instanceof DataIntegrityViolationException) {
            return DuplicatedRecordException.insertFailByConstraint(dto.toString());
        }

        if (e instanceof DataAccessException) {
            return SqlExceptionTranslator.detailingDataAccessException((DataAccessException)e);
        }

        if (e instanceof ConditionException) {
            return (ConditionException)e;
        }

        // The message is built with dto.toString(), so this fallback and the integrity-violation
        // branch need a non-null dto.
        return new ConditionException("알 수 없는 이유로 DB 작업 실패 dto : " + dto.toString(), e);
    }

    private <T> ConditionException detailingExceptionOnUpdate(Exception e, T dto) {
        if (e instanceof DataIntegrityViolationException) {
            return DuplicatedRecordException.insertFailByConstraint(dto.toString());
        }

        if (e instanceof DataAccessException) {
            return SqlExceptionTranslator.detailingDataAccessException((DataAccessException)e);
        }

        if (e instanceof ConditionException) {
            return (ConditionException)e;
        }

        return new ConditionException("알 수 없는 이유로 DB 작업 실패 dto : " + dto.toString(), e);
    }

    /**
     * Deletes get no not-found mapping: only DataAccessException and ConditionException are told
     * apart, and everything else becomes a generic delete failure carrying the key.
     */
    private <K> ConditionException detailingExceptionOnDelete(Exception e, K key) {
        if (e instanceof DataAccessException) {
            return SqlExceptionTranslator.detailingDataAccessException((DataAccessException)e);
        }

        if (e instanceof ConditionException) {
            return (ConditionException)e;
        }

        return new ConditionException("알 수 없는 이유로 DB 삭제 실패 key : " + key, e);
    }

    public AlternateRecordKeyAccessorImpl(final DataAccessContext dataAccessContext, final DaoWrapperMap daoWrapperMap) {
        this.dataAccessContext = dataAccessContext;
        this.daoWrapperMap = daoWrapperMap;
    }
}
