/*
 * Parks a task's input DTO in the HTTP session for a later request of the same transaction. The
 * key is the transaction ID with slashes and backslashes removed, plus the suffix Retrieve.
 * hasSavedDto only checks for the entry, while popSavedInputDto returns it and removes it. Every
 * method builds the key the same way, so /menu/ABC01 maps to menuABC01Retrieve in each.
 */
package com.renmeno.openframe.online.domain.task.util;

import com.renmeno.openframe.online.domain.context.storage.SystemDtoAccessable;
import com.renmeno.openframe.online.domain.task.TaskInfo;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Component
public class NextInputDtoUtilImpl implements NextInputDtoUtil {

    private static final Logger log = LoggerFactory.getLogger(NextInputDtoUtilImpl.class);

    private static final String NEXT_DTO_SUFFIX = "Retrieve";
    private static final String URL_REPLACE = "[/\\\\]";

    @Override
    public void setNextInputDto(TaskInfo taskInfo){
        String key = taskInfo.getTransactionId().replaceAll(URL_REPLACE, "") + NEXT_DTO_SUFFIX;
        // Under the servlet rules, a null input DTO removes any earlier saved entry instead of
        // storing one.
        setSession(key, taskInfo.getInputDto());
    }

    private void setSession(String key, Object data){
        try {
            getHttpSession().setAttribute(key, data);
        } catch (NullPointerException e) {
            log.debug("can't set data to session. please check if session exists.");
        }
    }

    @Override
    public SystemDtoAccessable popSavedInputDto(String transactionId){
        try {
            String key = transactionId.replaceAll(URL_REPLACE, "") + NEXT_DTO_SUFFIX;
            // A stored value of another type fails this cast with a ClassCastException, which
            // propagates to the caller.
            SystemDtoAccessable data = (SystemDtoAccessable)getHttpSession().getAttribute(key);
            // Removing the entry after reading makes the saved DTO available once, so a second pop
            // returns null.
            getHttpSession().removeAttribute(key);
            return data;
        } catch (NullPointerException e) {
            log.debug("retrieve data get fail. please check if session exists.");
            return null;
        }
    }

    @Override
    public boolean hasSavedDto(String transactionId){
        try {
            return getHttpSession().getAttribute(transactionId.replaceAll(URL_REPLACE, "") + NEXT_DTO_SUFFIX) != null;
        } catch (NullPointerException e) {
            log.debug("tried to check retrieve data, but there is no session. please check if session exists.");
            return false;
        }
    }

    private HttpSession getHttpSession(){
        // The session is created on demand by getSession(true); with no bound request,
        // currentRequestAttributes throws IllegalStateException.
        ServletRequestAttributes servletRequestAttribute = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
        return servletRequestAttribute.getRequest().getSession(true);
    }
}
