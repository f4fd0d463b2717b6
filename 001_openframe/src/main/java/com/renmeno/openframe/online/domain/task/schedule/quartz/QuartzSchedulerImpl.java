/*
 * Turns a task into a one-shot Quartz job that, when fired, replays the task's transaction with a
 * copied system context. regist first builds a new SystemDto from the current screen output and
 * attaches it to the task's input DTO. It then builds the job, which records its schedule ID in
 * command info storage, builds the trigger, and calls scheduleJob. cancel and reschedule find the
 * job by that schedule ID, used as its JobKey name. A Quartz SchedulerException is rethrown as one
 * of the framework's own exceptions.
 */
package com.renmeno.openframe.online.domain.task.schedule.quartz;

import com.renmeno.openframe.online.domain.context.storage.CommandInfoStorage;
import com.renmeno.openframe.online.domain.context.storage.ScreenDataStorage;
import com.renmeno.openframe.online.domain.task.ScheduleInfo;
import com.renmeno.openframe.online.domain.task.TaskInfo;
import com.renmeno.openframe.online.domain.task.schedule.SchedulerStrategy;
import com.renmeno.openframe.online.service.dto.SystemDto;
import com.renmeno.openframe.online.service.exception.ConditionException;
import com.renmeno.openframe.online.service.exception.IOErrorException;
import com.renmeno.openframe.online.service.exception.InvalidRequestException;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.apache.commons.lang3.RandomStringUtils;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

@RequiredArgsConstructor
public class QuartzSchedulerImpl implements SchedulerStrategy {

    private final ScreenDataStorage screenDataStorage;
    private final CommandInfoStorage commandInfoStorage;
    private final Scheduler schedulerInstance;

    @Override
    public void regist(TaskInfo taskInfo, ScheduleInfo scheduleInfo) throws ConditionException {
        try {
            // Must run before newJob. It sets the new SystemDto on the input DTO that newJob then
            // puts in the job data map, and it throws for a null input DTO before anything is
            // scheduled.
            SystemDto newSystemDto = getNewSystemDtoFromCurrentTask(taskInfo);

            JobDetail jobDetail = newJob(taskInfo, newSystemDto);
            Trigger trigger = newTrigger(scheduleInfo);

            // The schedule ID is already written to command info storage at this point, so it
            // stays there even if scheduling fails.
            schedulerInstance.scheduleJob(jobDetail, trigger);
        } catch (SchedulerException e){
            throw IOErrorException.scheduleFail(taskInfo.getTransactionId(), e);
        }
    }

    @Override
    public void cancel(String scheduleId) throws ConditionException {
        try {
            // Quartz deletes the job together with its triggers, so the job does not fire again.
            schedulerInstance.deleteJob(new JobKey(scheduleId));
        } catch (SchedulerException e) {
            throw InvalidRequestException.cancelScheduleFail(scheduleId, e);
        }
    }

    @Override
    public void reschedule(String scheduleId, ScheduleInfo scheduleInfo) throws ConditionException {
        try {
            List<? extends Trigger> triggers = schedulerInstance.getTriggersOfJob(new JobKey(scheduleId));
            // Only the first trigger is replaced; a job with no triggers is left as it is and no
            // error is raised.
            if (triggers != null && !triggers.isEmpty()) {
                // modifyTrigger keeps the old trigger's key, which rescheduleJob needs to swap the
                // trigger in place.
                schedulerInstance.rescheduleJob(triggers.get(0).getKey(), modifyTrigger(triggers.get(0), scheduleInfo));
            }
        } catch (SchedulerException e) {
            throw InvalidRequestException.cancelScheduleFail(scheduleId, e);
        }
    }

    /* private method */
    private JobDetail newJob(TaskInfo taskInfo, SystemDto systemDto) {
        // A caller-supplied request ID becomes the job name; otherwise an 8-character random
        // alphanumeric ID is used. The chosen ID is stored so the caller can cancel or reschedule
        // the job later.
        String scheduleId = getReqid(taskInfo);
        commandInfoStorage.setScheduleId(scheduleId);
        JobDataMap jobDataMap = makeJobDataMap(taskInfo);

        return JobBuilder.newJob()
                .ofType(TaskExecuteBean.class)
                .setJobData(jobDataMap)
                .withIdentity(scheduleId)
                .build();
    }

    private JobDataMap makeJobDataMap(TaskInfo taskInfo) {
        JobDataMap jobDataMap = new JobDataMap();
        // TaskExecuteBean prefixes this transaction ID with a slash to form the path it posts to.
        jobDataMap.put(URL, taskInfo.getTransactionId());
        if(taskInfo.getInputDto() != null) {
            jobDataMap.put(INPUT_DTO, taskInfo.getInputDto());
        } else {
            throw InvalidRequestException.emptyInputDto();
        }
        return jobDataMap;
    }

    private String getReqid(TaskInfo taskInfo) {
        if (taskInfo.getReqId() != null) {
            return taskInfo.getReqId();
        } else {
            return RandomStringUtils.randomAlphanumeric(8);
        }
    }

    /**
     * SimpleScheduleBuilder's default of no repeats makes this fire once at the start date. If
     * that time is missed, the misfire rule fires it as soon as the scheduler can.
     */
    private Trigger newTrigger(ScheduleInfo scheduleInfo) {
        return TriggerBuilder.newTrigger()
                .startAt(scheduleInfo.getStartDate().getDate())
                .withSchedule(SimpleScheduleBuilder.simpleSchedule().withMisfireHandlingInstructionFireNow())
                .build();
    }

    private Trigger modifyTrigger(Trigger oldTrigger, ScheduleInfo scheduleInfo) {
        // AFTER shifts the pending fire time by the given offset. For example, a next fire time of
        // 10:00:00 plus 1 hour, 30 minutes and 0 seconds gives 11:30:00, and the int casts drop
        // any fractional part. Every other timer type moves the trigger to the absolute start
        // date.
        if ((scheduleInfo.getTimerType() == ScheduleInfo.TimerType.AFTER)){
            Date oldDate = oldTrigger.getNextFireTime();
            Calendar newDate = Calendar.getInstance();
            newDate.setTime(oldDate);
            newDate.add(Calendar.HOUR_OF_DAY, (int)scheduleInfo.getHours());
            newDate.add(Calendar.MINUTE, (int)scheduleInfo.getMinute());
            newDate.add(Calendar.SECOND, (int)scheduleInfo.getSeconds());

            return oldTrigger.getTriggerBuilder()
                    .startAt(newDate.getTime())
                    .build();
        }

        return oldTrigger.getTriggerBuilder()
                .startAt(scheduleInfo.getStartDate().getDate())
                .build();
    }

    private SystemDto getNewSystemDtoFromCurrentTask(TaskInfo taskInfo) {
        // User and application are copied from the SystemDto of the output DTO returned by peek(),
        // so a screen output must already be held in screen data storage.
        SystemDto currentTaskSystemDto = screenDataStorage.getOutputDto().peek().getSystemDto();
        SystemDto scheduleJobSystemDto = new SystemDto();

        scheduleJobSystemDto.setUserId(currentTaskSystemDto.getUserId());
        scheduleJobSystemDto.setApplication(currentTaskSystemDto.getApplication());
        // The pressed key is cleared, and the service ID is set to the transaction the job will
        // call.
        scheduleJobSystemDto.setPressedKey("");
        scheduleJobSystemDto.setServiceId(taskInfo.getTransactionId());

        // A receiver ID overrides the copied user, so the replayed call carries the receiver's ID.
        if(taskInfo.getReceiverId() != null) {
            scheduleJobSystemDto.setUserId(taskInfo.getReceiverId());
        }

        if(taskInfo.getInputDto() != null) {
            scheduleJobSystemDto.setStartCode("SD");
            // The input DTO is changed in place, so the caller's TaskInfo also carries the new
            // SystemDto afterwards.
            taskInfo.getInputDto().setSystemDto(scheduleJobSystemDto);
        }
        else {
            scheduleJobSystemDto.setStartCode("S");
            throw InvalidRequestException.emptyInputDto();
        }

        return scheduleJobSystemDto;
    }
}
