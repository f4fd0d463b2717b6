package com.renmeno.openframe.online.service.api;

import com.renmeno.openframe.online.domain.handle.OnlineInfoHandle;
import com.renmeno.openframe.online.service.dto.TaskTimer;
import com.renmeno.openframe.online.service.dto.taskdto.TaskDto;
import com.renmeno.openframe.online.service.exception.ConditionException;

/**
 * Same invoke and schedule as ServerTaskInvoker, but aimed at the given user ID.
 */
public interface OtherUserTaskInvoker {

    /**
     * 맞겨진 task를 즉시 실행한다. 실행 타입은 ASYNC 이며, 실행 우선순위는 0 으로 설정한다.
     * TASRAN 와 기능 유사
     *
     * @param userId target userId
     * @param taskDto  root task dto
     */
    @OnlineInfoHandle
    void invoke(String userId ,TaskDto taskDto);

    /**
     * 맡겨진 task를 전달받은 타이머에 따라 예약한다.
     * TIMEOUT 발생시 PSTIMEOUT 조건 코드가 발생된다.
     * ASYNCONLY를 true로 하여 지연된 task는 COMMIT기반 이벤트(커넥터시 전송된 데이터를 처리에 주로 활용) 전파를 사용하게 된다.
     * USER ONLY는 type값 , dto에 대해 고려할 수 있으며 persistence 집계시 key 값으로 2차적으로 활용 가능하다.
     * ASYNCONLY가 true일 떄 엔진은 이벤트 전파할 임시 테이블에 task해당 내용을 기록하게 된다.
     *
     * @param userId   target userId
     * @param taskDto    root task dto
     * @param taskTimer 예약 타이머 설정 , interval 과 atTime은 둘 중 하나만 설정해야 한다.
     *
     * @throws ConditionException TimerSchedulerConflict 발생시
     */
    @OnlineInfoHandle
    void schedule(String userId, TaskDto taskDto, TaskTimer taskTimer) throws ConditionException;

}
