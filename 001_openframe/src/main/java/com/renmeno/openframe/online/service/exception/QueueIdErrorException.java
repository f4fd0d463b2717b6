/*
 * ConditionException for a queue that cannot be found; its private constructor leaves
 * queueIdNotFound, which returns the instance, as the only factory.
 */
package com.renmeno.openframe.online.service.exception;

public class QueueIdErrorException extends ConditionException {
    private QueueIdErrorException(String message) {
        super(message);
    }

    public static QueueIdErrorException queueIdNotFound(String appName, String name) {
        return new QueueIdErrorException("queue를 찾을 수 없음. application : " + appName + ", queue name : " + name);
    }
}
