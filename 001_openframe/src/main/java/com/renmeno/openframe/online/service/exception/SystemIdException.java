/*
 * Condition exception for an application and queue pair that names no valid application; its
 * constructors match the parent's, and two factories build the message, one also keeping a cause.
 */
package com.renmeno.openframe.online.service.exception;

public class SystemIdException extends ConditionException {

	public SystemIdException() {
		super();
	}
	
	public SystemIdException(String message) {
		super(message);
	}
	
	public SystemIdException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public static SystemIdException failByNoApplicationEntity(String applicationName, String queueName) {
		return new SystemIdException("유효한 Application 이름이 아님. application : " + applicationName + ", queue : " + queueName);
	}
	
	/**
	 * Keeps the underlying failure as the cause so that its stack trace stays attached.
	 */
	public static SystemIdException failByNoApplicationEntity(String applicationName, String queueName, Throwable cause) {
		return new SystemIdException("유효한 Application 이름이 아님. application : " + applicationName + ", queue : " + queueName, cause);
	}
	
}
