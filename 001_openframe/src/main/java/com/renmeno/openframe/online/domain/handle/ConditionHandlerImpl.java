package com.renmeno.openframe.online.domain.handle;

import com.renmeno.openframe.online.domain.handle.handlelogic.IgnoreTypeHandle;
import com.renmeno.openframe.online.domain.handle.handlelogic.LabelTypeHandle;
import com.renmeno.openframe.online.domain.handle.handlelogic.OnlineHandleLogic;
import com.renmeno.openframe.online.service.api.ConditionHandler;
import com.renmeno.openframe.online.service.exception.ConditionException;
import com.renmeno.openframe.runtime.handle.exception.ExceptionType;
import com.renmeno.openframe.runtime.handle.handler.HandlerService;

import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * {@link ConditionHandlerImpl} 시스템 예외가 발생하였을 시 동작을 설정할 수 있는 기능을 제공한다.
 *
 * <p/>
 *
 * <h3>Condition Handler 설정 기능</h3>
 * 특정 예외에 대한 handling logic 정의
 * */
@Service
public class ConditionHandlerImpl implements ConditionHandler {
  private static final Logger log = LoggerFactory.getLogger(ConditionHandlerImpl.class);
  private final OnlineHandler onlineHandler;

  public ConditionHandlerImpl(final HandlerService handlerService, final OnlineHandler onlineHandler) {
    this.onlineHandler = onlineHandler;

    // Registers the same injected OnlineHandler under ExceptionType.ONLINE, exactly as
    // AbendHandlerImpl does.
    handlerService.put(ExceptionType.ONLINE, this.onlineHandler);
  }

  /**
   * 프로그램 동작 중 예외가 발생하였을 때, {@code eType}에 해당하는 예외 상황이라면<br/>
   * {@code label}에 경로가 설정된 handling logic으로 전환된다.<br/>
   * <p/>
   * <code>
   *   // "NOTFOUNDEXCEPTION"를 식별할 수 있는 클래스 정보를 수신한다.
   *   // 만일 프로그램 동작 중 "NOTFOUNDEXCEPTION" 예외가 발생한다면,
   *   // 예외처리 추상화
   *   .H12.SET-LABEL NotFoundException, XXXX_X1_H12_CONDITION_HANDLER_1
   *
   *   .
   *
   *   // NotFoundException handling 로직
   *   XXXX_X1_H12_CONDITION_HANDLER_1.
   *     MOVE 5 TO XXXX_X1_RESPONSE.
   *     MOVE 6 TO XXXX_X1_RESPONSE2.
   *     PERFORM XXXX_X1_RETURN.
   *
   * </code>
   *
   * @param eType 설정하고자 하는 예외
   * @param label 해당 예외상황에서 진입할 handling logic
   * */
  @OnlineInfoHandle
  @Override
  public void setLabel(final Class<? extends ConditionException> eType, final Consumer label) {
    // A null eType fails here with NullPointerException before any handler is stored.
    log.debug("set label exception : {}", eType.getSimpleName());
    log.trace("label : {}", new Throwable().getStackTrace()[1]);
    OnlineHandleLogic onlineHandleLogic = new LabelTypeHandle(label);
    // The entry is stored in the top condition map only. Entries for the same eType in lower maps
    // are left untouched.
    onlineHandler.conditionPut(eType, onlineHandleLogic);
  }

  /**
   * 프로그램 동작 중 예외가 발생하였을 때, prtp:setLabel()을 통해<br/>
   * 설정된 handling logic이 있다면 예외처리를 기본 로직으로 돌리는 함수이다.<br/>
   *
   * <p/>
   *
   * <code>
   * 1. 만일 프로그램 동작 중 "NOTFOUNDEXCEPTION" 예외가 발생한다면,
   *    예외처리 추상화<br/>
   *    .H12.SET-LABEL NotFoundException, XXXX_X1_H12_CONDITION_HANDLER_1<br/>
   *
   * 2. XXXX_X1_H12_CONDITION_HANDLER_2을 사용하려는 루틴
   *    즉, 이전에 설정된 동작을 무시시키고 "NOTFOUNDEXCEPTIOIN"이라는 동일한 예외 선언시<br/>
   *    해당 예외는 기본 로직이 실행되도록 하고자 한다.<br/>
   *
   *    만일 프로그램 동작 중 "NOTFOUNDEXCEPTION" 예외가 발생한다면,<br/>
   *    2번 루틴에 의해 해당 예외는 기본 로직이 실행된다.<br/>
   *
   *    .H12.SET-LABEL NotFoundException, XXXX_X1_H12_CONDITION_HANDLER_2<br/>
   *    .H12.DEFAULT-WORK NotFoundException<br/>
   *
   *
   * // NotFoundException에 대해 XXXX_X1_H12_CONDITION_HANDLER_1 handling 로직이 설정되어 있지만,
   * // DEFAULT-WORK에 의해 기본로직이 실행되고, 예외가 여기서 종료된다.
   * </code>
   * @param eType 설정하고자 하는 예외
   * */
  @OnlineInfoHandle
  @Override
  public void setDefault(final Class<? extends ConditionException> eType) {
    log.debug("default work exception : {}", eType.getSimpleName());
    // Removes the mapping from the top map only. Because handleException looks only at the top
    // map, an entry for eType lower in the stack takes effect again only after pops expose that
    // map.
    onlineHandler.conditionRemove(eType);
  }

  /**
   * 프로그램 동작 중에 예외가 발생하였을 때, 예외를 무시시키는 함수이다.<br/>
   *
   * <p/>
   *
   * <code>
   *   .H12.IGNORE NotFoundException<br/>
   * </code>
   * <p/>
   * @param eType 설정하고자 하는 예외
   * */
  @OnlineInfoHandle
  @Override
  public void ignore(Class<? extends ConditionException> eType) {
    log.debug("ignore exception : {}", eType.getSimpleName());
    OnlineHandleLogic onlineHandleLogic = new IgnoreTypeHandle();
    // isIgnore checks for IgnoreTypeHandle, so this entry makes isIgnore true for eType while this
    // map is on top.
    onlineHandler.conditionPut(eType, onlineHandleLogic);
  }

  /**
   * prtp:setLabel()을 통해 설정한 handler 설정을 저장하는 함수이다.<br/>
   * push를 하게되면 현재의 핸들러 설정을 스택에 넣기 때문에 이전의 핸들러 설정이 존재하지 않아도 무방하다.
   *
   * 그러나 prtp:setDefault()를 이용하는 경우 push를 하고 난 후에 pop을 해주어야 한다.
   * setDefault()를 실행하게 되면 핸들러 설정을 삭제하기 때문에 만일 이에 대해 pop을 수행하지 않는다면<br/>
   * 다시 field:setLabel()을 실행시키기 전까지 handler가 존재하지 않는 상태가 된다.
   *
   * 아래의 예제를 보자.
   *<br/>
   * <code>
   * 1. XXXX_X1_H12_CONDITION_HANDLE_1가 사용하고자 한 함수임<br/>
   *    .H12.SET-LABEL NotFoundException, XXXX_X1_H12_CONDITION_HANDLER_1 - (1)<br/>
   *    ------------------------------------------------------------------------<br/>
   *                                - 현재 상태 -                                 <br/>
   *    ------------------------------------------------------------------------<br/>
   *
   * 2. XXXX_X1_H12_CONDITION_HANDLE_2가 사용하고자 하는 함수, 즉 (1)번 처리를 무시하고자 한다.<br/>
   *
   *    NotFoundException이 발생했다면 XXXX_X1_H12_CONDITION_HANDLER_1이 아닌<br/>
   *    다른 루틴을 실행시키고자 한다.<br/>
   *
   *    .H12.SET-HANDLE-STACK     - (1)을 스택에 저장하고 핸들러를 새로 생성   <br/>
   *    .H12.DEFAULT-WORK         - 동일예외가 발생해도 기본 핸들러 실행
   *    .H12.RELEASE-HANDLE-STACK - 스택에서 (1)을 삭제한다.
   *    .H12.SET-LABEL NotFoundException, XXXX_X1_H12_CONDITION_HANDLER_2 - (2)<br/>
   *    ------------------------------------------------------------------------<br/>
   *                         - 현재 핸들러는 XXXX_X1_H12_CONDITION_HANDLER_2 -
   *    ------------------------------------------------------------------------
   *
   * 만일 A라는 루틴이 NotFoundException이 발생했을 때 공통로직으로 처리한다고 해보자.<br/>
   * 그렇다면 아래와 같은 루틴으로 처리가 될 것이다.
   *
   * 1. APlus_A1_H12_ROUTINE_A이 사용하고자 한 함수임<br/>
   *    .H12.SET-LABEL NotFoundException, APlus_A1_H12_ROUTINE_A<br/>
   *
   * 2. APlus_A1_H12_ROUTINE_B이 사용하고자 하는 함수, 즉 (1)번 처리를 무시하고자 한다<br/>
   *    .H12.SET-HANDLE-STACK     - (1)을 스택에 저장하고 핸들러를 새로 생성<br/>
   *    .H12.SET-DEFAULT-HANDLE   - 현재 핸들러를 제거함<br/>
   *    .H12.RELEASE-HANDLE-STACK - 스택에서 (1)을 삭제
   *    .H12.SET-LABEL NotFoundException, APlus_A1_H12_ROUTINE_B<br/>
   *
   * 결과적으로 2 에서는 두번의 conditionPush()를 필요로 한다.<br/>
   * 그러나 위의 설명을 보면  2 의 첫번째 push()가 필요할 때에만 2의 두번째 push()가 사용된다.<br/>
   * 따라서 2의 push() 한번으로 2개를 대체할 수 있으므로 기존 API는 성립할 수 있다.
   *
   * APlus_A1_H12_ROUTINE_A에서 별다른 push()를 사용하지 않았고 아래의 함수를 사용했다고 생각해보자.
   *
   * 1. APlus_A1_H12_ROUTINE_A이 사용하고자 한 함수임<br/>
   *    .H12.SET-LABEL NotFoundException, APlus_A1_H12_ROUTINE_A<br/>
   *    .H12.SET-DEFAULT-HANDLE   - A의 핸들러를 제거함.<br/>
   *    .H12.SET-LABEL NotFoundException, APlus_A1_H12_ROUTINE_B<br/>
   * 2. APlus_A1_H12_ROUTINE_B이 사용하려는 함수, 즉 1 의 경우를 무시하고
   *    새로운 핸들러를 설정하고자 하고
   *    APlus_A1_H12_ROUTINE_B 상에서 사용되는 NotFoundException의 경우에만 사용하고자 한다.
   *
   *    .  - 어떤 처리도 필요치 않음
   *
   * 그러나 위의 설명에 의거하면 어떻게 될지 살펴보자.
   *
   * 1. APlus_A1_H12_ROUTINE_A이 사용하고자 한 함수임
   *    ------------------------------------------------------------------------
   *                            - 현재 핸들러는 empty -
   *    ------------------------------------------------------------------------
   *    .H12.SET-LABEL NotFoundException, APlus_A1_H12_ROUTINE_A                 <br/>
   *    .H12.SET-DEFAULT-HANDLE   - A의 핸들러를 제거함.                          <br/>
   *    .H12.SET-LABEL NotFoundException, APlus_A1_H12_ROUTINE_B                 <br/>
   *    ------------------------------------------------------------------------
   *                            - 현재 핸들러는 empty -
   *    ------------------------------------------------------------------------
   *
   *                            - 아무 일도 발생하지 않음 -
   *
   * 결과적으로 2에서는 첫번째 conditionPush()가 필요하지만<br/>
   * 2의 마지막단에서는 conditionPop()가 필요하다.
   * 1번을 작성한 사용자가 1) conditionPush()를 통해 핸들러를 저장하거나 2) conditionPop()을 통해
   * 핸들러를 삭제하는 경우를 choice해야 하지만<br/>
   * B에서는 실질적인 필요성도 명확하지 않으며 무엇보다 A를 참조해야 하는 <br/>
   * 연속적인 루틴 종속적 작업을 할 필요성이 없다. <br/>
   *
   * </code>
   * */
  @OnlineInfoHandle
  @Override
  public void push() {
    // Pushes a fresh ConditionHandleMap, not a copy of the current one. Labels and ignores set
    // before the push stop applying until pop.
    onlineHandler.conditionPush();
  }

  /**
   * 스택에 저장된 handle 설정을 pop하는 함수이다.<br/>
   * 만일 스택이 비어있다면 그에 해당하는 예외를 발생시킨다.
   * */
  @OnlineInfoHandle
  @Override
  public void pop() {
    // Pop is refused with InvalidRequestException when only the base map remains, so the stack
    // never becomes empty.
    onlineHandler.conditionPop();
  }

}
