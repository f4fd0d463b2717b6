/*
 * Holds per-request identity values and the servlet request and response, filled through Lombok
 * setters or from a SystemDto by setInfo.
 */
package com.renmeno.openframe.online.domain.context.storage;

import com.renmeno.openframe.online.service.dto.SystemDto;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RequestInfoStorage {
    private String serviceId;
    private String userId;
    private HttpServletResponse response;
    private HttpServletRequest request;
    /**
     * Reads the calling thread's id on every call instead of storing it.
     */
    public long getThreadId(){
        return Thread.currentThread().getId();
    }

    public void setInfo(SystemDto systemDto){
        this.serviceId = systemDto.getServiceId();
        this.userId = systemDto.getUserId();
    }

}
