package com.renmeno.openframe.base.exceptions;

/**
 * OpenFrame를 실행할 때 발생 가능한 예외를 나타낸다. {@link RuntimeException} 의 하위 클래스 대한 class hiarchy를 형성하기 위한 top level 클래스이다.
 */
public class OFBaseException extends RuntimeException {
	/** serial version UID. */
	private static final long serialVersionUID = 6948908679547154863L;
	
	/**
	 * 기본 constructor.
	 * 	
	 */
	public OFBaseException() {
		// Leaves the message null, which the metadata subclasses' toString checks to omit the
		// message line.
		super();
	}

	/**
	 * message를 가지는 constructor.
	 * 	
	 * @param message 예외 메시지
	 */
	public OFBaseException(String message) {
		super(message);
	}

	/**
	 * message 및 cause를 가지는 constructor.
	 * 	
	 * @param message 예외 메시지
	 * @param cause Throwable 객체
	 */
	public OFBaseException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * cause를 가지는 constructor.
	 * 	
	 * @param cause Throwable 객체
	 */
	public OFBaseException(Throwable cause) {
		// The message becomes cause.toString(), or stays null when cause is null.
		super(cause);
	}

}
