/*
 * Returns control to the user once the task chain ends. It points the current output's system DTO
 * at the task's transaction and stores session data as commarea. Each step is skipped when an
 * earlier task already marked that output immediate, so an immediate hand-off wins over this one.
 * Supplying an input DTO is rejected, and nothing is sent.
 */
package com.renmeno.openframe.online.domain.task.invokestrategy;

import com.renmeno.openframe.online.domain.context.storage.CommareaStorage;
import com.renmeno.openframe.online.domain.context.storage.ScreenDataStorage;
import com.renmeno.openframe.online.domain.task.TaskInfo;
import com.renmeno.openframe.online.service.dto.SystemDto;
import com.renmeno.openframe.online.service.exception.InvalidRequestException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@RequiredArgsConstructor
public class UserResponseInvoker implements ServiceInvokerStrategy {
	private final ScreenDataStorage screenDataStorage;
	private final CommareaStorage commareaStorage;
	/**
	 * Top output's system DTO, read in initialize; the later steps use it to check the immediate
	 * flag.
	 */
	private SystemDto currentTaskOutputSystemDto;

	@Override
	public void initialize(TaskInfo taskInfo) {
		setCurrentTaskOutputSystemDto();
		// Example: if an ImmediateResponseInvoker already set immediate with transaction A, this
		// task's transaction B does not overwrite A.
		if(isThereImmediateScreenAlready()) {
			return;
		} else {
			this.currentTaskOutputSystemDto.setNextTransaction(taskInfo.getTransactionId());
		}
	}

	@Override
	public void setCommarea(TaskInfo taskInfo) {
		if(isThereImmediateScreenAlready()) {
			return ;
		} else if(taskInfo.getSessionData() != null) {
			this.commareaStorage.setCommareaForNextRequest(taskInfo);
		} 
	}

	@Override
	public void setNextInputDto(TaskInfo taskInfo) {
		if(isThereImmediateScreenAlready()) {
			return ;
		} else if(taskInfo.getInputDto() != null) {
			// Reached only on the non-immediate path: a user response takes no input DTO.
			throw InvalidRequestException.dontUseDto();
		}
	}

	@Override
	public void sendIfNecessary(TaskInfo taskInfo) {
		// 다음 service를 invoke하지 않음.
	}
	
	private boolean isThereImmediateScreenAlready() {
		return this.currentTaskOutputSystemDto.isImmediate();
	}
	
	private void setCurrentTaskOutputSystemDto() {
		this.currentTaskOutputSystemDto = screenDataStorage.getOutputDto().peek().getSystemDto();
	}
}
