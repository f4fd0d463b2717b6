/*
 * Handler for the JUMP_TO_LABEL type that carries a label callback and reports it to the caller as
 * the go-to target.
 */
package com.renmeno.openframe.online.domain.handle.handlelogic;

import com.renmeno.openframe.runtime.handle.result.HandleResult;

import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LabelTypeHandle implements OnlineHandleLogic {
    private static final Logger log = LoggerFactory.getLogger(LabelTypeHandle.class);
    /**
     * Raw Consumer that is stored and passed on as given; this class never invokes it.
     */
    Consumer handleLabel;

    public LabelTypeHandle(Consumer label) {
        this.handleLabel = label;
    }

    @Override
    public HandleType returnHandleType() {
        return HandleType.JUMP_TO_LABEL;
    }

    @Override
    public HandleResult doHandle() {
        log.debug("handle : jump to label. '{}'", handleLabel);
        HandleResult handleResult = new HandleResult();
        handleResult.setGotoTarget(handleLabel);
        // The return flag is false here with the label as target, the reverse of
        // ProgramTypeHandle.
        handleResult.setReturnFlag(false);
        return handleResult;
    }
}
