/*
 * Timer settings made through a Lombok builder: a timer type plus hours, minutes and seconds,
 * given either separately or packed into one HHMMSS number. The constructor unpacks the packed
 * form and replaces a missing type with AFTER. Getters are generated for every field except the
 * packed time.
 */
package com.renmeno.openframe.online.service.dto;

import com.renmeno.openframe.online.domain.task.ScheduleInfo;
import lombok.AccessLevel;
import lombok.Builder;
import lombok.Getter;

@Getter
public class TaskTimer {
    /**
     * Divisors for the HHMMSS layout: hours sit above the ten-thousands place and minutes in the
     * hundreds.
     */
    private static final long HOUR_LOCATION = 10_000;
    private static final long MINUTE_LOCATION = 100;

    private ScheduleInfo.TimerType timerType = ScheduleInfo.TimerType.AFTER;
    private long hours = 0;
    private long minute = 0;
    private long seconds = 0;
    @Getter(AccessLevel.NONE)
    private long time = 0;

    @Builder
    public TaskTimer(final ScheduleInfo.TimerType timerType, final int hours, final int minute, final int seconds, final int time) {
        this.timerType = timerType;
        this.hours = hours;
        this.minute = minute;
        this.seconds = seconds;
        this.time = time;

        // A nonzero time overrides the separate hours, minute and seconds arguments; with time 0
        // those arguments are kept.
        if (time != 0) convertTime();
        // A builder call that omits timerType passes null here, which overwrites the field
        // initializer, so the default has to be restored explicitly.
        if (this.timerType == null) this.timerType = ScheduleInfo.TimerType.AFTER;
    }

    /**
     * HHMMSS 형식의 time 값을 시, 분, 초로 분리합니다.
     */
    private void convertTime() {
        // Example: time 13045 gives hours 1, minute 3045 / 100 = 30 and seconds 45.
        this.hours = this.time / HOUR_LOCATION;
        this.minute = this.time % HOUR_LOCATION / MINUTE_LOCATION;
        this.seconds = this.time % MINUTE_LOCATION;
    }

    @Override
    public String toString() {
        return "TaskTimer{" +
                "timerType=" + timerType +
                ", hours=" + hours +
                ", minute=" + minute +
                ", seconds=" + seconds +
                ", time=" + time +
                '}';
    }
}
