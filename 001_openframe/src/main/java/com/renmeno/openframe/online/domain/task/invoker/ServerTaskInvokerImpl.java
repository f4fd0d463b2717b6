/*
 * Runs or schedules tasks that have no receiver. Each method wraps the DTO in a TaskInfo whose
 * receiver type is NONE and whose id is null. Immediate runs go to the parallel invoker strategy.
 * Timed runs go to the scheduler strategy with a ScheduleInfo built from the timer and the misfire
 * threshold. This class defines only these two operations.
 */
package com.renmeno.openframe.online.domain.task.invoker;

import com.renmeno.openframe.online.configuration.PropertyGetter;
import com.renmeno.openframe.online.domain.handle.OnlineInfoHandle;
import com.renmeno.openframe.online.domain.task.Receiver;
import com.renmeno.openframe.online.domain.task.ScheduleInfo;
import com.renmeno.openframe.online.domain.task.TaskInfo;
import com.renmeno.openframe.online.domain.task.invokestrategy.ParallelInvokerFactory;
import com.renmeno.openframe.online.domain.task.invokestrategy.ServiceInvokerStrategy;
import com.renmeno.openframe.online.domain.task.schedule.SchedulerFactory;
import com.renmeno.openframe.online.domain.task.schedule.SchedulerStrategy;
import com.renmeno.openframe.online.service.api.ServerTaskInvoker;
import com.renmeno.openframe.online.service.dto.TaskTimer;
import com.renmeno.openframe.online.service.dto.taskdto.TaskDto;
import com.renmeno.openframe.online.service.exception.ConditionException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 *  @description
 *       서버용 TaskInvoker객체로, 수신자 없이(NONE) 작업을 실행/스케줄 등록한다.
 */
@Service
@Slf4j
@RequiredArgsConstructor
public class ServerTaskInvokerImpl implements ServerTaskInvoker {

    private final ParallelInvokerFactory parallelInvokerFactory;
    private final SchedulerFactory schedulerFactory;
    private final PropertyGetter propertyGetter;

    @Override
    @OnlineInfoHandle
    public void invoke(TaskDto taskDto) {
        log.debug("dest : '{}'", taskDto.getDestination());
        // toString is called before logging, so the DTO is rendered into a string even when trace
        // logging is off.
        log.trace("taskDto : '{}'", taskDto.toString());
        // Receiver.none() gives the type NONE and a null receiverId.
        TaskInfo taskInfo = new TaskInfo(taskDto, Receiver.none());
        ServiceInvokerStrategy serviceInvoker = parallelInvokerFactory.getInstance();
        serviceInvoker.invoke(taskInfo);
    }

    @Override
    @OnlineInfoHandle
    public void schedule(TaskDto taskDto, TaskTimer timer) throws ConditionException {
        log.debug("dest : '{}'", taskDto.getDestination());
        TaskInfo taskInfo = new TaskInfo(taskDto, Receiver.none());
        // The timer rules match the other invokers: negative parts throw before registration, and
        // an AT time moves to the next day only when it passed more than the threshold ago.
        ScheduleInfo scheduleInfo = new ScheduleInfo(timer, propertyGetter.getMisfireThreshold());// startTime객체로 변환
        log.trace(
                "taskDto : '{}', timer : '{}', threshold : '{}'", 
                taskDto, scheduleInfo.getStartDate().getDate(), 
                propertyGetter.getMisfireThreshold());
        SchedulerStrategy schedulerStrategy = schedulerFactory.getInstance();
        schedulerStrategy.regist(taskInfo, scheduleInfo);
    }

}
