/*
 * Declares handling per ConditionException subclass: registering a label consumer, restoring
 * default handling, or ignoring it, plus push and pop.
 */
package com.renmeno.openframe.online.service.api;

import com.renmeno.openframe.online.service.exception.ConditionException;

import java.util.function.Consumer;

public interface ConditionHandler {

    void setLabel(Class<? extends ConditionException> condition, Consumer label);

    void setDefault(Class<? extends ConditionException> condition);

    void ignore(Class<? extends ConditionException> condition);

    void push();

    void pop();

}
