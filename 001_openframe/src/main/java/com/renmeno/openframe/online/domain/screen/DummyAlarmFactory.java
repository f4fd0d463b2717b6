/*
 * @Primary makes Spring inject this factory wherever several AlarmFactory beans qualify, and each
 * call returns a new DummyAlarm.
 */
package com.renmeno.openframe.online.domain.screen;

import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

@Primary
@Component
public class DummyAlarmFactory implements AlarmFactory{

    @Override
    public Alarm getAlarm() {
        return new DummyAlarm();
    }
}
