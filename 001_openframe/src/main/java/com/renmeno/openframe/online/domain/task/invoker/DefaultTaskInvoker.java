/*
 * Handles tasks whose receiver is the caller: immediate runs, timed schedules, rescheduling,
 * cancellation and setting the next task. It also hands out the server and other-user invokers.
 * Each task-carrying method wraps the DTO in a TaskInfo with a self receiver and passes it to an
 * instance from the matching factory. The scheduling methods first turn the TaskTimer into a
 * ScheduleInfo using the configured misfire threshold. Every operation except toServer and
 * toOtherUser is marked @OnlineInfoHandle.
 */
package com.renmeno.openframe.online.domain.task.invoker;

import com.renmeno.openframe.online.configuration.PropertyGetter;
import com.renmeno.openframe.online.domain.handle.OnlineInfoHandle;
import com.renmeno.openframe.online.domain.task.Receiver;
import com.renmeno.openframe.online.domain.task.ScheduleInfo;
import com.renmeno.openframe.online.domain.task.TaskInfo;
import com.renmeno.openframe.online.domain.task.invokestrategy.ImmediateResponseInvokerFactory;
import com.renmeno.openframe.online.domain.task.invokestrategy.ServiceInvokerStrategy;
import com.renmeno.openframe.online.domain.task.invokestrategy.UserResponseInvokerFactory;
import com.renmeno.openframe.online.domain.task.schedule.SchedulerFactory;
import com.renmeno.openframe.online.domain.task.schedule.SchedulerStrategy;
import com.renmeno.openframe.online.service.api.OtherUserTaskInvoker;
import com.renmeno.openframe.online.service.api.ServerTaskInvoker;
import com.renmeno.openframe.online.service.api.TaskInvoker;
import com.renmeno.openframe.online.service.dto.TaskTimer;
import com.renmeno.openframe.online.service.dto.taskdto.TaskDto;
import com.renmeno.openframe.online.service.exception.ConditionException;
import com.renmeno.openframe.online.service.exception.InvalidRequestException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

/**
 *  @description
 *          자기 자신을 수신자로 하는 기본 TaskInvoker.
 *          서버/다른 유저 대상 TaskInvoker는 toServer()/toOtherUser()로 얻는다.
 */
@Service
@Primary
@Slf4j
@RequiredArgsConstructor
public class DefaultTaskInvoker implements TaskInvoker {
    private final ImmediateResponseInvokerFactory immediateResponseInvokerFactory;
    private final UserResponseInvokerFactory userResponseInvokerFactory;
    private final SchedulerFactory schedulerFactory;

    /**
     * Returned unchanged by toServer and toOtherUser; this class never calls them itself.
     */
    private final ServerTaskInvoker serverTaskInvoker;
    private final OtherUserTaskInvoker otherUserTaskInvoker;
    private final PropertyGetter propertyGetter;

    @Override
    @OnlineInfoHandle
    public void invoke(TaskDto taskDto) {
        log.debug("dest : '{}'", taskDto.getDestination());
        log.trace("taskDto : '{}'", taskDto);
        // Uses a YOURSELF_AUTO receiver and the immediate-response strategy. setNextTask instead
        // uses SET_NEXT_TASK and the user-response strategy.
        TaskInfo taskInfo = new TaskInfo(taskDto, Receiver.yourselfAuto());
        ServiceInvokerStrategy serviceInvoker = immediateResponseInvokerFactory.getInstance();
        serviceInvoker.invoke(taskInfo);
    }
    
    @Override
    @OnlineInfoHandle
    public void schedule(TaskDto taskDto, TaskTimer timer)
            throws ConditionException {
        log.debug("dest : '{}'", taskDto.getDestination());
        TaskInfo taskInfo = new TaskInfo(taskDto, Receiver.yourselfAuto());
        // The ScheduleInfo constructor computes the start date and throws InvalidRequestException
        // for a negative hour, minute or second, so nothing is registered in that case.
        ScheduleInfo scheduleInfo = new ScheduleInfo(timer, propertyGetter.getMisfireThreshold());// startTime객체로 변환
        log.trace(
                "taskDto : '{}', timer : '{}', threshold : '{}'",
                taskDto, scheduleInfo.getStartDate().getDate(),
                propertyGetter.getMisfireThreshold());
        SchedulerStrategy schedulerStrategy = schedulerFactory
                .getInstance();
        schedulerStrategy.regist(taskInfo, scheduleInfo);
    }

    @Override
    @OnlineInfoHandle
    public void reschedule(String scheduleId, TaskTimer timer) throws ConditionException {
        log.debug("scheduleId : '{}'", scheduleId);
        // No TaskDto is taken here; only a new ScheduleInfo is built, with the same threshold rule
        // as schedule, and passed along with scheduleId.
        ScheduleInfo scheduleInfo = new ScheduleInfo(timer, propertyGetter.getMisfireThreshold());// startTime객체로 변환
        log.trace("timer : '{}', threshold : '{}'", scheduleInfo.getStartDate().getDate(), propertyGetter.getMisfireThreshold());
        SchedulerStrategy schedulerStrategy = schedulerFactory.getInstance();
        schedulerStrategy.reschedule(scheduleId, scheduleInfo);
    }
    
    @Override
    @OnlineInfoHandle
    public void cancel(String scheduleId) throws ConditionException {
        log.debug("scheduleId : '{}'", scheduleId);
        // The strategy is obtained from the factory on every call rather than kept in a field.
        SchedulerStrategy schedulerStrategy = schedulerFactory.getInstance();
        schedulerStrategy.cancel(scheduleId);
    }
    
    @Override
    @OnlineInfoHandle
    public void setNextTask(TaskDto taskDto) throws ConditionException {
        log.debug("dest : '{}'", taskDto.getDestination());
        log.trace("taskDto : '{}'", taskDto);
        TaskInfo taskInfo = new TaskInfo(taskDto, Receiver.yourselfManual());
        // 다음 작업 설정에는 DTO를 사용할 수 없음
        if(taskInfo.getInputDto() != null)
            throw InvalidRequestException.dontUseDto();
        ServiceInvokerStrategy serviceInvoker = userResponseInvokerFactory.getInstance();
        serviceInvoker.invoke(taskInfo);
    }

    @Override
    public ServerTaskInvoker toServer() {
        return serverTaskInvoker;
    }

    @Override
    public OtherUserTaskInvoker toOtherUser() {
        return otherUserTaskInvoker;
    }



}
