/*
 * Makes the schedule time value movable: each plus method replaces the inherited field with a
 * shifted copy, so one object can be stepped forward, or back with negative amounts.
 */
package com.renmeno.openframe.online.domain.time.dto;

public class ScheduleTime extends OpenframeTime {

    public ScheduleTime(Long time) {
        super(time);
    }

    public ScheduleTime(long hour, long minute, long second) {
        super(hour, minute, second);
    }

    public void plusDays(int days) {
        // plusDays keeps the local clock time across daylight-saving changes, while plusHours and
        // the finer steps move along the instant timeline.
        currentZoneDateTime = currentZoneDateTime.plusDays(days);
    }

    public void plusHours(int hour) {
        currentZoneDateTime = currentZoneDateTime.plusHours(hour);
    }

    public void plusMinutes(int minutes) {
        currentZoneDateTime = currentZoneDateTime.plusMinutes(minutes);
    }

    public void plusSeconds(int seconds) {
        currentZoneDateTime = currentZoneDateTime.plusSeconds(seconds);
    }
}
