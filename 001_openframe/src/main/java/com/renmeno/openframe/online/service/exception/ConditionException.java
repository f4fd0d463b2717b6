/*
 * Base of the condition exceptions, which report two codes. RESP is looked up in ConditionTable by
 * the runtime class, and RESP2 is a settable field.
 */
package com.renmeno.openframe.online.service.exception;

import com.renmeno.openframe.online.domain.handle.ConditionTable;

/**
 * CICS condition의 상위 클래스.
 * RESP는 {@link ResponseCode}에 등록된 예외 클래스로부터, RESP2는 {@link #resp2(int)}로 지정한다.
 */
public class ConditionException extends OnlineException {

    /**
     * Stays 0 unless resp2(int) is called.
     */
    private int resp2;

    public ConditionException() {
    }

    public ConditionException(String message) {
        super(message);
    }

    public ConditionException(String message, Throwable cause) {
        super(message, cause);
    }

    public ConditionException(Throwable cause) {
        super(cause);
    }

    public static ConditionException undefined(Throwable cause) {
        return new ConditionException("정의되지 않은 condition", cause);
    }

    /**
     * Returns this so a code can be set while throwing, as in throw new
     * NotFoundException().resp2(4).
     */
    public ConditionException resp2(int resp2) {
        this.resp2 = resp2;
        return this;
    }

    public int getResp() {
        // getClass() is the runtime subclass, so each subclass reports the RESP registered for
        // itself, not the one for the base class.
        return ConditionTable.getResp(getClass());
    }

    public int getResp2() {
        return resp2;
    }

}
