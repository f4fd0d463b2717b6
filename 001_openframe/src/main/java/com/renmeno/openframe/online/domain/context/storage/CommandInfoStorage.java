/*
 * Plain Lombok getter and setter holder for command bookkeeping values: a schedule id, an event
 * time, two response codes and a command name.
 */
package com.renmeno.openframe.online.domain.context.storage;

import com.renmeno.openframe.online.domain.time.dto.OpenframeTime;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CommandInfoStorage {
    private String scheduleId;
    private OpenframeTime eventTime;
    private int lastResponse;
    private int lastResponse2;
    private String lastCommandName;
}
