/*
 * Keeps commarea data in the current request's HTTP session under the transaction ID plus the
 * suffix Commarea, and hands it out once. Reading checks the session first, then the request
 * attributes, and removes whatever it returns. Both paths resolve the request through Spring's
 * RequestContextHolder, so calls need a request bound to the current thread.
 */
package com.renmeno.openframe.online.domain.task.util;

import com.renmeno.openframe.online.domain.task.TaskInfo;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Component
public class CommareaUtilImpl implements CommareaUtil {

    private static final Logger log = LoggerFactory.getLogger(CommareaUtilImpl.class);

    private static final String COMMAREA_SUFFIX = "Commarea";
    /**
     * Regex character class that matches a slash or a backslash; these are removed from
     * transaction IDs before they form keys.
     */
    private static final String URL_REPLACE = "[/\\\\]";

    @Override
    public void setCommarea(TaskInfo taskInfo){
        // Nothing is stored when the task has no session data.
        if(taskInfo.getSessionData() != null){
            // For example, /menu/ABC01 becomes menuABC01 and is stored under menuABC01Commarea.
            String url = taskInfo.getTransactionId().replaceAll(URL_REPLACE, "");
            setCommarea(url, taskInfo.getSessionData());
        }
    }

    @Override
    public void setCommarea(String url, Object data){
        try {
            getHttpSession().setAttribute(url + COMMAREA_SUFFIX, data);
        } catch (NullPointerException e) {
            log.debug("can't set data to session. please check if session exists.");
        }
    }

    @Override
    public Object popCommarea(String transactionId){
        // The ID is used as given, with no separators stripped, so it must match the stripped form
        // that setCommarea(TaskInfo) wrote.
        try {
            Object commarea = null;
            if(getHttpSession().getAttribute(transactionId + COMMAREA_SUFFIX) != null) {
                commarea = getHttpSession().getAttribute(transactionId + COMMAREA_SUFFIX);
                getHttpSession().removeAttribute(transactionId + COMMAREA_SUFFIX);
                log.debug("get commarea from session. key : {}", transactionId);
            } else {
                commarea = Optional.ofNullable(getHttpRequest().getAttribute(transactionId + COMMAREA_SUFFIX)).orElse(null);
                if(commarea != null){
                    getHttpRequest().removeAttribute(transactionId + COMMAREA_SUFFIX);
                    log.debug("get commarea from request. key : {}", transactionId);
                }
            }

            // When neither the session nor the request holds the key, commarea is null here and
            // toString throws, which the catch below turns into a null return.
            log.trace("commarea : {}", commarea.toString());
            return commarea;
        } catch (NullPointerException e){
            log.debug("empty commarea. key : {}", transactionId);
            return null;
        }
    }

    private HttpSession getHttpSession(){
        // currentRequestAttributes throws IllegalStateException when no request is bound, and
        // getSession(true) creates a session if none exists.
        ServletRequestAttributes servletRequestAttribute = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
        return servletRequestAttribute.getRequest().getSession(true);
    }

    private HttpServletRequest getHttpRequest(){
        ServletRequestAttributes servletRequestAttribute = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
        return servletRequestAttribute.getRequest();
    }
}
