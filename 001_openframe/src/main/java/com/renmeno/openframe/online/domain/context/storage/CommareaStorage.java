/*
 * Passes a data object from one request to a later request for a transaction id, using HTTP
 * session attributes keyed as the id plus "Commarea". initialize strips slashes from the id and
 * loads the current object from the session, falling back to a request attribute.
 * setCommareaForNextRequest records the target id and object, and exchangeCommarea removes the
 * consumed attributes and writes the pending object to the session. initialize must run before
 * exchangeCommarea, because exchangeCommarea builds its removal key from currentTransactionId.
 */
package com.renmeno.openframe.online.domain.context.storage;

import com.renmeno.openframe.online.domain.task.TaskInfo;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import lombok.extern.slf4j.Slf4j;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Slf4j
public class CommareaStorage {
    public static final String COMMAREA_SUFFIX = "Commarea";
    /**
     * Regex character class matching a slash or a backslash, so "/menu/TX01" turns into the key
     * prefix "menuTX01".
     */
    public static final String URL_REPLACE = "[/\\\\]"	;
    public int COMMAREA_EXIST = 1;
    public int COMMAREA_NON_EXIST = 0;

    private String nextTransactionId;
    private String currentTransactionId;
    private Object commareaForNextRequest;
    private Object commareaForCurrentRequest;

    public int hasCommarea() {
        if ( commareaForCurrentRequest != null)
            return COMMAREA_EXIST;
        else
            return COMMAREA_NON_EXIST;
    }

    public void setCommareaForNextRequest( TaskInfo taskInfo) {
        if ( taskInfo.getSessionData() != null) {
            // When the task carries no session data, nothing is recorded, and any pending id and
            // object set earlier stay in place.
            String url = taskInfo.getTransactionId().replaceAll(URL_REPLACE, "");
            setCommareaForNextRequest( url, taskInfo.getSessionData());
        }
    }

    public void setCommareaForNextRequest( String url, Object data){
        nextTransactionId = url;
        commareaForNextRequest = data;
    }

    public Object getCommareaForCurrentRequest() {
        return commareaForCurrentRequest;
    }

    public void initialize(String currentTransactionId) { // 새 요청의 transactionId를 받음
        currentTransactionId = Optional.ofNullable(currentTransactionId).map(id -> id.replaceAll(URL_REPLACE, "")).orElse(null);
        this.currentTransactionId = currentTransactionId;

        try {
            // The session is checked first and takes priority over a request attribute under the
            // same key; getHttpSession creates a session when none exists.
            if(getHttpSession().getAttribute(currentTransactionId + COMMAREA_SUFFIX) != null) {
                this.commareaForCurrentRequest = getHttpSession().getAttribute(currentTransactionId + COMMAREA_SUFFIX);
                log.debug("get commarea from session. key : {}", currentTransactionId);
            } else {
                this.commareaForCurrentRequest = Optional.ofNullable( getHttpRequest().getAttribute(currentTransactionId + COMMAREA_SUFFIX)).orElse( null);
                if ( commareaForCurrentRequest != null)
                    log.debug("get commarea from request. key : {}", currentTransactionId);
            }
            // When neither source holds an object, this toString throws NullPointerException,
            // which the catch below turns into the empty-commarea debug log while the field stays
            // null.
            log.trace("commarea : {}", commareaForCurrentRequest.toString());
        } catch (NullPointerException e) {
            log.debug("empty commarea. key : {}", currentTransactionId);
        }
    }

    public void exchangeCommarea() {
        if ( commareaForCurrentRequest != null) {
            // Clears both stores so the consumed object is not read again by a later request for
            // the same transaction id.
            getHttpRequest().removeAttribute( currentTransactionId + COMMAREA_SUFFIX);
            getHttpSession().removeAttribute( currentTransactionId + COMMAREA_SUFFIX);
            log.debug("get commarea from request. key : {}", currentTransactionId);
        }
        try {
            // Under the Servlet API a null value removes the key rather than storing it; the field
            // is cleared afterwards so the object is handed over only once.
            getHttpSession().setAttribute( nextTransactionId + COMMAREA_SUFFIX, commareaForNextRequest);
            commareaForNextRequest = null;
        } catch (NullPointerException e) {
            log.debug("can't set data to session. please check if session exists.");
        }

    }

    private HttpSession getHttpSession() {
        ServletRequestAttributes servletRequestAttribute =
                (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
        return servletRequestAttribute.getRequest().getSession( true);
    }

    private HttpServletRequest getHttpRequest() {
        ServletRequestAttributes servletRequestAttribute =
                (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
        return servletRequestAttribute.getRequest();
    }

}
