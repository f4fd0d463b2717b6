/*
 * Condition exception for the not-found case; WebclientErrorHandle maps 4xx responses other than
 * 401 and 403 to it.
 */
package com.renmeno.openframe.online.service.exception;

public class NotFoundException extends ConditionException {

    public NotFoundException() {
    }

    public NotFoundException(String message) {
        super(message);
    }

    public NotFoundException(Throwable cause) {
        super(cause);
    }

}
