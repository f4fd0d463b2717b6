/*
 * Supplies a SchedulerStrategy through getInstance, leaving the scheduling backend to
 * implementations.
 */
package com.renmeno.openframe.online.domain.task.schedule;

public interface SchedulerFactory {

    SchedulerStrategy getInstance();
}
