/*
 * Creates and looks up ReadPoint instances by integer id, keeping them in the shared
 * DataAccessContext. declare checks that the DAO bean exists and that no active read point holds
 * the id. It then builds a ReadPointImpl on that DAO's wrapper and registers it. find returns only
 * a registered instance that is still active. Alternate-index requests go to the injected
 * AlternateReadPointManager.
 */
package com.renmeno.openframe.online.domain.daoexecutor;

import com.renmeno.openframe.online.domain.daoexecutor.daowrapper.DaoWrapperMap;
import com.renmeno.openframe.online.domain.handle.OnlineInfoHandle;
import com.renmeno.openframe.online.service.api.AlternateReadPointManager;
import com.renmeno.openframe.online.service.api.ReadPointManager;
import com.renmeno.openframe.online.service.dto.ReadPoint;
import com.renmeno.openframe.online.service.exception.ConditionException;
import com.renmeno.openframe.online.service.exception.FileNotFoundException;
import com.renmeno.openframe.online.service.exception.InvalidRequestException;

import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ReadPointManagerImpl implements ReadPointManager {
    private static final Logger log = LoggerFactory.getLogger(ReadPointManagerImpl.class);
    private final DataAccessContext dataAccessContext;
    private final DaoWrapperMap daoWrapperMap;
    private final AlternateReadPointManager alternateReadPointManager;

    @OnlineInfoHandle
    @Override
    public ReadPoint declare(String daoName, int readPointId, Function getKeyStrategy) {
        log.debug("dao : '{}', readPointId : '{}'", daoName, readPointId);
        // An unknown DAO name fails before anything is created or registered.
        if(!daoWrapperMap.doesItExistBean(daoName))
            throw FileNotFoundException.fileNotFound(daoName);
        // An id can be reused once its previous read point is closed. Example: declare id 1, close
        // it, then declare id 1 again and it succeeds; declaring id 1 while it is still open
        // throws duplicateCursor.
        if(dataAccessContext.isContain(readPointId) && dataAccessContext.getReadPoint(readPointId).isActive())
            throw InvalidRequestException.duplicateCursor(readPointId);
        ReadPoint readPoint = new ReadPointImpl(getKeyStrategy, daoWrapperMap.getDaoWrapperInstance(daoName));
        // Registered under the id, so later find(readPointId) calls return this instance until it
        // is closed.
        dataAccessContext.putReadPoint(readPointId, readPoint);
        return readPoint;
    }

    @OnlineInfoHandle
    @Override
    public ReadPoint find(int readPointId) {
        log.debug("readPointId : '{}'", readPointId);
        ReadPoint readPoint = dataAccessContext.getReadPoint(readPointId);
        // A missing id and a closed read point give the same ConditionException.
        if(readPoint == null || !readPoint.isActive())
            throw new ConditionException("readPointId가 일치하는 인스턴스가 준비되어 있지 않음.");
        return readPoint;
    }

    @Override
    public AlternateReadPointManager alternateIndex() {
        return alternateReadPointManager;
    }

    public ReadPointManagerImpl(final DataAccessContext dataAccessContext, final DaoWrapperMap daoWrapperMap,
                                final AlternateReadPointManager alternateReadPointManager) {
        this.dataAccessContext = dataAccessContext;
        this.daoWrapperMap = daoWrapperMap;
        this.alternateReadPointManager = alternateReadPointManager;
    }

}
