/*
 * Unchecked sort error whose message is always prefixed with "Runtime Exception(SORT) : ",
 * followed by the given text or by the wrapped exception's toString.
 */
package com.renmeno.openframe.utility.sort.exception;

public class SortRuntimeException extends RuntimeException {
	
	public SortRuntimeException(String message) {
		super("Runtime Exception(SORT) : " + message);
	}
	
	public SortRuntimeException(Exception e) {
		super("Runtime Exception(SORT) : " + e);
	}
}
