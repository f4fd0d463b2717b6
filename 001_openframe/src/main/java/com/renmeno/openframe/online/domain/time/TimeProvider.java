/*
 * Keeps one converter of each kind for the life of this singleton component and hands the same
 * instance to every caller; the converters hold no fields, so sharing them needs no locking.
 */
package com.renmeno.openframe.online.domain.time;

import org.springframework.stereotype.Component;

@Component
public class TimeProvider {

    private final TimeConverter timeInfoConverter = new TimeInfoConverter();

    public TimeConverter getTimeInfoConverter() {
        return timeInfoConverter;
    }

    private final TimeConverter scheduleTimeConverter = new ScheduleTimeConverter();

    public TimeConverter getScheduleTimeConverter() {
        return scheduleTimeConverter;
    }

}
