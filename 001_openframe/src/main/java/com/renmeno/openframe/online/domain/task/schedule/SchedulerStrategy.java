/*
 * Contract for registering, cancelling and rescheduling deferred task runs, keyed by a schedule
 * ID, with failures raised as ConditionException.
 */
package com.renmeno.openframe.online.domain.task.schedule;

import com.renmeno.openframe.online.domain.task.ScheduleInfo;
import com.renmeno.openframe.online.domain.task.TaskInfo;
import com.renmeno.openframe.online.service.exception.ConditionException;

public interface SchedulerStrategy {

    /**
     * In the Quartz implementation these are job data keys: URL holds the transaction ID to call,
     * and INPUT_DTO holds the body to post.
     */
    public static final String URL = "_URL";
    public static final String INPUT_DTO = "_INPUTDTO";
    
    public void regist(TaskInfo taskInfo, ScheduleInfo scheduleInfo) throws ConditionException;

    public void cancel(String scheduleId) throws ConditionException;

    public void reschedule(String scheduleId, ScheduleInfo scheduleInfo) throws ConditionException;
}
