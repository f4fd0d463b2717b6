/*
 * ConditionException for queue item failures. Each factory returns a new instance rather than
 * throwing it, and the failed step's details go into the message.
 */
package com.renmeno.openframe.online.service.exception;

public class ItemErrorException extends ConditionException {

    public ItemErrorException() {
    }

    public ItemErrorException(String message, Exception e) {
        super(message, e);
    }

    public ItemErrorException(String message) {
        super(message);
    }

    public static ItemErrorException itemNotFound(String appName, String queueName) {
        return new ItemErrorException("적절한 Queue를 찾을 수 없음. application : " + appName + ", queue : " + queueName);
    }

    public static ItemErrorException invalidItemNumber(int index) {
        // The message states that a newly created queue's first index must always be 1, and it
        // reports the index actually given.
        return new ItemErrorException("처음 생성되는 큐의 index는 항상 1이어야 함. index : " + index);
    }

    public static ItemErrorException typeCastError(Exception e) {
        // Keeps the original cast failure as the cause, so its stack trace survives.
        return new ItemErrorException("저장된 item과 꺼내려는 class의 타입이 일치하지 않음", e);
    }

    public static ItemErrorException cannotSerialize() {
        // Used when data to be queued does not implement Serializable.
        return new ItemErrorException("데이터를 큐에 저장하기 위해서는 데이터가 serializable 인터페이스를 상속받아야 함.");
    }
}
