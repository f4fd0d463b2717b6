package com.renmeno.openframe.online.domain.handle;

import com.renmeno.openframe.online.domain.handle.handlelogic.LabelTypeHandle;
import com.renmeno.openframe.online.domain.handle.handlelogic.OnlineHandleLogic;
import com.renmeno.openframe.online.domain.handle.handlelogic.ProgramTypeHandle;
import com.renmeno.openframe.online.service.api.AbendHandler;
import com.renmeno.openframe.runtime.handle.exception.ExceptionType;
import com.renmeno.openframe.runtime.handle.handler.HandlerService;

import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * {@link AbendHandlerImpl} abend 발생시 동작을 설정할 수 있는 기능을 제공한다.
 *
 * <p/>
 *
 * <h3>Abend 설정 기능</h3>
 * */
@Service
public class AbendHandlerImpl implements AbendHandler {
  private static final Logger log = LoggerFactory.getLogger(AbendHandlerImpl.class);
  private final OnlineHandler onlineHandler;

  /**
   * Constructing this service registers the injected OnlineHandler with HandlerService under
   * ExceptionType.ONLINE. ConditionHandlerImpl registers the same handler under the same type.
   */
  public AbendHandlerImpl(final HandlerService handlerService, final OnlineHandler onlineHandler) {
    this.onlineHandler = onlineHandler;

    handlerService.put(ExceptionType.ONLINE, this.onlineHandler);
  }

  /**
   * 해당 함수는 프로그램 어디에서나 abend가 발생하였을 때
   * 해당 함수가 실행되도록 설정한다.
   *
   * <code>
   *   // XXXX_X1_H12_SET_LABEL이 사용하고자 하는 함수이다. 만일 abend가 예상되는 프로그램 부분에서 아래의 함수가 실행되면
   *   // abend가 발생했을 때 XXXX_X1_H12_SET_LABEL로 handling 로직이 넘어가도록 설정한다.
   *   .H12.SET-LABEL XXXX_X1_H12_SET_LABEL
   * </code>
   *
   * <p/>
   *
   * @param label  abend 핸들러 설정시 handling logic으로 넘어가는 핸들러
   * */
  @OnlineInfoHandle
  @Override
  public void setLabel(final Consumer label) {
    // Frame 0 is this method and frame 1 is whatever invoked it. It is logged so trace output
    // shows where the label was set.
    log.trace("label : {}", new Throwable().getStackTrace()[1]);
    OnlineHandleLogic onlineHandleLogic = new LabelTypeHandle(label);
    // Only the abend map on top of the stack receives the handler, so a later pop discards it
    // together with that map.
    onlineHandler.abendPut(onlineHandleLogic);
  }

  /**
   * 해당 함수는 프로그램 어디에서나 abend가 발생하였을 때<br/>
   * 해당 함수가 실행되도록 설정한다. <br/>
   * abend가 예상되는 프로그램 <br/>
   * <p/>
   * <code>
   *   // XXXX_X1_H12_SET_PROGRAM_ABEND_1 이 사용하고자 하는 함수이다.
   *   .H12.SET-PROGRAM
   *      DISPLAY "XXXX_X1_H12_SET_PROGRAM_ABEND_1"
   *
   *   // XXXX_X1_H12_SET_PROGRAM_ABEND_2 가 사용하고자 하는 함수이다. 만일 abend가 예상되는 프로그램 부분에서 아래의 함수가 실행되면
   *   // abend가 발생했을 때 XXXX_X1_H12_SET_LABEL로 handling 로직이 넘어가도록 설정한다.
   *   .H12.SET-PROGRAM
   *      DISPLAY "XXXX_X1_H12_SET_PROGRAM_ABEND_2"
   * </code>
   * @param program abend 핸들러 설정시 handling logic으로 넘어가는 핸들러
   * */
  @OnlineInfoHandle
  @Override
  public void setProgram(final Runnable program) {
    log.trace("program : {}", new Throwable().getStackTrace()[1]);
    // Same placement as setLabel: the handler is stored in the top abend map only.
    OnlineHandleLogic onlineHandleLogic = new ProgramTypeHandle(program);
    onlineHandler.abendPut(onlineHandleLogic);
  }

  /**
   * 현재 프로그램에 설정되어 있는 handler의 작동을 중단한다.<br/>
   * 중단된 핸들러의 동작은 {@link #reset()}함수를 호출하면 그 때부터 다시 활성화된다.<br/>
   *
   * <p/>
   *
   * <code>
   *   // XXXX_X1_H12_SET_LABEL이 사용하고자 하는 함수이다. 만일 abend가 예상되는 프로그램 부분이 실행된 후 아래의 함수가 실행되면
   *   // abend가 발생했을 때  abend handle로직은 수행되지 않는다.
   *   .H12.CANCEL-HANDLE
   * </code>
   * */
  @OnlineInfoHandle
  @Override
  public void cancel() {
    // Deactivates only the top map. Maps lower in the stack keep their own state.
    onlineHandler.abendCancel();
  }

  /**
   * 현재 프로그램에 설정되어 있지만 어떠한 이유로 비활성화된 abend handler를 다시 활성화한다.<br/>
   * handler를 재활성화 시킨다고해서 이전 handler가 다시 되살아나는 것은 아니며<br/>
   * 가장 최근에 설정된 handler가 다시 활성화된다.<br/>
   *
   * <p/>
   *
   * <code>
   *   // XXXX_X1_H12_SET_LABEL이 사용하고자 하는 함수이다. 만일 abend가 예상되는 프로그램 부분이 실행된 후 아래의 함수가 실행되면
   *   // abend가 발생했을 때 XXXX_X1_H12_SET_LABEL로 handling 로직이 넘어가도록 설정한다.
   *   .H12.RESET-HANDLE
   * </code>
   * */
  @OnlineInfoHandle
  @Override
  public void reset() {
    onlineHandler.abendReset();
  }

  /**
   * 현재 설정되어있는 abend handler를 스택에 저장한다. 이전에 반드시 설정되어있어야 할 필요는 없지만<br/>
   * pop했을 때 아무런 handler도 없다면 abend handler가 정상 작동하지 않게 된다는 점에 주의해야한다.<br/>
   *
   * <p/>
   *
   * <code>
   *   // XXXX_X1_H12_SET_LABEL이 사용하고자 하는 함수이다.<br/>
   *   // XXXX_X1_H12_SET_LABEL 함수를 실행시킨 후 abend 핸들러들의 스택에 저장한다.<br/>
   *   // 스택에 핸들러 XXXX_X1_H12_SET_LABEL를 저장시키기 때문에 이전 핸들러에 영향을 끼치지 않는다. <br/>
   *
   *   .H12.SET-LABEL XXXX_X1_H12_SET_LABEL
   *   .H12.SET-HANDLE-STACK
   *
   * </code>
   * */
  @OnlineInfoHandle
  @Override
  public void push() {
    // Pushes a newly constructed AbendHandleMap, not a copy. handleException consults only the top
    // map, so handlers set before the push are unused until the matching pop.
    onlineHandler.abendPush();
  }

  /**
   * push할 때 생성되는 스택에서 설정해 놓은 abend handle을 제거한다. 이 때 스택에 handler가 없다면
   * abend handler가 정상작동하지 않게 된다.
   *
   * <p/>
   *
   * <code>
   *   // XXXX_X1_H12_SET_LABEL이 사용하고자 하는 함수이다.<br/>
   *   // XXXX_X1_H12_SET_LABEL 함수를 실행시킨 후 abend 핸들러들의 스택에 저장한다.<br/>
   *   // 스택에 핸들러 XXXX_X1_H12_SET_LABEL를 저장시키기 때문에 이전 핸들러에 영향을 끼치지 않는다. <br/>
   *
   *   .H12.SET-LABEL XXXX_X1_H12_SET_LABEL
   *   .H12.SET-HANDLE-STACK
   *
   *   // 저장시킨 스택을 제거하여 핸들러가 정상작동하지 않게 한다.
   *   .H12.RELEASE-HANDLE-STACK
   * </code>
   * */
  @OnlineInfoHandle
  @Override
  public void pop() {
    // The base map pushed by the OnlineHandler constructor cannot be removed. Popping it throws
    // InvalidRequestException.
    onlineHandler.abendPop();
  }

}
