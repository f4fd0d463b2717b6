/*
 * Abstract base for COBOL-side exceptions. It fixes the type to COBOL, so HandlerService routes
 * them to the handler CobolHandler registers.
 */
package com.renmeno.openframe.runtime.handle.exception.cobol;

import com.renmeno.openframe.runtime.handle.exception.ExceptionType;
import com.renmeno.openframe.runtime.handle.exception.OpenFrameException;

/**
 * Legacy Cobol 프로그램에서 발생하는 예외의 추상 클래스
 */
public abstract class CobolException extends OpenFrameException {

    @Override
    public ExceptionType getExceptionType() {
        return ExceptionType.COBOL;
    }
}
