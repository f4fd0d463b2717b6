/*
 * Immutable task description holding a destination, a Data payload, a request id and a system id;
 * with no setters or declared constructors, values come only through the Lombok builder.
 */
package com.renmeno.openframe.online.service.dto.taskdto;

import lombok.Builder;

@Builder
public class TaskDto {

    private String destination;
    private Data data;
    private String reqId;
    private String systemId;

    @Override
    public String toString() {
        // data is appended through Data.toString, which Data does not override, so this shows its
        // class name and hash rather than its fields.
        return "TaskDto{" +
                "destination='" + destination + '\'' +
                ", data=" + data +
                ", reqId='" + reqId + '\'' +
                ", systemId='" + systemId + '\'' +
                '}';
    }

    public String getDestination() {
        return destination;
    }

    public Data getData() {
        return data;
    }

    public String getReqId() {
        return reqId;
    }

    public String getSystemId() {
        return systemId;
    }
}
