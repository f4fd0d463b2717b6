package com.renmeno.openframe.online.service.exception;

public class MapFailException extends ConditionException {
}
