package com.renmeno.openframe.online.service.api;

import com.renmeno.openframe.online.domain.context.storage.SystemDtoAccessable;
import com.renmeno.openframe.online.domain.handle.OnlineInfoHandle;

/**
 * call runs the given Runnable. forward looks the program up by name and passes the DTO as its
 * communication area.
 */
public interface ProgramControl {

    /**
     * Sub Program을 콜한다.
     *
     * @param program sub program
     */
    @OnlineInfoHandle
    void call(Runnable program);

    /**
     * Sub Program을 콜한다. String 타입을 사용하는 경우 해당 메소드를 사용한다.
     *
     * @param stringProgram 호출할 프로그램의 이름
     * @param dto 전송할 DFHCOMMAREA
     */
    @OnlineInfoHandle
    void forward(String stringProgram, SystemDtoAccessable dto);
}
