/*
 * Registers itself under ExceptionType.COBOL when Spring constructs it, and answers every
 * exception with an empty Optional. ControlManager then uses a default HandleResult, which clears
 * the goto target and the return flag, so the run continues with the next step.
 */
package com.renmeno.openframe.runtime.handle.handler.cobol;

import com.renmeno.openframe.runtime.handle.exception.ExceptionType;
import com.renmeno.openframe.runtime.handle.handler.HandlerService;
import com.renmeno.openframe.runtime.handle.handler.OpenFrameHandler;
import com.renmeno.openframe.runtime.handle.result.HandleResult;

import java.util.Optional;

import org.springframework.stereotype.Component;

/**
 * Cobol 예외 처리 핸들러
 * COBOL 내 예외 상황에 따라 ControlManager의 동작을 변경한다
 */
@Component
public class CobolHandler extends OpenFrameHandler {

    public CobolHandler(final HandlerService handlerService) {
        handlerService.put(ExceptionType.COBOL, this);
    }

    @Override
    public Optional<HandleResult> handleException(RuntimeException e) {
        return Optional.empty();
    }
}
