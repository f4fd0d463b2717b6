/*
 * Wraps each method annotated with OnlineInfoHandle: it records the method name as the last
 * command in CommandInfoStorage, runs the method, and then stores response codes. A normal return
 * writes NORMAL's code into both response fields. A ConditionException writes its resp and resp2
 * into those fields and is rethrown. Any other exception passes through and leaves the stored
 * responses unchanged.
 */
package com.renmeno.openframe.online.domain.handle;

import com.renmeno.openframe.online.domain.context.provider.RequestScopeProvider;
import com.renmeno.openframe.online.domain.context.storage.CommandInfoStorage;
import com.renmeno.openframe.online.service.exception.ConditionException;
import com.renmeno.openframe.online.service.exception.ResponseCode;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Aspect
public class OnlineInfoHandleAOP {
  private static final Logger log = LoggerFactory.getLogger(OnlineInfoHandleAOP.class);
  private final RequestScopeProvider requestScopeProvider;

  @Pointcut("@annotation(com.renmeno.openframe.online.domain.handle.OnlineInfoHandle)")
  public void handlePointcut(){}

  @Around("handlePointcut()")
  public Object handlingProcess(ProceedingJoinPoint joinPoint) throws Throwable{
    Object returnObject = null;
    // The storage is looked up on each call rather than held in a field.
    CommandInfoStorage commandInfoStorage = requestScopeProvider.getCommandInfoStorage();

    final String commandName = joinPoint.getSignature().getName();
    // The command name is stored before proceeding, so it is recorded even when the method throws.
    commandInfoStorage.setLastCommandName(commandName);

    log.debug("[{}] start", commandName);

    try{
      returnObject = joinPoint.proceed();
      log.debug("[{}] end", commandName);
      commandInfoStorage.setLastResponse(ResponseCode.NORMAL.getRespCode());
      commandInfoStorage.setLastResponse2(ResponseCode.NORMAL.getRespCode());
    }catch (ConditionException e){
      log.debug("[{}] end with {} ({}, {}). reason : {}"
          , commandName, e.getClass().getSimpleName(), e.getResp(), e.getResp2(), e);
      commandInfoStorage.setLastResponse(e.getResp());
      commandInfoStorage.setLastResponse2(e.getResp2());
      // Rethrown after the codes are saved, so the caller's own handling of the condition still
      // runs.
      throw e;
    }

    return returnObject;
  }

  public OnlineInfoHandleAOP(final RequestScopeProvider requestScopeProvider) {
    this.requestScopeProvider = requestScopeProvider;
  }
}
