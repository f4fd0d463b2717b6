/*
 * Declares task dispatch: immediate invoke, timer-based schedule, reschedule and cancel by
 * schedule id, and setNextTask. toServer and toOtherUser return the server and other-user invoker
 * variants.
 */
package com.renmeno.openframe.online.service.api;

import com.renmeno.openframe.online.domain.handle.OnlineInfoHandle;
import com.renmeno.openframe.online.service.dto.TaskTimer;
import com.renmeno.openframe.online.service.dto.taskdto.TaskDto;
import com.renmeno.openframe.online.service.exception.ConditionException;

public interface TaskInvoker {

    @OnlineInfoHandle
    void invoke(TaskDto taskDto);

    @OnlineInfoHandle
    void schedule(TaskDto taskDto, TaskTimer taskTimer) throws ConditionException;
    
    /**
     * reschedule and cancel identify a scheduled task by its schedule id, not by a TaskDto. Like
     * schedule, they declare ConditionException.
     */
    @OnlineInfoHandle
    void reschedule(String scheduleId, TaskTimer taskTimer) throws ConditionException;
    
    @OnlineInfoHandle
    void cancel(String scheduleId) throws ConditionException;

    @OnlineInfoHandle
    void setNextTask(TaskDto taskDto) throws ConditionException;

    ServerTaskInvoker toServer();
    
    OtherUserTaskInvoker toOtherUser();
}
