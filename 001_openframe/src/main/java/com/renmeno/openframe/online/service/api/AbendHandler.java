/*
 * Declares abend handling: registering a label consumer or a program entry point, cancel, reset,
 * and push/pop, each marked @OnlineInfoHandle.
 */
package com.renmeno.openframe.online.service.api;

import com.renmeno.openframe.online.domain.handle.OnlineInfoHandle;

import java.util.function.Consumer;

public interface AbendHandler {
    @OnlineInfoHandle
    void setLabel(Consumer label);
    @OnlineInfoHandle
    void setProgram(Runnable entryPoint);
    @OnlineInfoHandle
    void cancel();

    @OnlineInfoHandle
    void reset();

    @OnlineInfoHandle
    void push();

    @OnlineInfoHandle
    void pop();

}
