/*
 * Service that either runs another program in-process or forwards the current HTTP request to
 * another service URL. Both operations wrap their work in push calls on OnlineHandler and the
 * matching pop calls in finally, so the handler is restored whether the work succeeds or throws.
 * Any failure reaches callers as InvalidRequestException.callFail, with the cause wrapped inside
 * it.
 */
package com.renmeno.openframe.online.domain.programcontrol;

import com.renmeno.openframe.online.configuration.PropertyGetter;
import com.renmeno.openframe.online.domain.context.provider.RequestScopeProvider;
import com.renmeno.openframe.online.domain.context.storage.SystemDtoAccessable;
import com.renmeno.openframe.online.domain.handle.OnlineHandler;
import com.renmeno.openframe.online.domain.handle.OnlineInfoHandle;
import com.renmeno.openframe.online.service.api.ProgramControl;
import com.renmeno.openframe.online.service.api.Task;
import com.renmeno.openframe.online.service.exception.InvalidRequestException;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class ProgramControlImpl implements ProgramControl {

    private static final Logger log = LoggerFactory.getLogger(ProgramControlImpl.class);

    @Getter private final OnlineHandler onlineHandler;
    @Getter private final Task task;
    @Getter private final PropertyGetter propertyGetter;
    @Getter private final RequestScopeProvider requestScopeProvider;

    @Override
    @OnlineInfoHandle
    public void call(Runnable programRun) {

        // The pushes sit before the try so that each pop in finally matches a push made by this
        // same call.
        onlineHandler.conditionPush();
        onlineHandler.abendPush();

        try {
            programRun.run();
        }
        catch(Exception e) {
            // Catches every Exception, including runtime ones thrown by the program, so callers
            // only ever see the wrapped form.
            throw InvalidRequestException.callFail(e);
        }
        finally {
            onlineHandler.conditionPop();
            onlineHandler.abendPop();
        }
    }

    @Override
    @OnlineInfoHandle
    public void forward(String postUrl, SystemDtoAccessable inputDto) {

        onlineHandler.conditionPush();
        onlineHandler.abendPush();

        try {
            // inputDto 를 다음 프로그램으로 전송하기 위함.
            requestScopeProvider.getCommareaStorage().setCommareaForNextRequest(postUrl, inputDto.getDfhcommarea());
            requestScopeProvider.getCommareaStorage().exchangeCommarea();
            HttpServletRequest servletRequest = task.getHttpRequest();

            // postUrl also becomes the service id on the current input DTO before dispatch.
            task.getInputDto().getSystemDto().setServiceId(postUrl);
            // For example, a server URI of "/app" and a postUrl of "/svc" give "/app/svc/forward".
            String url = propertyGetter.getServerUri() + postUrl + "/forward";
            RequestDispatcher requestDispatcher = servletRequest.getRequestDispatcher(url);
            log.debug("url : '{}'", url);
            // Forwards the task's existing request and response. A null inputDto, a commarea
            // failure or a dispatch failure is caught below, logged and wrapped.
            requestDispatcher.forward(task.getHttpRequest(), task.getHttpResponse());
        } catch (Exception e) {
            log.error(e.toString());
            throw InvalidRequestException.callFail(e);
        } finally {
            onlineHandler.conditionPop();
            onlineHandler.abendPop();
        }

    }
}
