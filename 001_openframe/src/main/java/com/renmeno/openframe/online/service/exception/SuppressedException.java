/*
 * Counter condition exceptions that can only be made through static factories, since the
 * constructor is private; each factory builds a message and tags it with its own code, 101, 102 or
 * 103, through the inherited resp2.
 */
package com.renmeno.openframe.online.service.exception;

public class SuppressedException extends ConditionException {

	private SuppressedException(String message) {
		super(message);
	}
	
	/**
	 * The cast works only if resp2 returns a SuppressedException, such as the same instance.
	 */
	public static SuppressedException limitAlready() {
		return (SuppressedException) new SuppressedException(
				"카운터가 한계값에 도달하였음. rewind 명령을 사용하거나 wrap 옵션을 사용하여 get을 수행해야 함.")
				.resp2(101);
	}

	public static SuppressedException notLimitYet(long currentValue, long limitValue) {
		return (SuppressedException) new SuppressedException("아직 counter가 최대값에 도달하지 않았으므로 되돌릴 수 없음. value + increment : " +
				currentValue + ", limit : " + limitValue)
				.resp2(102);
	}

	public static SuppressedException invalidValueWithCompareMinMax(long compareMin,
			long compareMax, long updateValue) {
		return (SuppressedException) new SuppressedException("comparemin, comparemax 대비 잘못된 value 값. value : " + updateValue)
			.resp2(103);
	}
	
}
