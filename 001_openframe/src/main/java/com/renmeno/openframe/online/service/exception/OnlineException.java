/*
 * Root of the online exceptions. Each constructor forwards to OpenFrameException, and every
 * instance is tagged with ExceptionType.ONLINE.
 */
package com.renmeno.openframe.online.service.exception;

import com.renmeno.openframe.runtime.handle.exception.ExceptionType;
import com.renmeno.openframe.runtime.handle.exception.OpenFrameException;

/**
 * Online 프로그램에서 발생하는 모든 예외의 상위 클래스
 */
public class OnlineException extends OpenFrameException {

    public OnlineException() {
    }

    public OnlineException(String message) {
        super(message);
    }

    public OnlineException(String message, Throwable cause) {
        super(message, cause);
    }

    public OnlineException(Throwable cause) {
        super(cause);
    }

    /**
     * ConditionException and AbendException do not override this method, so they also report
     * ONLINE.
     */
    @Override
    public ExceptionType getExceptionType() {
        return ExceptionType.ONLINE;
    }

}
