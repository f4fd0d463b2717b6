/*
 * Alarm that only writes the topic to the debug log and sends nothing anywhere.
 */
package com.renmeno.openframe.online.domain.screen;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DummyAlarm implements Alarm{

    private static final Logger log = LoggerFactory.getLogger(DummyAlarm.class);

    @Override
    public void pushMessage(String topic) {
        log.debug("pushMessage is working. topic : " + topic);
    }

}
