/*
 * Dispatches OpenFrameExceptions to handlers kept in a map keyed by ExceptionType. Handlers add
 * themselves with put, as CobolHandler does in its constructor, and ControlManager calls
 * handleException when a run step throws.
 */
package com.renmeno.openframe.runtime.handle.handler;

import com.renmeno.openframe.runtime.handle.exception.ExceptionType;
import com.renmeno.openframe.runtime.handle.exception.OpenFrameException;
import com.renmeno.openframe.runtime.handle.result.HandleResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.springframework.stereotype.Service;

@Service
public class HandlerService {
    private Map<ExceptionType, OpenFrameHandler> handlerMap = new HashMap<>();

    public Optional<HandleResult> handleException(OpenFrameException e) {
        // A type with no put entry gives a null handler here, so registration must come before any
        // exception of that type is handled.
        OpenFrameHandler handler = handlerMap.get(e.getExceptionType());
        return handler.handleException(e);
    }

    public void put(ExceptionType type, OpenFrameHandler handler) {
        // A later put for the same type replaces the earlier handler.
        handlerMap.put(type, handler);
    }
}
