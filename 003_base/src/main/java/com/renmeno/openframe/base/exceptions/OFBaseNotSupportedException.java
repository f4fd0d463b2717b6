package com.renmeno.openframe.base.exceptions;

/**
 * OpenFrame에서 지원하지 않는 기능에 대한 예외를 나타낸다. {@link OFBaseException}의 하위예외이다.
 */
public class OFBaseNotSupportedException extends OFBaseException {
	/** serial version UID. */
	private static final long serialVersionUID = -959157616870591230L;

	/**
	 * 기본 constructor.
	 * 	
	 */
	public OFBaseNotSupportedException() {
		super();
	}

	/**
	 * message를 가지는 constructor.
	 * 	
	 * @param message 예외 메시지
	 */
	public OFBaseNotSupportedException(String message) {
		// Unrelated to UnsupportedOperationException. Catch this type or OFBaseException to handle
		// it.
		super(message);
	}

	/**
	 * message 및 cause를 가지는 constructor.
	 * 	
	 * @param message 예외 메시지
	 * @param cause Throwable 객체
	 */
	public OFBaseNotSupportedException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * cause를 가지는 constructor.
	 * 	
	 * @param cause Throwable 객체
	 */
	public OFBaseNotSupportedException(Throwable cause) {
		super(cause);
	}

}
