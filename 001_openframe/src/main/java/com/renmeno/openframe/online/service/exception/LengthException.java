package com.renmeno.openframe.online.service.exception;

public class LengthException extends ConditionException {
}
