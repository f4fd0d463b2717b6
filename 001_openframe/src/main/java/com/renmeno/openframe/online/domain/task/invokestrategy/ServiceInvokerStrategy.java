/*
 * Template for one task hand-off: invoke runs initialize, setCommarea, setNextInputDto and
 * sendIfNecessary in that order, and later steps rely on state set by initialize.
 */
package com.renmeno.openframe.online.domain.task.invokestrategy;

import com.renmeno.openframe.online.domain.task.TaskInfo;

public interface ServiceInvokerStrategy {
	public default void invoke(TaskInfo taskInfo) {
		initialize(taskInfo);
		setCommarea(taskInfo);
		setNextInputDto(taskInfo);
		sendIfNecessary(taskInfo);
	}
	
	public void initialize(TaskInfo taskInfo);
	public void setCommarea(TaskInfo taskInfo);
	public void setNextInputDto(TaskInfo taskInfo);
	public void sendIfNecessary(TaskInfo taskInfo);
}
