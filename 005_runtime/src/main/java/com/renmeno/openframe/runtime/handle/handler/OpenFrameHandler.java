package com.renmeno.openframe.runtime.handle.handler;

import com.renmeno.openframe.runtime.handle.result.HandleResult;

import java.util.Optional;

/**
 * 공통 예외 처리 핸들러 추상 클래스
 * 예외에 대한 ExceptionType에 따라 예외를 처리한다.
 */
public abstract class OpenFrameHandler {

    /**
     * An empty result makes ControlManager continue with the next unit.
     */
    public abstract Optional<HandleResult> handleException(RuntimeException e);
}
