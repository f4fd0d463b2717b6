package com.renmeno.openframe.runtime.handle.exception;

/**
 * Legacy 프로그램 내 예외 종류
 */
public enum ExceptionType {
    /**
     * Each value selects one handler in HandlerService.
     */
    COBOL,
    ESQL,
    ONLINE
}
