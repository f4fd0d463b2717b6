/*
 * Builds ScheduleTime values for the shared converter contract: from a millisecond count since
 * 1900-01-01 UTC, from the current clock, or from hour, minute and second.
 */
package com.renmeno.openframe.online.domain.time;

import com.renmeno.openframe.online.domain.time.dto.ScheduleTime;

public class ScheduleTimeConverter implements TimeConverter {
    @Override
    public ScheduleTime setTime(long eibTime) {
        return new ScheduleTime(eibTime);
    }

    @Override
    public ScheduleTime now() {
        return new ScheduleTime(calculate());
    }

    @Override
    public ScheduleTime setTime(long hour, long minute, long second) {
        return new ScheduleTime(hour, minute, second);
    }
}
