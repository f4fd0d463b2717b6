/*
 * Carries a single task payload: each static factory makes a new instance with only its own field
 * filled, so the other fields stay null.
 */
package com.renmeno.openframe.online.service.dto.taskdto;

import com.renmeno.openframe.online.domain.context.storage.SystemDtoAccessable;

public class Data {
    private Object session;
    private SystemDtoAccessable dto;
    private Object inputMsg;
    private Object channel;

    /**
     * Passing null still gives a Data object, one whose getters all return null.
     */
    public static Data session(Object session) {
        Data data = new Data();
        data.session = session;
        return data;
    }


    public static Data dto(SystemDtoAccessable dto) {
        Data data = new Data();
        data.dto = dto;
        return data;
    }

    public Object getSession() {
        return session;
    }

    public SystemDtoAccessable getDto() {
        return dto;
    }

    public Object getInputMsg() {
        return inputMsg;
    }

    public Object getChannel() {
        return channel;
    }
}
