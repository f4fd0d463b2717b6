/*
 * Intrinsic functions for dates and numeric text. The date functions turn yyyymmdd or yyyyddd
 * values into Julian day numbers with private integer arithmetic and back, shifted by
 * JULIAN_DATE_16001231 so that 16010101 is day 1. The numeric functions strip sign words, spaces,
 * commas and currency before Double.parseDouble, and the test functions rerun that parse,
 * returning 0 on success or a 1-based position otherwise.
 */
package com.renmeno.openframe.runtime.cobol;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class IntrinsicFunction {
	
	public static int JULIAN_DATE_16001231 = 2305813;
	
	public static String functionCurrentDate() {
		String value = new SimpleDateFormat("yyyyMMddHHmmssSSSZ").format(new Date());
		// The pattern gives 17 digits then an offset such as +0900; dropping index 16 removes the
		// last millisecond digit, leaving 21 characters.
		return value.substring(0, 16) + value.substring(17);
	}
	
	public static int functionIntegerOfDate(int date) {
		int j = convertGregorianDateToJulianDate(date);
		// Rejected input gives Julian 0, which is returned as 0; e.g. 16010101 gives 2305814 -
		// 2305813 = 1.
		return j == 0 ? 0 : j - JULIAN_DATE_16001231;
	}
	
	public static int functionDateOfInteger(int day) {
		return convertJulianDateToGregorianDate(day + JULIAN_DATE_16001231);
	}
	
	public static int functionIntegerOfDay(int date) {
		int y = date / 1000;
		int d = date % 1000;
		// Counts from December 31 of the previous year: for 1601001 the helper gives 2305813, so
		// the result is 2305813 + 1 - 2305813 = 1.
		int j = convertGregorianDateToJulianDate((y-1)*10000+1231);
		return j + d - JULIAN_DATE_16001231;
	}
	
	public static int functionDayOfInteger(int day) {
		int d = day + JULIAN_DATE_16001231;
		int g = convertJulianDateToGregorianDate(d);
		int y = g / 10000;
		
		// Subtracting the previous December 31 leaves the day of the year; day 1 gives n = 2305814
		// - 2305813 = 1 and returns 1601001.
		int j = convertGregorianDateToJulianDate((y-1)*10000+1231);
		int n = d - j;
		
		return y*1000+n;
	}
	
	public static double functionNumval(String value) {
		boolean negative = false;
		// Any CR, DB or '-' anywhere makes the value negative, e.g. " 1,234.5CR" is cleaned to
		// "1234.5" and returns -1234.5.
		if (value.contains("CR") || value.contains("DB") || value.contains("-")) {
			negative = true;
		}
		value = getRemovedNumvalString(value);
		double result = Double.parseDouble(value);
		return negative ? -result : result;
	}
	
	public static double functionNumvalC(String value, String currency) {
		boolean negative = false;
		if (value.contains("CR") || value.contains("DB") || value.contains("-")) {
			negative = true;
		}
		value = getRemovedNumvalCString(value, currency);
        double result = Double.parseDouble(value);
        return negative ? -result : result;   
	}
	
	public static int functionTestNumval(String value) {
		try {
			functionNumval(value);
		}
		catch (NumberFormatException e) {
			String removedValue =getRemovedNumvalString(value);

			int position = -1;
			for (int i = 0; i < removedValue.length(); i++) {
				if (".+-0123456789".indexOf(removedValue.charAt(i)) == -1) {
					position = i;
					break;
				}
			}
			
			if (position != -1) {
				char ch = removedValue.charAt(position);
				// Maps the first disallowed character back to the 1-based index of its first
				// occurrence in the original text, e.g. "12A" returns 3.
				return value.indexOf(ch) + 1;
			}
			else {
				// With only allowed characters left, a repeated '.', '+' or '-', checked in that
				// order, is reported at its second occurrence; "1.2.3" returns 4, and -1 means no
				// cause was found.
				if (value.chars().filter(c -> c == '.').count() > 1) { // if '.' is more than 1
					position = value.indexOf(".", value.indexOf(".") + 1);
				}
				else if (value.chars().filter(c -> c == '+').count() > 1) { // if '+' is more than 1
					position = value.indexOf("+", value.indexOf("+") + 1);
				}
				else if (value.chars().filter(c -> c == '-').count() > 1) { // if '-' is more than 1
					position = value.indexOf("-", value.indexOf("-") + 1);
				}
				else {
					return -1;
				}
				return position + 1;
			}
		}
		return 0;
	}
	
	public static int functionTestNumvalC(String value, String currency) {
		try {
			functionNumvalC(value, currency);
		}
		catch (NumberFormatException e) {
			String removedValue = getRemovedNumvalCString(value, currency);
			if (currency == null)
				currency = "$";
			
			int position = -1;
			for (int i = 0; i < removedValue.length(); i++) {
				if ((".+-0123456789" + currency).indexOf(removedValue.charAt(i)) == -1) {
					position = i;
					break;
				}
			}
			
			if (position != -1) {
				char ch = removedValue.charAt(position);
				return value.indexOf(ch) + 1;
			}
			else {
				if (value.chars().filter(c -> c == '.').count() > 1) { // if '.' is more than 1
					position = value.indexOf(".", value.indexOf(".") + 1);
				}
				else if (value.chars().filter(c -> c == '+').count() > 1) { // if '+' is more than 1
					position = value.indexOf("+", value.indexOf("+") + 1);
				}
				else if (value.chars().filter(c -> c == '-').count() > 1) { // if '-' is more than 1
					position = value.indexOf("-", value.indexOf("-") + 1);
				}
				else if (value.split(Pattern.quote(currency), -1).length - 1 > 1) { // if the currency sign is more than 1
					position = value.indexOf(currency, value.indexOf(currency) + 1);
				}
				else {
					return -1;
				}
				return position + 1;
			}
		}
		return 0;
	}
	
	private static int convertGregorianDateToJulianDate(int date) {
		int y = date / 10000;
		int m = (date % 10000) / 100;
		int d = date % 100;
		
		// Years outside 1600..9999, months outside 1..12 or days outside 1..31 return 0.
		if ((y < 1600 || y > 9999) || (m < 1 || m > 12) || (d < 1 || d > 31)) {
			return 0;
		}
		
		// The year is shifted to begin in March; for 16010101, mm1 = 1, my = 6400 and mm2 = 10,
		// giving 2305814.
		int mm1 = (14 - m) / 12;
		int my = y + 4800 - mm1;
		int mm2 = m + (12*mm1) - 3;
		
		return d + ((153*mm2+2)/5) + (365*my) +(my/4) - (my/100) + (my/400) - 32045;
	}
	
	private static int convertJulianDateToGregorianDate(int day) {
		int l = day + 68569;
		int n = (4*l) / 146097;
		l = l - ((146097*n+3)/4);
		int i = (4000 * (l+1)) / 1461001;
		l = l - ((1461*i)/4) + 31;
		int j = (80 * l) / 2447;
		int d = l - (2447*j)/80;
		l = j / 11;
		int m = j + 2 - (12*l);
		int y = 100 * (n - 49) + i + l;
		
		return y * 10000 + m * 100 + d;
	}
	
	private static String getRemovedNumvalString(String value) {
		// Removes the first '+', all spaces and commas, then the first CR, DB and '-', so a second
		// sign marker is left in and makes parsing fail.
		value = value.replaceFirst("\\+", "");
		value = value.replace(" ", "");
		value = value.replace(",", "");
		value = value.replaceFirst("CR", "");
		value = value.replaceFirst("DB", "");
		value = value.replaceFirst("-", "");
		return value;
	}
	
	private static String getRemovedNumvalCString(String value, String currency) {
		value = value.replaceFirst("\\+", "");
		value = value.replace(" ", "");
		value = value.replace(",", "");
		value = value.replaceFirst("CR", "");
		value = value.replaceFirst("DB", "");
		value = value.replaceFirst("-", "");
		if (currency == null)
			value = value.replaceFirst("\\$", "");
		else
			value = value.replaceFirst(Pattern.quote(currency), "");
		return value;
	}
}
