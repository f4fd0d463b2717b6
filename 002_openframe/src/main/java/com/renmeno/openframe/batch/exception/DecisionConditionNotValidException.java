package com.renmeno.openframe.batch.exception;

/**
 * Decider의 JCL Condition의 문법이 유효하지 않을 경우에 발생하는 Exception 클래스
 */
public class DecisionConditionNotValidException extends OpenFrameBatchRuntimeException {

	/**
	 * 생성자
	 */
	public DecisionConditionNotValidException() {
		super();
	}

	/**
	 * 생성자
	 * @param msg message
	 */
	public DecisionConditionNotValidException(String msg) {
		// Thrown by OFDecider. msg carries the rewritten condition that failed to evaluate.
		super(msg);
	}

}
