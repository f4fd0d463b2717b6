package com.renmeno.openframe.online.domain.handle;

import com.renmeno.openframe.online.service.exception.ConditionException;
import com.renmeno.openframe.online.service.exception.ResponseCode;

import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 모든 {@link ConditionException}을 ArgumentHandler에서 처리 가능하도록 하기 위한 Table이다.<br/>
 * ExecutionLogic에서 예외가 발생할 경우, 발생한 ConditionExeception에 대한 정보는 이 Table을 통해서 획득할 수 있다.
 * */
public class ConditionTable {
  /** <ConditionExceptionClass, ResponseCode> */
  private static final Map<Class<? extends ConditionException>, Integer> respMap;

  static {
    // Only ResponseCode constants that have an exception class are mapped. If two constants share
    // a class, Collectors.toMap throws IllegalStateException, and class initialisation fails.
    respMap = Collections.unmodifiableMap(Stream.of(ResponseCode.values())
        .filter(responseCode -> responseCode.getExceptionClass() != null)
        .collect(Collectors.toMap(
            ResponseCode::getExceptionClass,
            ResponseCode::getRespCode
        )));
  }

  public static int getResp(Class<? extends ConditionException> conditionExceptionClass) {
    // Lookup is by exact class, so a subclass of a mapped exception is not matched and gets -1.
    Integer value = respMap.get(conditionExceptionClass);
    if (value == null) return -1;
    return value;
  }

}
