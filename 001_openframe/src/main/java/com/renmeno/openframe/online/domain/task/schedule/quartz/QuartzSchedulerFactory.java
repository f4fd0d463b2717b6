/*
 * Builds a new QuartzSchedulerImpl on each getInstance call, wiring in the current request's
 * screen data and command info storages alongside the shared Quartz Scheduler; @Primary makes it
 * the SchedulerFactory chosen when several exist.
 */
package com.renmeno.openframe.online.domain.task.schedule.quartz;

import com.renmeno.openframe.online.domain.context.provider.RequestScopeProvider;
import com.renmeno.openframe.online.domain.task.schedule.SchedulerFactory;
import com.renmeno.openframe.online.domain.task.schedule.SchedulerStrategy;

import lombok.RequiredArgsConstructor;
import org.quartz.Scheduler;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

@Primary
@Component
@RequiredArgsConstructor
public class QuartzSchedulerFactory implements SchedulerFactory {

    private final RequestScopeProvider requestScopeProvider;
    private final Scheduler schedulerInstance;

    @Override
    public SchedulerStrategy getInstance() {
        // The storages are read from the request scope at call time, so the returned strategy
        // belongs to the request that asked for it.
        return new QuartzSchedulerImpl(requestScopeProvider.getScreenDataStorage()
                , requestScopeProvider.getCommandInfoStorage(), schedulerInstance);
    }
}
