/*
 * Facade of the queue API: transient queue calls go to TdqManager and temporary queue calls go to
 * TsqManager, each passed through unchanged and marked @OnlineInfoHandle. It keeps no state of its
 * own, since serialization, the application name and storage are all handled by those managers.
 */
package com.renmeno.openframe.online.domain.queue;

import com.renmeno.openframe.online.domain.handle.OnlineInfoHandle;
import com.renmeno.openframe.online.service.api.QueueManager;
import com.renmeno.openframe.online.service.dto.queue.TsqDto;

import java.io.Serializable;

import org.springframework.stereotype.Service;

@Service
public class QueueManagerImpl implements QueueManager {

    private final TdqManager tdqManager;
    private final TsqManager tsqManager;

    public QueueManagerImpl(final TdqManager tdqManager, final TsqManager tsqManager) {
        this.tdqManager = tdqManager;
        this.tsqManager = tsqManager;
    }

    @Override
    @OnlineInfoHandle
    public <T extends Serializable> void writeTransientQueue(String name, T from) {
        // The transient write takes no noSuspend flag, unlike the temporary queue writes below.
        tdqManager.write(name, from);
    }

    @Override
    @OnlineInfoHandle
    public <T extends Serializable> T readTransientQueue(String name, Class<T> intoClass, boolean noSuspend) {
        return tdqManager.read(name, intoClass, noSuspend);
    }

    @Override
    @OnlineInfoHandle
    public void deleteTransientQueue(String name) {
        tdqManager.delete(name);
    }

    @Override
    @OnlineInfoHandle
    public <T extends Serializable> void writeTemporaryQueue(String name, T from, boolean noSuspend) {
        // Makes the same manager call as writeTemporaryQueueWithCount, but the int it returns is
        // dropped here.
        tsqManager.write(name, from, noSuspend);
    }

    @Override
    @OnlineInfoHandle
    public <T extends Serializable> void writeTemporaryQueue(String name, T from, int index, boolean noSuspend) {
        tsqManager.write(name, from, index, noSuspend);
    }

    @Override
    @OnlineInfoHandle
    public <T extends Serializable> int writeTemporaryQueueWithCount(String name, T from, boolean noSuspend) {
        // Returns the int that TsqManager passes up from TsqWriter.
        return tsqManager.write(name, from, noSuspend);
    }

    @Override
    @OnlineInfoHandle
    public <T extends Serializable> int writeTemporaryQueueWithCount(String name, T from, int index, boolean noSuspend) {
        return tsqManager.write(name, from, index, noSuspend);
    }

    @Override
    @OnlineInfoHandle
    public <T extends Serializable> TsqDto<T> readTemporaryQueue(String name, Class<T> intoClass) {
        // Takes no index, so the item chosen is whatever TsqReader reads by default, and the
        // TsqDto also carries the queue's item count.
        return tsqManager.read(name, intoClass);
    }

    @Override
    @OnlineInfoHandle
    public <T extends Serializable> TsqDto<T> readTemporaryQueue(String name, Class<T> intoClass, int index) {
        return tsqManager.read(name, intoClass, index);
    }


    @Override
    @OnlineInfoHandle
    public void deleteTemporaryQueue(String name) {
        // Removes the temporary queue through TsqManager.
        tsqManager.delete(name);
    }

}
