/*
 * OnlineException subtype whose four constructors mirror the standard no-arg, message,
 * message-plus-cause and cause forms.
 */
package com.renmeno.openframe.online.service.exception;

public class AbendCancelException extends OnlineException {

    public AbendCancelException() {
    }

    public AbendCancelException(String message) {
        super(message);
    }

    public AbendCancelException(String message, Throwable cause) {
        super(message, cause);
    }

    public AbendCancelException(Throwable cause) {
        super(cause);
    }

}
