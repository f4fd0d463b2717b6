/*
 * Outcome of handling an exception, which ControlManager copies into the context: a step to jump
 * to, or a flag to stop the current run.
 */
package com.renmeno.openframe.runtime.handle.result;

import java.util.function.Consumer;

import lombok.Getter;
import lombok.Setter;

public class HandleResult {
    @Getter
    @Setter
    private Consumer gotoTarget = null;
    @Getter
    @Setter
    private boolean returnFlag = false;

    public HandleResult(Consumer gotoTarget, boolean returnFlag) {
        this.gotoTarget = gotoTarget;
        this.returnFlag = returnFlag;
    }

    /**
     * The defaults mean no jump and no return, so the run continues.
     */
    public HandleResult() {
    }
}
