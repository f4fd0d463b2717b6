package com.renmeno.openframe.base.exceptions;

/**
 * file을 찾을 수 없는 경우 발생하는 예외를 나타낸다. {@link OFBaseException}의 하위예외이다.
 */
public class OFBaseFileNotFoundException extends OFBaseException {
	/** serial version UID. */
	private static final long serialVersionUID = -7915637506607378761L;

	/**
	 * 기본 constructor.
	 * 	
	 */
	public OFBaseFileNotFoundException() {
		super();
	}

	/**
	 * message를 가지는 constructor.
	 * 	
	 * @param message 예외 메시지
	 */
	public OFBaseFileNotFoundException(String message) {
		super(message);
	}

	/**
	 * message 및 cause를 가지는 constructor.
	 * 	
	 * @param message 예외 메시지
	 * @param cause Throwable 객체
	 */
	public OFBaseFileNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * cause를 가지는 constructor.
	 * 	
	 * @param cause Throwable 객체
	 */
	public OFBaseFileNotFoundException(Throwable cause) {
		// Unchecked like its parent, so callers need not declare it. The message is taken from
		// cause.toString() when cause is non-null.
		super(cause);
	}

}
