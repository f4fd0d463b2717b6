/*
 * ConditionException whose two constructors both require an underlying exception as cause.
 */
package com.renmeno.openframe.online.service.exception;

public class LockedException extends ConditionException {
    public LockedException(Exception e) {
        super(e);
    }

    public LockedException(String message, Exception e) {
        super(message, e);
    }
}
