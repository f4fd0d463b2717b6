/*
 * Element-wise logical operations on boolean arrays, each returning a new array of the operand's
 * length and leaving the inputs unchanged; the binary forms first require equal lengths.
 */
package com.renmeno.openframe.runtime.cobol;

public class CobBooleanUtils {
	
	public static boolean[] not(boolean[] op) {
		boolean[] result = new boolean[op.length];
		for (int idx = 0; idx < op.length; idx ++) result[idx] = !op[idx];
		return result;
	}
	
	public static boolean[] and(boolean[] op1, boolean[] op2) {	
		checkBoolExprError(op1, op2);
		boolean[] result = new boolean[op1.length];
		for (int idx = 0; idx < op1.length; idx ++) result[idx] = op1[idx] & op2[idx]; 
		return result;
	}
	
	public static boolean[] or(boolean[] op1, boolean[] op2) {
		checkBoolExprError(op1, op2);
		boolean[] result = new boolean[op1.length];
		for (int idx = 0; idx < op1.length; idx ++) result[idx] = op1[idx] | op2[idx]; 
		return result;
	}
	
	public static boolean[] xor(boolean[] op1, boolean[] op2) {
		checkBoolExprError(op1, op2);
		boolean[] result = new boolean[op1.length];
		for (int idx = 0; idx < op1.length; idx ++) result[idx] = op1[idx] ^ op2[idx]; 
		return result;
	}
	
	/**
	 * Shared length guard for the binary operations: unequal lengths throw a RuntimeException
	 * before any result array is allocated, so no partial result is returned.
	 */
	private static void checkBoolExprError(boolean[] op1, boolean[] op2) {
		if (op1.length != op2.length) {
			throw new RuntimeException("All of boolean items must have the same length.");
		}
	}

}
