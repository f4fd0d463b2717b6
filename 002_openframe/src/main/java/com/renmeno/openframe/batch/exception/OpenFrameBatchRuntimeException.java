package com.renmeno.openframe.batch.exception;

/**
 * Batch 런타임에서 발생하는 대부분의 예외에 대한 부모의 예외 클래스
 */
public class OpenFrameBatchRuntimeException extends RuntimeException {

	/**
	 * 생성자
	 */
	public OpenFrameBatchRuntimeException() {
		super();
	}

	/**
	 * 생성자
	 * @param msg message
	 */
	public OpenFrameBatchRuntimeException(String msg) {
		// Unchecked, so decide can throw it without declaring it.
		super(msg);
	}

}
