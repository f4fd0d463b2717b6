/*
 * Contract for handler logic, where returnHandleType names the kind of handling and doHandle
 * carries it out as a HandleResult.
 */
package com.renmeno.openframe.online.domain.handle.handlelogic;

import com.renmeno.openframe.runtime.handle.result.HandleResult;

public interface OnlineHandleLogic {

    enum HandleType {
        THROW_EXCEPTION, CALL_PROGRAM, JUMP_TO_LABEL, IGNORE;
    }

    HandleType returnHandleType();

    HandleResult doHandle();
}
