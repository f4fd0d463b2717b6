package com.renmeno.openframe.base.exceptions;

/**
 * SQL 에러및 예외를 나타낸다. {@link OFBaseException}의 하위예외이다.
 */
public class OFBaseSQLException extends OFBaseException {
	/** serial version UID. */
	private static final long serialVersionUID = -4404173229972652213L;

	/**
	 * 기본 constructor.
	 * 	
	 */
	public OFBaseSQLException() {
		super();
	}

	/**
	 * message를 가지는 constructor.
	 * 	
	 * @param message 예외 메시지
	 */
	public OFBaseSQLException(String message) {
		super(message);
	}

	/**
	 * message 및 cause를 가지는 constructor.
	 * 	
	 * @param message 예외 메시지
	 * @param cause Throwable 객체
	 */
	public OFBaseSQLException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * cause를 가지는 constructor.
	 * 	
	 * @param cause Throwable 객체
	 */
	public OFBaseSQLException(Throwable cause) {
		// Lets a checked SQLException be rethrown unchecked. The message comes from
		// cause.toString() when cause is non-null.
		super(cause);
	}

}
