/*
 * ConditionException for I/O failures, and both factories build on the message-plus-cause
 * constructor.
 */
package com.renmeno.openframe.online.service.exception;

public class IOErrorException extends ConditionException {

    public IOErrorException() {
    }

    public IOErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    public IOErrorException(Throwable cause) {
        super(cause);
    }

    /**
     * Throws at once instead of returning, so a call never completes normally even though a return
     * type is declared; the transaction id and cause go into the thrown exception.
     */
    public static IOErrorException scheduleFail(String transactionId, Exception e) {
        throw new IOErrorException("스케줄 등록에 실패. transaction id : " + transactionId, e);
    }

    /**
     * Same pattern as scheduleFail: it throws directly, with the schedule id in the message.
     */
    public static IOErrorException rescheduleFail(String scheduleId, Exception e) {
        throw new IOErrorException("스케줄 수정 실패. scheduleId : " + scheduleId, e);
    }
}
