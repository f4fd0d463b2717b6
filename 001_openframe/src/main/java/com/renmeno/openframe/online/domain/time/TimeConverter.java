/*
 * Defines how time values are made: from milliseconds counted from the 1900-01-01 UTC start, from
 * the clock, or from clock fields, returning the common base type.
 */
package com.renmeno.openframe.online.domain.time;

import com.renmeno.openframe.online.domain.time.dto.OpenframeTime;

import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

public interface TimeConverter {
    String ASKTIME_STARTDATE = "1900-01-01T00:00:00+00:00";

    /**
     * Milliseconds from the 1900 start to now; a clock exactly one day past that start gives
     * 86400000.
     */
    default long calculate() {
        return ChronoUnit.MILLIS.between(ZonedDateTime.parse(ASKTIME_STARTDATE), ZonedDateTime.now());
    }

    OpenframeTime setTime(long eibTime);
    OpenframeTime now();

    OpenframeTime setTime(long hour, long minute, long second);
}
