/*
 * Contract for sending a notification keyed by a topic string.
 */
package com.renmeno.openframe.online.domain.screen;

public interface Alarm {

    void pushMessage(String topic);
}
