/*
 * Handler for the IGNORE type, whose doHandle only writes a debug log line.
 */
package com.renmeno.openframe.online.domain.handle.handlelogic;

import com.renmeno.openframe.runtime.handle.result.HandleResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IgnoreTypeHandle implements OnlineHandleLogic {
    private static final Logger log = LoggerFactory.getLogger(IgnoreTypeHandle.class);
    @Override
    public HandleType returnHandleType() {
        return HandleType.IGNORE;
    }

    @Override
    public HandleResult doHandle() {
        log.debug("handle : ignore");
        // No HandleResult is built, so callers receive null for an ignored condition.
        return null;
    }
}
