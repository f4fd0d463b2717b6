package com.renmeno.openframe.base.exceptions;

/**
 * 파라미터 값에 대한 gate keeping 예외를 나타낸다. {@link OFBaseException}의 하위예외이다.
 */
public class OFBaseNullPointerException extends OFBaseException {
	/** serial version UID. */
	private static final long serialVersionUID = -7177590932577084790L;

	/**
	 * 기본 constructor.
	 * 	
	 */
	public OFBaseNullPointerException() {
		super();
	}

	/**
	 * message를 가지는 constructor.
	 * 	
	 * @param message 예외 메시지
	 */
	public OFBaseNullPointerException(String message) {
		// Not a java.lang.NullPointerException subclass, so handlers for the JDK type miss it.
		// Catch OFBaseException to cover every framework failure.
		super(message);
	}

	/**
	 * message 및 cause를 가지는 constructor.
	 * 	
	 * @param message 예외 메시지
	 * @param cause Throwable 객체
	 */
	public OFBaseNullPointerException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * cause를 가지는 constructor.
	 * 	
	 * @param cause Throwable 객체
	 */
	public OFBaseNullPointerException(Throwable cause) {
		super(cause);
	}
}
