/*
 * Starts another transaction with an HTTP POST and does not wait for its reply. initialize builds
 * a WebClient for the configured server, copies the user and application into a new system DTO,
 * and picks the target path. setNextInputDto attaches that DTO to the required input DTO and
 * prepares the POST, and sendIfNecessary subscribes to start it. No commarea is carried. HTTP
 * error statuses map to the framework's exception types.
 */
package com.renmeno.openframe.online.domain.task.invokestrategy;

import com.renmeno.openframe.online.configuration.PropertyGetter;
import com.renmeno.openframe.online.domain.context.storage.ScreenDataStorage;
import com.renmeno.openframe.online.domain.task.Receiver;
import com.renmeno.openframe.online.domain.task.TaskInfo;
import com.renmeno.openframe.online.domain.task.WebclientErrorHandle;
import com.renmeno.openframe.online.service.dto.SystemDto;
import com.renmeno.openframe.online.service.exception.ConditionException;
import com.renmeno.openframe.online.service.exception.InvalidRequestException;
import com.renmeno.openframe.online.service.exception.IscInvalidRequestException;
import com.renmeno.openframe.online.service.exception.NotAuthException;
import com.renmeno.openframe.online.service.exception.NotFoundException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.http.HttpStatus;
import org.springframework.web.reactive.function.client.WebClient;
import org.springframework.web.reactive.function.client.WebClientResponseException;

@Slf4j
@RequiredArgsConstructor
public class WebClientParallelInvoker implements ServiceInvokerStrategy {
	private final ScreenDataStorage screenDataStorage;
	private final PropertyGetter propertyGetter;
	/**
	 * Built in setNextInputDto; sendIfNecessary uses it, so the two must run in invoke's order.
	 */
	private WebClient.RequestHeadersSpec<?> requestHeadersSpec;
	private WebClient webClient;
	private String uri;
	private SystemDto newSystemDto;

	@Override
	public void initialize(TaskInfo taskInfo) {
		// Base URL is the server URL joined directly with the server URI; the transaction-based
		// path is appended per request.
		this.webClient = WebClient.builder()
    			.baseUrl(propertyGetter.getServerUrl()+propertyGetter.getServerUri())
    			.filter(WebclientErrorHandle.errorHandlingFilter())
    			.build();
		
		this.newSystemDto = getNewSystemDtoFromCurrentTask(taskInfo);
		
		// Example: for receiver type OTHER and transaction "T1", the path becomes "T1/noti" and
		// the DTO's user id becomes the receiver id; otherwise the path is just "T1".
		if(taskInfo.getReceiverType() == Receiver.ReceiverType.OTHER) {
			otherDestinationSetting(taskInfo);
		} else {
			destinationSetting(taskInfo);
		}
		log.debug("uri : {}", uri);
	}

	private void otherDestinationSetting(TaskInfo taskInfo) {
		uri = taskInfo.getTransactionId() + "/noti";
		newSystemDto.setUserId(taskInfo.getReceiverId());
	}

	private void destinationSetting(TaskInfo taskInfo) {
		uri = taskInfo.getTransactionId();
	}

	@Override
	public void setCommarea(TaskInfo taskInfo) {
		// parallel은 Commarea 미지원.
	}

	@Override
	public void setNextInputDto(TaskInfo taskInfo) {
		if(taskInfo.getInputDto() != null) {
			newSystemDto.setStartCode("SD");
			taskInfo.getInputDto().setSystemDto(newSystemDto);
			this.requestHeadersSpec = webClient.post()
					.uri(uri)
					.bodyValue(taskInfo.getInputDto());
			
		} else {
			// Unlike the immediate path, a parallel call cannot go out without an input DTO.
			throw InvalidRequestException.emptyInputDto();
		}
	}

	@Override
	public void sendIfNecessary(TaskInfo taskInfo) {
		// 비동기 전송을 시도하며, 결과를 기다리지 않음.
		try {
			// bodyToMono(Void) discards any response body, and subscribe starts the request
			// without blocking, so this method returns before the remote side answers.
			requestHeadersSpec.retrieve()
					.bodyToMono(Void.class)
					.subscribe();
			return ;
		} catch (WebClientResponseException e) {
			throw detailingExceptionOnRequest(e);
		}
	}

	private SystemDto getNewSystemDtoFromCurrentTask(TaskInfo taskInfo) {
		SystemDto currentTaskSystemDto = screenDataStorage.getOutputDto().peek().getSystemDto();
		
		// A fresh DTO, so the current screen's output is left untouched. The pressed key is
		// cleared, and the start code stays "S" until setNextInputDto sets "SD".
		this.newSystemDto = new SystemDto();
		this.newSystemDto.setUserId(currentTaskSystemDto.getUserId());
		this.newSystemDto.setApplication(currentTaskSystemDto.getApplication());
		this.newSystemDto.setPressedKey("");
		this.newSystemDto.setStartCode("S");
		
		// parallel event를 전송할 transactionId를 systemdto에 설정한다.
		newSystemDto.setServiceId(taskInfo.getTransactionId());
		return this.newSystemDto;
	}
	
	/**
	 * 403 and 401 become NotAuthException, other 4xx become NotFoundException, 5xx become
	 * IscInvalidRequestException, and any other status becomes ConditionException.
	 */
	private ConditionException detailingExceptionOnRequest(WebClientResponseException e) {
		if ( e.getStatusCode() == HttpStatus.FORBIDDEN || e.getStatusCode() == HttpStatus.UNAUTHORIZED) {
			throw NotAuthException.forbiddenWebRequest(e);
		} else if (e.getStatusCode().is4xxClientError()) {
			throw new NotFoundException(e);
		} else if (e.getStatusCode().is5xxServerError()) {
			throw new IscInvalidRequestException("remote system의 동작 중 문제 발생", e);
		}
		throw new ConditionException("아직 condition 분류하지 못함", e);
	}
}
