/*
 * ConditionException subtype for a record that could not be inserted; the factory puts the dto's
 * text into a fixed failure message.
 */
package com.renmeno.openframe.online.service.exception;

public class DuplicatedRecordException extends ConditionException {
    public DuplicatedRecordException() {
    }

    public DuplicatedRecordException(String message) {
        super(message);
    }

    public static DuplicatedRecordException insertFailByConstraint(String dto){
        return new DuplicatedRecordException("데이터 입력에 실패하였음. dto : "+dto);
    }

}
