package com.renmeno.openframe.base.exceptions;

/**
 * IO(Input/Output) 에러및 예외를 나타낸다. {@link OFBaseException}의 하위예외이다.
 */
public class OFBaseIOException extends OFBaseException {
	/** serial version UID. */
	private static final long serialVersionUID = 1947165758470002952L;

	/**
	 * 기본 constructor.
	 * 	
	 */
	public OFBaseIOException() {
		super();
	}

	/**
	 * message를 가지는 constructor.
	 * 	
	 * @param message 예외 메시지
	 */
	public OFBaseIOException(String message) {
		super(message);
	}

	/**
	 * message 및 cause를 가지는 constructor.
	 * 	
	 * @param message 예외 메시지
	 * @param cause Throwable 객체
	 */
	public OFBaseIOException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * cause를 가지는 constructor.
	 * 
	 * @param cause Throwable 객체
	 */
	public OFBaseIOException(Throwable cause) {
		// Lets a checked cause be rethrown unchecked. The message comes from cause.toString(), or
		// stays null for a null cause.
		super(cause);
	}

}
