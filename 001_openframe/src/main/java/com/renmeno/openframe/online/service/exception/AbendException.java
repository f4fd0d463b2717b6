/*
 * An online exception that carries only a message and adds no behaviour.
 */
package com.renmeno.openframe.online.service.exception;

public class AbendException extends OnlineException {

    public AbendException(String message) {
        super(message);
    }

}
