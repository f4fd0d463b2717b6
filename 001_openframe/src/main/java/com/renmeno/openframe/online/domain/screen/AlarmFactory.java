/*
 * Supplies Alarm instances to code that needs to push notifications.
 */
package com.renmeno.openframe.online.domain.screen;

public interface AlarmFactory {
    Alarm getAlarm();
}
