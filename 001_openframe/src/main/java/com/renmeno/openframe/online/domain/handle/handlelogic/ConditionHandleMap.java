/*
 * Maps condition exception classes to the handler logic that runs when that condition is raised.
 */
package com.renmeno.openframe.online.domain.handle.handlelogic;

import com.renmeno.openframe.online.service.exception.ConditionException;

import java.util.HashMap;
import java.util.Map;

public class ConditionHandleMap {

    // ConditionException 을 상속받은 특정 조건 exception 이 발생했을 때 수행할 로직
    private final Map<Class<? extends ConditionException>, OnlineHandleLogic> conditionMap = new HashMap<>();
    public void put(Class<? extends ConditionException> eType, OnlineHandleLogic onlineHandleLogic) {
        conditionMap.put(eType, onlineHandleLogic);
    }
    public void remove(Class<? extends ConditionException> eType) {
        conditionMap.remove(eType);
    }
    /**
     * Lookup uses the exact runtime class, so a subclass of a registered type does not match it.
     * An entry for ConditionException itself acts as the catch-all, and when neither is present a
     * WhenEmptyHandle rethrows e.
     */
    public OnlineHandleLogic get(ConditionException e) {
        if (conditionMap.containsKey(e.getClass())) {
            return conditionMap.get(e.getClass());
        } else if (conditionMap.containsKey(ConditionException.class)) {
            return conditionMap.get(ConditionException.class);
        }
        return new WhenEmptyHandle(e);
    }
}
