/*
 * ConditionException subtype whose only constructor requires both a message and a cause.
 */
package com.renmeno.openframe.online.service.exception;

public class IscInvalidRequestException extends ConditionException {
    public IscInvalidRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
