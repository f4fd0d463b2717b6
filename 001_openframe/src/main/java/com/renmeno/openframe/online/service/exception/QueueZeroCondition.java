/*
 * ConditionException signalling an empty queue. dataNotFound returns a new instance whose message
 * names the application and queue, and the public constructors allow plain creation.
 */
package com.renmeno.openframe.online.service.exception;

public class QueueZeroCondition extends ConditionException {

    public QueueZeroCondition() {
    }

    public QueueZeroCondition(String message) {
        super(message);
    }

    public static QueueZeroCondition dataNotFound(String appName, String queueName) {
        return new QueueZeroCondition("queue가 비어있음. application : " + appName + ", queue : " + queueName);

    }
}
