/*
 * The constructor is private, so throwDefault, which returns a new message-less instance, is the
 * only way to create one.
 */
package com.renmeno.openframe.online.service.exception;

public class CbiderrException extends ConditionException {
    private CbiderrException() {
    }

    public static CbiderrException throwDefault(){
        return new CbiderrException();
    }
}
