/*
 * Builds TimeInfo values for the shared converter contract: from milliseconds since 1900-01-01
 * UTC, from the current clock, or from hour, minute and second.
 */
package com.renmeno.openframe.online.domain.time;

import com.renmeno.openframe.online.service.dto.TimeInfo;

public class TimeInfoConverter implements TimeConverter{

    @Override
    public TimeInfo setTime(long eibTime) {
        return new TimeInfo(eibTime);
    }

    @Override
    public TimeInfo now() {
        return new TimeInfo(calculate());
    }

    @Override
    public TimeInfo setTime(long hour, long minute, long second) {
        return new TimeInfo(hour, minute, second);
    }
}
