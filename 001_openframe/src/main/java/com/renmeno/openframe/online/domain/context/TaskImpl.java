/*
 * Request-scoped task context. Initializing it fixes the input DTO for the service, swapping in a
 * saved input if one exists for the service id. It then initializes the commarea, records request
 * info and the event time, pushes the output DTO and stamps it with the user id and application
 * name. All state lives in the storages of the request-scoped provider, so accessors such as
 * getTaskId, getPressedKey or getCommarea reflect whatever initialize stored earlier in the same
 * request.
 */
package com.renmeno.openframe.online.domain.context;

import com.renmeno.openframe.online.configuration.PropertyGetter;
import com.renmeno.openframe.online.domain.context.provider.RequestScopeProvider;
import com.renmeno.openframe.online.domain.context.storage.SystemDtoAccessable;
import com.renmeno.openframe.online.domain.handle.OnlineInfoHandle;
import com.renmeno.openframe.online.domain.task.util.NextInputDtoUtil;
import com.renmeno.openframe.online.domain.time.TimeProvider;
import com.renmeno.openframe.online.service.api.Task;
import com.renmeno.openframe.online.service.dto.SystemDto;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.context.annotation.RequestScope;

@Service
@RequestScope
public class TaskImpl implements Task {

	private static final Logger log = LoggerFactory.getLogger( TaskImpl.class );

	private final PropertyGetter propertyGetter;
	private final RequestScopeProvider provider;
	private final NextInputDtoUtil nextInputDtoUtil;
	private final TimeProvider timeProvider;

	@Override
	public SystemDtoAccessable getInputDto() {
		return provider.getScreenDataStorage().getInputScreenDto();
	}

	private void setInputDto( SystemDtoAccessable inputDto ) {
		provider.getScreenDataStorage().setInputScreenDto( inputDto );
	}

	@Override
	public SystemDtoAccessable getOutputDto() {
		// Looks at the top of the output stack without removing it; popOutputDto is what removes
		// it.
		return provider.getScreenDataStorage().getOutputDto().peek();
	}

	private void setOutputDto( SystemDtoAccessable outputDto ) {
		// The output DTOs form a stack, so repeated initialize calls in one request stack their
		// outputs, and the latest one is returned first.
		provider.getScreenDataStorage().getOutputDto().push( outputDto );
	}

	@Override
	public SystemDtoAccessable popOutputDto() {
		// Each pop first triggers the commarea exchange in the storage, then removes and returns
		// the most recently pushed output DTO.
		provider.getCommareaStorage().exchangeCommarea();
		return provider.getScreenDataStorage().getOutputDto().pop();
	}

	@Override
	@Deprecated
	@OnlineInfoHandle
	public void initialize( SystemDtoAccessable userInputDto, SystemDtoAccessable outputDto ) {
		// The input must be fixed first, because initializeTaskData reads the service id and
		// system DTO from the stored input.
		determineInputDto( userInputDto );
		initializeTaskData( outputDto );
	}

	@OnlineInfoHandle
	@Override
	public void initialize( SystemDtoAccessable inputDto, SystemDtoAccessable outputDto, HttpServletRequest request, HttpServletResponse response ) {
		determineInputDto( inputDto );
		initializeTaskData( outputDto );
		// Request and response are stored only by this overload, which is what getHttpRequest and
		// getHttpResponse later read.
		provider.getRequestInfoStorage().setRequest( request );
		provider.getRequestInfoStorage().setResponse( response );
	}

	/** onlineinfo에 필요한 http 객체를 넣어주기위해 같이 파라미터로 받음 **/
	@OnlineInfoHandle
	@Override
	public void initialize( HttpServletRequest request, SystemDtoAccessable outputDto ) {
		// Sets no input, so it depends on an input DTO already stored earlier in this request,
		// which initializeTaskData reads.
		initializeTaskData( outputDto );
	}

	private void determineInputDto( SystemDtoAccessable userInputDto ) {
		SystemDtoAccessable inputDto;
		// If a DTO was saved for this service id, the saved DTO becomes the input but takes the
		// user's system DTO; otherwise the user's DTO is used as is.
		if ( nextInputDtoUtil.hasSavedDto( userInputDto.getSystemDto().getServiceId() ) )
			inputDto = modifiedInputDto( userInputDto );
		else
			inputDto = userInputDto;
		setInputDto( inputDto );
		log.trace( "task input is fixed. input systemDto : {}", inputDto.getSystemDto().toString() );
	}

	private void initializeTaskData( SystemDtoAccessable outputDto ) {
		SystemDto receivedSystemDto = getInputDto().getSystemDto();
		// The commarea storage is initialized with the service id of the input fixed just before.
		provider.getCommareaStorage().initialize( getInputDto().getSystemDto().getServiceId() );
		provider.getRequestInfoStorage().setInfo( receivedSystemDto );
		provider.getCommandInfoStorage().setEventTime( timeProvider.getTimeInfoConverter().now() );
		setOutputDto( outputDto );
		// The output system DTO gets the user id from the input system DTO and the application
		// name from properties.
		defaultStatusSettingOnOutputDto( outputDto.getSystemDto(), receivedSystemDto );

		log.trace( "task id : '{}', user id : '{}', pressed key : '{}'", getTaskId(), getUserId(), getPressedKey() );
	}

	private SystemDtoAccessable modifiedInputDto( SystemDtoAccessable inputDto ) {
		// The saved DTO supplies the data fields, while the system DTO of the current request
		// replaces its own, so control values such as the pressed key come from this request.
		SystemDtoAccessable receivedInputDto = nextInputDtoUtil.popSavedInputDto( inputDto.getSystemDto().getServiceId() );
		//changed task input(web screen)
		receivedInputDto.setSystemDto( inputDto.getSystemDto() );
		log.debug( "inputDto changed : {}", receivedInputDto.getSystemDto().toString() );
		return receivedInputDto;
	}

	@Override
	public HttpServletRequest getHttpRequest() {
		return provider.getRequestInfoStorage().getRequest();
	}

	@Override
	public HttpServletResponse getHttpResponse() {
		return provider.getRequestInfoStorage().getResponse();
	}

	@Deprecated
	@Override
	public Object getCommarea( String txName ) {
		// txName is not used, so this returns the same commarea as getCommarea().
		return provider.getCommareaStorage().getCommareaForCurrentRequest();
	}

	@Override
	public Object getCommarea() {
		return provider.getCommareaStorage().getCommareaForCurrentRequest();
	}

	private void defaultStatusSettingOnOutputDto( SystemDto outputDto, SystemDto inputDto ) {
		outputDto.setUserId( inputDto.getUserId() );
		outputDto.setApplication( propertyGetter.getAppName() );
	}

	@Override
	public int hasCommarea() {
		return provider.getCommareaStorage().hasCommarea();
	}

	@Override
	public String getTaskId() {
		return provider.getRequestInfoStorage().getServiceId();
	}

	@Override
	public String getUserId() {
		return provider.getRequestInfoStorage().getUserId();
	}

	@Override
	public String getScheduleId() {
		return provider.getCommandInfoStorage().getScheduleId();
	}

	@Override
	public String getPressedKey() {
		// Because the system DTO is taken from the user's request even when a saved input was
		// swapped in, the pressed key and start code always reflect the current request.
		return provider.getScreenDataStorage().getInputScreenDto().getSystemDto().getPressedKey();
	}

	@Override
	public String getStartCode() {
		return provider.getScreenDataStorage().getInputScreenDto().getSystemDto().getStartCode();
	}

	@Override
	public int getLastResp() {
		return provider.getCommandInfoStorage().getLastResponse();
	}

	@Override
	public int getLastResp2() {
		return provider.getCommandInfoStorage().getLastResponse2();
	}

	@Override
	public String getLastCommandName() {
		return provider.getCommandInfoStorage().getLastCommandName();
	}

	@Override
	public long getThreadId() {
		log.debug( "threadid = {}", provider.getRequestInfoStorage().getThreadId() );
		return provider.getRequestInfoStorage().getThreadId();
	}

	@Override
	public String getSysId() {
		// The system id is the configured application name, the same value written onto every
		// output DTO during initialization.
		return propertyGetter.getAppName();
	}

	public TaskImpl( final PropertyGetter propertyGetter, final RequestScopeProvider provider, final NextInputDtoUtil nextInputDtoUtil, final TimeProvider timeProvider ) {
		this.propertyGetter = propertyGetter;
		this.provider = provider;
		this.nextInputDtoUtil = nextInputDtoUtil;
		this.timeProvider = timeProvider;
	}
}
