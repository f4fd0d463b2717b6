/*
 * ConditionException for authorization failures with private constructors, so callers use the
 * three factories. Each factory returns a new instance and does not throw it.
 */
package com.renmeno.openframe.online.service.exception;

public class NotAuthException extends ConditionException {
    private NotAuthException(String message) {
        super(message);
    }

    private NotAuthException(String message, Throwable cause) {
        super(message, cause);
    }

    public static NotAuthException noPermission() {
        // The message states that a read with the for update option must come before this
        // operation.
        return new NotAuthException("작업을 진행하기 위해서는 for update 옵션을 가진 읽기가 선행되어야 함.");
    }

    public static NotAuthException nullKey() {
        return new NotAuthException("key가 지정되지 않음");
    }

    public static NotAuthException forbiddenWebRequest(Exception e) {
        // Keeps the rejected web request's exception as the cause.
        return new NotAuthException("허용되지 않은 웹 요청", e);
    }
}
