/*
 * Converts a TaskTimer into a start time once, during construction: validate rejects negative
 * parts, then setTimer reads the clock through timeConverter and picks the start date, and finally
 * copies the timer type and the hour, minute and second values. Callers read the result through
 * getStartDate. Nothing recomputes startDate afterwards, so the setters only overwrite stored
 * values.
 */
package com.renmeno.openframe.online.domain.task;

import com.renmeno.openframe.online.domain.time.ScheduleTimeConverter;
import com.renmeno.openframe.online.domain.time.TimeConverter;
import com.renmeno.openframe.online.domain.time.dto.ScheduleTime;
import com.renmeno.openframe.online.service.dto.TaskTimer;
import com.renmeno.openframe.online.service.exception.InvalidRequestException;

import lombok.extern.slf4j.Slf4j;

/**
 *  @description
 *       수신된 TaskTimer를 실행 예정 시각(ScheduleTime)으로 변환해줌
 *          1. AFTER일 경우 현재 시각에 시/분/초를 더함
 *          2. AT일 경우 오늘의 해당 시각으로 정의함
 *              2.1 threshold보다 더 지났으면 다음날 시간으로 정의함
 *              2.2 threshold 이내로 지났으면 현재 시각으로 정의함
 *          시/분/초가 음수이면 오류처리함.
 */
@Slf4j
public class ScheduleInfo {
    public enum TimerType {
        AFTER, AT
    }
    
    /**
     * Used only by setTimer, which runs inside the constructor, so replacing it through
     * setTimeConverter afterwards does not change an already computed startDate.
     */
    private TimeConverter timeConverter = new ScheduleTimeConverter();
    private ScheduleTime startDate;
    private TimerType timerType;
    private long hours;
    private long minute;
    private long seconds;
    public ScheduleInfo(TaskTimer startTime, long nextDayThreshold) {
        validate(startTime);
        setTimer(startTime, nextDayThreshold);
    }
    /**
     * 
     * @description 
     *      수신된 시간기반으로 시작 시각과 시/분/초를 설정함
     * @param startTime
     * @param nextDayThreshold
     * @return void
     */
    private void setTimer(TaskTimer startTime, long nextDayThreshold) {
        // Read once and reused both as the base for AFTER and as the run-now value in the AT
        // branch.
        ScheduleTime currentDate = (ScheduleTime)timeConverter.now();
        if (startTime.getTimerType() == TimerType.AFTER) {
            // startDate is the same object as currentDate, not a copy, and the return values of
            // the plus calls are not used. Each long is narrowed to int, so a count beyond the int
            // range wraps around.
            ScheduleTime startDate = currentDate;
            startDate.plusHours((int)startTime.getHours());
            startDate.plusMinutes((int)startTime.getMinute());
            startDate.plusSeconds((int)startTime.getSeconds());
            this.setStartDate(startDate);
        } else {
            ScheduleTime customTime = (ScheduleTime)timeConverter.setTime(startTime.getHours(), startTime.getMinute(), startTime.getSeconds());
            // Reads the clock again instead of reusing currentDate. Example with a threshold of
            // one minute: for a target of 10:00:00, a now of 10:05:00 is past 10:01:00, so the
            // start moves to 10:00:00 the next day. A now of 10:00:30 falls to the next branch and
            // starts immediately, and 09:59:00 keeps today's 10:00:00.
            if (timeConverter.now().getDate().getTime() > customTime.getDate().getTime() + nextDayThreshold) {
                customTime.plusDays(1); // threshold보다 더 지났으면 다음날로 정의함
                setStartDate(customTime);
            } else if (currentDate.getDate().getTime() > customTime.getDate().getTime()){
                setStartDate(currentDate); //이미 지났으면 지금 실행
            } else {
                setStartDate(customTime);
            }
        }
        timerType = startTime.getTimerType();
        hours = startTime.getHours();
        minute = startTime.getMinute();
        seconds = startTime.getSeconds();
    }
    
    /**
     * Zero is accepted for every part. Any negative part throws before setTimer runs, so no start
     * date is computed for invalid input.
     */
    private void validate(TaskTimer startTime) {
      if(startTime.getHours() < 0 || startTime.getMinute() < 0 || startTime.getSeconds() < 0)
          throw (InvalidRequestException.invalidTime(startTime.getHours(), startTime.getMinute(), startTime.getSeconds()));
    }

    /**
     * @return the startDate
     */
    public ScheduleTime getStartDate() {
        return startDate;
    }

    /**
     * @return the hours
     */
    public long getHours() {
        return hours;
    }

    /**
     * @return the minute
     */
    public long getMinute() {
        return minute;
    }

    /**
     * @return the seconds
     */
    public long getSeconds() {
        return seconds;
    }

    public void setTimeConverter(final TimeConverter timeConverter) {
        this.timeConverter = timeConverter;
    }

    public void setStartDate(final ScheduleTime startDate) {
        this.startDate = startDate;
    }

    public void setTimerType(final TimerType timerType) {
        this.timerType = timerType;
    }

    public void setHours(final long hours) {
        this.hours = hours;
    }

    public void setMinute(final long minute) {
        this.minute = minute;
    }

    public void setSeconds(final long seconds) {
        this.seconds = seconds;
    }
    /**
     * @return the timerType
     */
    public TimerType getTimerType() {
        return timerType;
    }
    
}
