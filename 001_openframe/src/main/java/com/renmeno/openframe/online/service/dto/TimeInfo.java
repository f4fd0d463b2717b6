/*
 * Forwards both constructors, one taking a single time value and one taking hour, minute and
 * second, to OpenframeTime.
 */
package com.renmeno.openframe.online.service.dto;

import com.renmeno.openframe.online.domain.time.dto.OpenframeTime;

public class TimeInfo extends OpenframeTime {
    public TimeInfo(Long time) {
        super(time);
    }

    public TimeInfo(final long hour, final long minute, final long second) {
        super(hour, minute, second);
    }
}
