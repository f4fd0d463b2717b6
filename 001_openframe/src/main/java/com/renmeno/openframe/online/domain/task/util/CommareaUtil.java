/*
 * Contract for keeping per-transaction commarea data in the HTTP layer and retrieving it once by
 * transaction ID.
 */
package com.renmeno.openframe.online.domain.task.util;

import com.renmeno.openframe.online.domain.task.TaskInfo;

public interface CommareaUtil {
    public static final int COMMAREA_NON_EXIST = 0;
    public static final int COMMAREA_EXIST = 1;

    void setCommarea(TaskInfo info);
    void setCommarea(String url, Object data);
    Object popCommarea(String transactionId);
}
