package com.renmeno.openframe.base.cpm;

import com.renmeno.openframe.base.exceptions.OFBaseException;

/**
 * Code page mapping error. {@link OFBaseException}의 하위예외이다.
 */
public class CpmException extends OFBaseException {
	/** serial version UID. */
	private static final long serialVersionUID = 3790512873846320215L;

	/**
	 * message를 가지는 constructor.
	 * 	
	 * @param message 예외 메시지
	 */
	public CpmException(String message) {
		// Raised for mapping failures, such as an unmapped byte when CONVERT_ERROR_RAISE is set.
		super(message);
	}
}
