package com.renmeno.openframe.runtime.handle.handler.cobol;

import com.renmeno.openframe.runtime.handle.handler.OpenFrameHandler;
import com.renmeno.openframe.runtime.handle.result.HandleResult;

import java.util.Optional;

/**
 * Cobol 예외 처리 핸들러
 * COBOL 내 예외 상황에 따라 ControlManager의 동작을 변경한다
 */
public class CobolHandler extends OpenFrameHandler {

    @Override
    public Optional<HandleResult> handleException(RuntimeException e) {
        return Optional.empty();
    }
}
