/*
 * Contract for saving a task's input DTO per transaction ID and later checking for it or taking it
 * back once.
 */
package com.renmeno.openframe.online.domain.task.util;

import com.renmeno.openframe.online.domain.context.storage.SystemDtoAccessable;
import com.renmeno.openframe.online.domain.task.TaskInfo;

public interface NextInputDtoUtil {

    void setNextInputDto(TaskInfo taskInfo);

    SystemDtoAccessable popSavedInputDto(String transactionId);

    boolean hasSavedDto(String transactionId);
}
