package com.renmeno.openframe.base.exceptions;

/**
 * 올바르지 않은 상태에 대한 예외를 나타낸다.  {@link OFBaseException}의 하위예외이다.
 */
public class OFBaseIllegalStateException extends OFBaseException {
	/** serial version UID. */
	private static final long serialVersionUID = 8268590624324335715L;

	/**
	 * 기본 constructor.
	 * 	
	 */
	public OFBaseIllegalStateException() {
		super();
	}

	/**
	 * message를 가지는 constructor.
	 * 	
	 * @param message 예외 메시지
	 */
	public OFBaseIllegalStateException(String message) {
		// Not a subclass of java.lang.IllegalStateException. A catch of the JDK type will not see
		// it; only this type or OFBaseException will.
		super(message);
	}

	/**
	 * message 및 cause를 가지는 constructor.
	 * 	
	 * @param message 예외 메시지
	 * @param cause Throwable 객체
	 */
	public OFBaseIllegalStateException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * cause를 가지는 constructor.
	 * 	
	 * @param cause Throwable 객체
	 */
	public OFBaseIllegalStateException(Throwable cause) {
		super(cause);
	}
}
