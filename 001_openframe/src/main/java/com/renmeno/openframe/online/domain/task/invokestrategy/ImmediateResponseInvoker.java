/*
 * Sets up the current screen's output so control passes straight on to the task's transaction
 * instead of back to the user. It takes the system DTO at the top of the output storage, marks it
 * immediate, and names the next transaction. It saves session data as the next request's commarea
 * when present, and gives any supplied input DTO that same system DTO. Nothing is sent from here.
 */
package com.renmeno.openframe.online.domain.task.invokestrategy;

import com.renmeno.openframe.online.domain.context.storage.CommareaStorage;
import com.renmeno.openframe.online.domain.context.storage.ScreenDataStorage;
import com.renmeno.openframe.online.domain.task.TaskInfo;
import com.renmeno.openframe.online.domain.task.util.NextInputDtoUtil;
import com.renmeno.openframe.online.service.dto.SystemDto;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@RequiredArgsConstructor
public class ImmediateResponseInvoker implements ServiceInvokerStrategy {
	private final ScreenDataStorage screenDataStorage;
	private final CommareaStorage commareaStorage;
	private final NextInputDtoUtil nextInputDtoUtil;
	/**
	 * Set by initialize and reused by setNextInputDto, so it stays null unless invoke's call order
	 * is kept.
	 */
	private SystemDto currentTaskOutputSystemDto;

	@Override
	public void initialize(TaskInfo taskInfo) {
		// peek reads the top entry without removing it, so the setters below change that stored
		// output object itself.
		this.currentTaskOutputSystemDto = screenDataStorage.getOutputDto().peek().getSystemDto();
		currentTaskOutputSystemDto.setNextTransaction(taskInfo.getTransactionId());
		currentTaskOutputSystemDto.setImmediate(true);
	}

	@Override
	public void setCommarea(TaskInfo taskInfo) {
		if(taskInfo.getSessionData() != null) {
			this.commareaStorage.setCommareaForNextRequest(taskInfo);
		}
	}

	@Override
	public void setNextInputDto(TaskInfo taskInfo) {
		// Data가 있으면 dto 작성
		// 없으면 systemdto 관련 설정만 수행
		
		if(taskInfo.getInputDto() != null) {
			// The input DTO now holds the same SystemDto instance, so the start code set on the
			// line after next shows through it as well.
			taskInfo.getInputDto().setSystemDto(currentTaskOutputSystemDto);
			this.nextInputDtoUtil.setNextInputDto(taskInfo);
			currentTaskOutputSystemDto.setStartCode("SD");
			
		} else {
			// dto가 없으므로 input setting 을 할 수 없고, start code 만 설정해준다.
			this.currentTaskOutputSystemDto.setStartCode("S");
		}
	}

	@Override
	public void sendIfNecessary(TaskInfo taskInfo) {
		// immediate일 시 request를 보내지 않음.
	}
}
