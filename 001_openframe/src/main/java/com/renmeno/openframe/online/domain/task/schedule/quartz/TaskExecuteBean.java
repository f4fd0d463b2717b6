/*
 * Quartz job that replays a scheduled transaction as an HTTP POST to the configured server when
 * its trigger fires. Each run builds a WebClient from the server URL and URI properties with the
 * shared error-handling filter. It reads the transaction path and the input DTO from the job data
 * map filled at registration, then blocks until the response completes. Any failure during the
 * call is rethrown as ConditionException.
 */
package com.renmeno.openframe.online.domain.task.schedule.quartz;

import com.renmeno.openframe.online.configuration.PropertyGetter;
import com.renmeno.openframe.online.domain.context.storage.SystemDtoAccessable;
import com.renmeno.openframe.online.domain.task.WebclientErrorHandle;
import com.renmeno.openframe.online.domain.task.schedule.SchedulerStrategy;
import com.renmeno.openframe.online.service.exception.ConditionException;
import com.renmeno.openframe.online.service.exception.IOErrorException;

import lombok.RequiredArgsConstructor;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.quartz.QuartzJobBean;
import org.springframework.web.reactive.function.client.WebClient;

@RequiredArgsConstructor
public class TaskExecuteBean extends QuartzJobBean {

    private static final Logger log = LoggerFactory.getLogger(TaskExecuteBean.class);

    private final PropertyGetter propertyGetter;

    @Override
    protected void executeInternal(JobExecutionContext context) {
        WebClient webClient = WebClient.builder()
                .baseUrl(propertyGetter.getServerUrl() + propertyGetter.getServerUri())
                .filter(WebclientErrorHandle.errorHandlingFilter())
                .build();

        String url = getUrl(context);
        SystemDtoAccessable inputDto = getInputDto(context);

        try {
            // Jobs registered through QuartzSchedulerImpl always carry an input DTO; the branch
            // without a body covers job data that lacks one.
            if (inputDto != null) {
                webClient.post()
                        .uri(url)
                        .bodyValue(inputDto)
                        .retrieve()
                        .bodyToMono(Void.class)
                        .block();
            } else {
                webClient.post()
                        .uri(url)
                        .retrieve()
                        .bodyToMono(Void.class)
                        .block();
            }

        } catch (Exception e) {
            // Errors raised by the error-handling filter surface here through block and are
            // wrapped the same way.
            throw ConditionException.undefined(e);
        }

    }

    private String getUrl(JobExecutionContext context) {
        JobDataMap jobDataMap = context.getJobDetail().getJobDataMap();
        // For example, a stored transaction ID ABC01 becomes /ABC01, which is resolved against the
        // base URL.
        String url = "/" + jobDataMap.getString(SchedulerStrategy.URL);
        log.debug("quartz execute url : {}{}", propertyGetter.getServerUrl() + propertyGetter.getServerUri(), url);
        return url;
    }

    private SystemDtoAccessable getInputDto(JobExecutionContext context) {
        try {
            JobDataMap jobDataMap = context.getJobDetail().getJobDataMap();
            // A stored value that is not a SystemDtoAccessable fails the cast and is rethrown as
            // IOErrorException.
            return (SystemDtoAccessable) jobDataMap.get(SchedulerStrategy.INPUT_DTO);
        } catch (ClassCastException e) {
            throw new IOErrorException(e);
        }
    }
}
