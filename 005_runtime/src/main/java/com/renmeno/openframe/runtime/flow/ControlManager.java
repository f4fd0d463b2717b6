package com.renmeno.openframe.runtime.flow;

import com.renmeno.openframe.runtime.context.OpenFrameContext;
import com.renmeno.openframe.runtime.handle.exception.OpenFrameException;
import com.renmeno.openframe.runtime.handle.handler.HandlerService;
import com.renmeno.openframe.runtime.handle.result.HandleResult;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.springframework.stereotype.Service;

@Service
public class ControlManager {

    private final HandlerService handlerService;

    /**
     * True means the last run stopped early because a goto target was not found in its list or a
     * return was requested.
     */
    public boolean isTerminate(OpenFrameContext context) {
        // gototarget 설정 여부 또는 return 설정 여부에 따라 TRUE / FALSE 반환
        if (context.getGotoTarget() != null || context.getReturnFlag()) {
            return true;
        } else {
            return false;
        }
    }

    // RunContext내의 자신의 리스트 전부 실행
    public void run(OpenFrameContext context) {
        // 자신의 리스트 읽어들임

        List<Consumer> runList = context.getMethodList();
        // Runs the context's whole method list.
        run(context, runList);
    }

    // 해당 RunUnit 하나만 실행
    public void run(OpenFrameContext context, Consumer start) {

        // A goto to any unit other than start is not found in this one-element list, so it returns
        // with the target still set.
        run(context, Collections.singletonList(start));
    }
    // RunContext 내의 자신의 리스트 중 start ~ end 실행 (including)
    public void run(OpenFrameContext context, Consumer start, Consumer end) {
        // 자신의 리스트 읽어들임
        List<Consumer> methodList = context.getMethodList();

        // indexOf uses equals and takes the first match. The end index gets +1 so end itself runs.
        // If start or end is missing, subList throws IndexOutOfBoundsException.
        List<Consumer> subList = methodList.subList(methodList.indexOf(start), methodList.indexOf(end) + 1);

        run(context, subList);
    }

    // 실제 필요한 리스트를 입력받아 해당 리스트를 실행시킴
    @SuppressWarnings("unchecked")
    private void run(OpenFrameContext context, List<Consumer> runList) {
        /**
         * for-loop문 동작 중에 goto/return으로
         * context의 handling 정보가 변경된 경우 해당 method를 실행할 수 없으므로,
         * for-loop문을 break 한다.
         */
        for (int i = 0; i < runList.size(); i++) {
            // Only OpenFrameException is caught; any other exception leaves run and propagates to
            // the caller.
            try {
                runList.get(i).accept(context);
            } catch (OpenFrameException e) {
                // An empty handler result becomes a blank HandleResult. It clears any goto or
                // return the unit set before throwing, so execution moves to the next unit.
                HandleResult result = handlerService.handleException(e)
                                                    .orElse(new HandleResult());
                context.setGotoTarget(result.getGotoTarget());
                context.setReturnFlag(result.isReturnFlag());
            }

            // gototarget 설정 시, 해당 target의 index에서부터 다시 실행, 단 return 설정시 그대로 복귀 (subList 에러 방지를 위해)
            if (context.getGotoTarget() != null) {
                // List 내의 Method중 GOTO target과 동일한 것들을 찾음
                for (Consumer runUnit : runList) {
                    // The target is matched by identity, not equals. i is set one below the
                    // target's index because the loop's i++ runs next.
                    if (context.getGotoTarget() == runUnit) {
                        // gototarget 메서드부터 다시 실행 (루프의 i++ 를 고려하여 1을 뺌)

                        // indexOf 함수로 gototarget 메서드 리스트 번호 찾기
                        i = runList.indexOf(runUnit) - 1;
                        // golabel 정보 삭제
                        context.setGotoTarget(null);
                        // The target is cleared first so the next iteration runs normally from it.
                        break;
                    }
                }
                // 현재 methodList 안에서 GOTO대상 메서드를 찾지 못한 경우 gototarget을 유지한 채 return
                if (context.getGotoTarget() != null) {
                    // The target stays set so the caller's run can look for it in its own list.
                    return;
                }

            }
            // ControlManager 의 반환여부 확인 (context에 설정)
            if (context.getReturnFlag()) {
                // Stops after the current unit; the flag stays set for the caller to see.
                return;
            }
        }
    }

    public ControlManager(HandlerService handlerService) {
        this.handlerService = handlerService;
    }
}
