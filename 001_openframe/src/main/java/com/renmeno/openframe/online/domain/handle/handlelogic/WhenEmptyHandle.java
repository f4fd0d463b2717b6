/*
 * Fallback handler used when no logic is registered, whose doHandle always throws so the condition
 * passes on to the caller.
 */
package com.renmeno.openframe.online.domain.handle.handlelogic;

import com.renmeno.openframe.online.service.exception.AbendException;
import com.renmeno.openframe.runtime.handle.result.HandleResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WhenEmptyHandle implements OnlineHandleLogic {
    private static final Logger log = LoggerFactory.getLogger(WhenEmptyHandle.class);
    private RuntimeException exception = null;

    public WhenEmptyHandle(RuntimeException e) {
        this.exception = e;
    }

    public WhenEmptyHandle() {
        // With no exception given, an AbendException is built at construction time, not when
        // doHandle runs.
        this.exception = new AbendException("Handle function behavior : throw to parent");
    }

    @Override
    public HandleType returnHandleType() {
        return HandleType.THROW_EXCEPTION;
    }

    @Override
    public HandleResult doHandle()
    {
        log.debug("handle : throw to parent");
        // Always throws, so the declared HandleResult is never returned.
        throw exception;
    }

}
