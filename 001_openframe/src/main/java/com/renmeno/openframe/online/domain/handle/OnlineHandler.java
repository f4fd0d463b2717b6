package com.renmeno.openframe.online.domain.handle;

import com.renmeno.openframe.online.domain.handle.handlelogic.AbendHandleMap;
import com.renmeno.openframe.online.domain.handle.handlelogic.ConditionHandleMap;
import com.renmeno.openframe.online.domain.handle.handlelogic.OnlineHandleLogic;
import com.renmeno.openframe.online.domain.handle.handlelogic.WhenEmptyHandle;
import com.renmeno.openframe.online.service.exception.AbendException;
import com.renmeno.openframe.online.service.exception.ConditionException;
import com.renmeno.openframe.online.service.exception.InvalidRequestException;
import com.renmeno.openframe.runtime.handle.handler.OpenFrameHandler;
import com.renmeno.openframe.runtime.handle.result.HandleResult;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.context.annotation.RequestScope;

/**
 * Condition Handler와 Abend Handler 등의 handle logic을 관리하기 위한 handler
 * {@link RequestScope}로 구현되어 있기 때문에 Service Execution 시마다 새롭게 생성되어 사용된다.
 *
 * 특정 Condition이 발생할 경우 해당 Condition에 대해 설정된 Handle logic을 실행시킨다.
 * */
@Service
@RequestScope
public class OnlineHandler extends OpenFrameHandler {
  private static final Logger log = LoggerFactory.getLogger(OnlineHandler.class);

  private final Deque<AbendHandleMap> abendHandleMapStack;
  private final Deque<ConditionHandleMap> conditionHandleMapStack;

  /**
   * Each stack starts with one base map, and both pop methods refuse to remove it, so peek never
   * returns null during a request.
   */
  public OnlineHandler() {
    this.abendHandleMapStack = new ArrayDeque<>();
    this.conditionHandleMapStack = new ArrayDeque<>();
    abendPush();
    conditionPush();
  }

  /**
   * Service 실행 중 예외가 발생할 경우 예외에 대한 처리를 스택에 설정된 handle logic에 기반하여 수행한다.
   *
   * 예외의 처리는 아래 순서에 따라 실행된다.
   *
   * 1. ConditionException이면 Stack의 최근 Condition Handle Map에서 Exception에 설정된 Handle Logic 추출
   * 2. AbendException이면 Stack의 최근 Abend Handle Map에서 Handle Logic 추출
   * 3. 그 외의 예외는 {@link WhenEmptyHandle}로 처리
   *
   * @return <p>{@link HandleResult} 예외 처리 후 수행 결과</p>
   * */
  public Optional<HandleResult> handleException(RuntimeException e) {
    OnlineHandleLogic onlineHandleLogic;

    if(e instanceof ConditionException){
      // Only the top condition map is consulted. Maps pushed earlier are ignored while they are
      // covered.
      onlineHandleLogic = conditionHandleMapStack.peek().get((ConditionException) e);
    }else if(e instanceof AbendException) {
      onlineHandleLogic = abendHandleMapStack.peek().get();
    }else onlineHandleLogic = new WhenEmptyHandle(e);

    log.debug("occurred condition : {}", e.getClass().getSimpleName());

    // A null result from doHandle becomes an empty Optional.
    return Optional.ofNullable(onlineHandleLogic.doHandle());
  }

  public void conditionPut(Class<? extends ConditionException> eType, OnlineHandleLogic onlineHandleLogic){
    conditionHandleMapStack.peek().put(eType, onlineHandleLogic);
  }

  public void conditionRemove(Class<? extends ConditionException> eType){
    conditionHandleMapStack.peek().remove(eType);
  }

  public void conditionPush() {
    conditionHandleMapStack.push(new ConditionHandleMap());
  }

  public void conditionPop() {
    // Size 1 means only the constructor's base map is left. Refusing to pop it keeps peek
    // non-null.
    if(conditionHandleMapStack.size() <= 1 ) {
      throw InvalidRequestException.cantPop();
    } else {
      conditionHandleMapStack.pop();
    }
  }

  public boolean isIgnore(ConditionException e){
    return OnlineHandleLogic.HandleType.IGNORE == conditionHandleMapStack.peek().get(e).returnHandleType();
  }

  public void abendPut(final OnlineHandleLogic onlineHandleLogic) {
    abendHandleMapStack.peek().put(onlineHandleLogic);
  }

  public void abendCancel() {
    abendHandleMapStack.peek().deactivate();
  }

  public void abendReset(){
    abendHandleMapStack.peek().reactivate();
  }

  public void abendPush() {
    abendHandleMapStack.push(new AbendHandleMap());
  }

  public void abendPop() {
    if(abendHandleMapStack.size() <= 1) throw InvalidRequestException.cantPop();
    else abendHandleMapStack.pop();
  }
}
