/*
 * Compares space-padded strings and converts between boolean bits and strings of '1' and '0'
 * characters. The writers emit one character per bit in argument order, and the readers map '1' to
 * true and every other character to false.
 */
package com.renmeno.openframe.runtime.cobol;

import org.apache.commons.lang3.StringUtils;

public class CobStringUtils {
	
	/**
	 * Trailing spaces are stripped from both sides before comparing, so "AB  " equals "AB" (result
	 * 0); leading spaces still count.
	 */
	public static int compare(String s1, String s2) {
		return StringUtils.stripEnd(s1, " ").compareTo(StringUtils.stripEnd(s2, " "));
	}
	
	public static String convBooleanToHexString(boolean... bits) {
		StringBuilder sb = new StringBuilder();
		for (boolean b : bits) {
			sb.append(b ? "1" : "0");
		}
		return sb.toString();
	}
	
	public static String convBooleanToHexString(boolean[]... bits) {
		StringBuilder sb = new StringBuilder();
		for (boolean[] bs : bits) {
			for (boolean b : bs) {
				sb.append(b ? "1" : "0");
			}
		}	
		return sb.toString();
	}
	
	/**
	 * Accepts a mix of Boolean, Boolean[], boolean[] and their two-dimensional forms, flattening
	 * each in order; any other argument type throws a RuntimeException.
	 */
	public static String convBooleanToHexString(Object... bits) {
		StringBuilder sb = new StringBuilder();
		for (Object obj : bits) {
			if (obj instanceof Boolean) {
				Boolean b = (Boolean)obj;
				sb.append(b ? "1" : "0");
			} else if (obj instanceof Boolean[]) {
				for (Boolean b : (Boolean[])obj) {
					sb.append(b ? "1" : "0");
				}
			} else if (obj instanceof Boolean[][]) {
				for (Boolean[] bs : (Boolean[][])obj) {
					for (Boolean b : bs) {
						sb.append(b ? "1" : "0");
					}
				}
			} else if (obj instanceof boolean[]) {
				for (boolean b : (boolean[])obj) {
					sb.append(b ? "1" : "0");
				}
			} else if (obj instanceof boolean[][]) {
				for (boolean[] bs : (boolean[][])obj) {
					for (boolean b : bs) {
						sb.append(b ? "1" : "0");
					}
				}
			} else {
				throw new RuntimeException();
			}
		}
		return sb.toString();		
	}
	
	public static boolean[] convHexStringToBoolean(String source) {
		boolean[] result = new boolean[source.length()];
		for (int i = 0; i < source.length(); i++) {
			if (source.charAt(i) == '1') {
				result[i] = true;
			}
			else {
				result[i] = false;
			}
		}
		return result;
	}
	
	/**
	 * Fills row by row: character i lands in row i / bitSize and column i % bitSize, so "1011"
	 * with bitSize 2 gives {true,false},{true,true}; cells past the end of the string stay false.
	 */
	public static boolean[][] convHexStringToBoolean(String source, int arraySize, int bitSize) {
		boolean[][] result = new boolean[arraySize][bitSize];
		for (int i = 0; i < source.length(); i++) {
			if (source.charAt(i) == '1') {
				result[i / bitSize][i % bitSize] = true;
			}
			else {
				result[i / bitSize][i % bitSize] = false;
			}
		}
		return result;
	}
	
}
