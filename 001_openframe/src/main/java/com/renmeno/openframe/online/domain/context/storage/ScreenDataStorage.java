/*
 * Holds the input screen DTO and a stack of output DTOs for one request; the stack getter returns
 * the live instance, so callers' pushes change this storage directly.
 */
package com.renmeno.openframe.online.domain.context.storage;

import java.util.Stack;

import org.springframework.stereotype.Component;
import org.springframework.web.context.annotation.RequestScope;

@Component
@RequestScope
public class ScreenDataStorage {
    SystemDtoAccessable inputScreenDto;

    public SystemDtoAccessable getInputScreenDto(){ return inputScreenDto; }
    public void setInputScreenDto(SystemDtoAccessable data){
        this.inputScreenDto = data;
    }

    Stack<SystemDtoAccessable> outputDto = new Stack<>();

    public Stack<SystemDtoAccessable> getOutputDto() {
        return outputDto;
    }

    public void setOutputDto( Stack<SystemDtoAccessable> outputDto) {
        this.outputDto = outputDto;
    }
}
