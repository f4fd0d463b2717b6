/*
 * Abstract unchecked base for runtime exceptions. Each subclass reports an ExceptionType, and
 * HandlerService uses that type to pick the handler.
 */
package com.renmeno.openframe.runtime.handle.exception;

/**
 * Legacy 코드를 자바 코드로 변환하는 프로그램에서 발생하는 모든 예외의 추상 클래스
 */
public abstract class OpenFrameException extends RuntimeException {
    /**
     * HandlerService looks up its handler by this value, so the returned type needs a handler
     * registered there.
     */
    public abstract ExceptionType getExceptionType();

    public OpenFrameException() {
        super();
    }

    public OpenFrameException(String message) {
        super(message);
    }

    public OpenFrameException(String message, Throwable cause) {
        super(message, cause);
    }

    public OpenFrameException(Throwable cause) {
        super(cause);
    }

    protected OpenFrameException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
