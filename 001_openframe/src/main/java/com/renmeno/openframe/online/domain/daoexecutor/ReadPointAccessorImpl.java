/*
 * Moves read points created by AlternateReadPointManagerImpl: each call passes a direction object
 * (Open, ReverseOpen, Next or Prev) to ReadPoint.getDtoFromKeyAndDirection and returns the fetched
 * dto. The for-update variants then lock the returned record's position on the read point and
 * register its key as updateable in the shared DataAccessContext. makeToken turns the context's
 * last update key for the read point's DAO into an integer token.
 */
package com.renmeno.openframe.online.domain.daoexecutor;

import com.renmeno.openframe.online.domain.daoexecutor.direction.Next;
import com.renmeno.openframe.online.domain.daoexecutor.direction.Open;
import com.renmeno.openframe.online.domain.daoexecutor.direction.Prev;
import com.renmeno.openframe.online.domain.daoexecutor.direction.ReverseOpen;
import com.renmeno.openframe.online.domain.handle.OnlineInfoHandle;
import com.renmeno.openframe.online.service.api.ReadPointAccessor;
import com.renmeno.openframe.online.service.dto.ReadPoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ReadPointAccessorImpl implements ReadPointAccessor {
    private static final Logger log = LoggerFactory.getLogger(ReadPointAccessorImpl.class);
    private final DataAccessContext dataAccessContext;

    @Override
    @OnlineInfoHandle
    public <T, K> T open(ReadPoint readPoint, K key) {
        log.debug("dao : '{}', key : '{}'", readPoint.getDataAccessMethodName(), key);

        // A String key whose first character is U+00FF selects ReverseOpen instead of Open. Keys
        // of any other type always use Open, and an empty String key throws
        // StringIndexOutOfBoundsException from charAt(0).
        if (key instanceof String && ((String)key).charAt(0) == '\u00ff') {
            log.debug("reverse open");
            return readPoint.getDtoFromKeyAndDirection(key, new ReverseOpen());
        } else {
            log.debug("open");
            return readPoint.getDtoFromKeyAndDirection(key, new Open());
        }
    }

    @Override
    @OnlineInfoHandle
    public <T, K> T readNext(ReadPoint readPoint, K key) {
        log.debug("key : '{}'", key);
        return readPoint.getDtoFromKeyAndDirection(key, new Next());
    }

    @Override
    @OnlineInfoHandle
    public <T, K> T readNextForUpdate(ReadPoint readPoint, K key) {
        log.debug("key : '{}'", key);

        // The key is taken from the returned dto, not from the argument, so the lock and the
        // updateable mark apply to the record actually reached by the move.
        T dto = readPoint.getDtoFromKeyAndDirection(key, new Next());
        // Locking happens before registration, so if locking throws, the key is not marked
        // updateable.
        readPoint.lockingCurrentPosition(readPoint.getKey(dto));
        dataAccessContext.setKeyToUpdateable(readPoint.getDataAccessMethodName(), readPoint.getKey(dto));
        return dto;
    }

    @Override
    @OnlineInfoHandle
    public <T, K> T readNextForUpdateNoWait(ReadPoint readPoint, K key) {
        log.debug("key : '{}'", key);

        T dto = readPoint.getDtoFromKeyAndDirection(key, new Next());
        // Same as readNextForUpdate except that the lock goes through
        // lockingCurrentPositionNoWait.
        readPoint.lockingCurrentPositionNoWait(readPoint.getKey(dto));
        dataAccessContext.setKeyToUpdateable(readPoint.getDataAccessMethodName(), readPoint.getKey(dto));
        return dto;
    }

    @Override
    @OnlineInfoHandle
    public <T, K> T readPrev(ReadPoint readPoint, K key) {
        log.debug("key : '{}'", key);

        return readPoint.getDtoFromKeyAndDirection(key, new Prev());
    }

    @Override
    @OnlineInfoHandle
    public <T, K> T readPrevForUpdate(ReadPoint readPoint, K key) {
        log.debug("key : '{}'", key);

        // Mirror of readNextForUpdate that moves with Prev; the lock and the updateable mark use
        // the key of the record reached.
        T dto = readPoint.getDtoFromKeyAndDirection(key, new Prev());
        readPoint.lockingCurrentPosition(readPoint.getKey(dto));
        dataAccessContext.setKeyToUpdateable(readPoint.getDataAccessMethodName(), readPoint.getKey(dto));
        return dto;
    }

    @Override
    @OnlineInfoHandle
    public <T, K> T readPrevForUpdateNoWait(ReadPoint readPoint, K key) {
        log.debug("key : '{}'", key);

        T dto = readPoint.getDtoFromKeyAndDirection(key, new Prev());
        readPoint.lockingCurrentPositionNoWait(readPoint.getKey(dto));
        dataAccessContext.setKeyToUpdateable(readPoint.getDataAccessMethodName(), readPoint.getKey(dto));
        return dto;
    }

    @Override
    @OnlineInfoHandle
    public void close(ReadPoint readPoint) {
        log.debug("dao : '{}'", readPoint.getDataAccessMethodName());
        readPoint.close();
    }

    @Override
    @OnlineInfoHandle
    public int makeToken(ReadPoint readPoint) {
        // The token encodes the key the context reports as last updated for this read point's DAO
        // name, not a key passed in by the caller.
        int tokenNumber = dataAccessContext.makeToken(dataAccessContext.getLastUpdateKey(readPoint.getDataAccessMethodName()));
        log.debug("dao : '{}', token : {}", readPoint.getDataAccessMethodName(), tokenNumber);
        return tokenNumber;
    }

    public ReadPointAccessorImpl(final DataAccessContext dataAccessContext) {
        this.dataAccessContext = dataAccessContext;
    }
}
