/*
 * Handler for the CALL_PROGRAM type that runs a stored program and then reports a plain return.
 */
package com.renmeno.openframe.online.domain.handle.handlelogic;

import com.renmeno.openframe.runtime.handle.result.HandleResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProgramTypeHandle implements OnlineHandleLogic {
    private static final Logger log = LoggerFactory.getLogger(ProgramTypeHandle.class);
    Runnable program;

    public ProgramTypeHandle(Runnable program) {
        this.program = program;
    }

    @Override
    public HandleType returnHandleType() {
        return HandleType.CALL_PROGRAM;
    }

    @Override
    public HandleResult doHandle() {
        log.debug("handle : jump to program. '{}'", program);
        // Runs synchronously before the result is built; if the program throws, the exception
        // propagates and no HandleResult is produced.
        program.run();
        HandleResult handleResult = new HandleResult();
        // No go-to target and a return flag of true, the reverse of LabelTypeHandle.
        handleResult.setGotoTarget(null);
        handleResult.setReturnFlag(true);
        return handleResult;
    }
}
