/*
 * Registers a read point over an alternate DAO variant, chosen by DAO name and suffix, and stores
 * it in the shared DataAccessContext under a caller-chosen numeric id. The returned ReadPoint is
 * what ReadPointAccessorImpl then opens, moves and closes.
 */
package com.renmeno.openframe.online.domain.daoexecutor;

import com.renmeno.openframe.online.domain.daoexecutor.daowrapper.DaoWrapperMap;
import com.renmeno.openframe.online.domain.handle.OnlineInfoHandle;
import com.renmeno.openframe.online.service.api.AlternateReadPointManager;
import com.renmeno.openframe.online.service.dto.ReadPoint;
import com.renmeno.openframe.online.service.exception.FileNotFoundException;
import com.renmeno.openframe.online.service.exception.InvalidRequestException;

import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class AlternateReadPointManagerImpl implements AlternateReadPointManager {
    private static final Logger log = LoggerFactory.getLogger(AlternateReadPointManagerImpl.class);

    private final DataAccessContext dataAccessContext;
    private final DaoWrapperMap daoWrapperMap;

    @Override
    @OnlineInfoHandle
    public <T, K> ReadPoint declare(String daoName, String suffix, int readPointId, Function<T, K> getKeyStrategy) {
        log.debug("dao : '{}', suffix : '{}', readPointId : '{}'", daoName, suffix, readPointId);

        // The DAO bean must exist before any context lookup, so an unknown name fails with
        // fileNotFound even for a duplicate id.
        if (!daoWrapperMap.doesItExistBean(daoName)) throw FileNotFoundException.fileNotFound(daoName);
        // An id may be reused once its previous read point is inactive, and the new one replaces
        // it in the context; an id whose read point is still active causes duplicateCursor.
        if (dataAccessContext.isContain(readPointId) && dataAccessContext.getReadPoint(readPointId).isActive()) throw InvalidRequestException.duplicateCursor(readPointId);
        ReadPoint readPoint = new ReadPointImpl(getKeyStrategy, daoWrapperMap.getAlternativeDaoWrapperInstance(daoName, suffix));
        dataAccessContext.putReadPoint(readPointId, readPoint);

        return readPoint;
    }

    public AlternateReadPointManagerImpl(final DataAccessContext dataAccessContext, final DaoWrapperMap daoWrapperMap) {
        this.dataAccessContext = dataAccessContext;
        this.daoWrapperMap = daoWrapperMap;
    }
}
