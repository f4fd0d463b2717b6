/*
 * Exercises the COBOL runtime helpers against fixed expectations: date intrinsics built on integer
 * day counts, NUMVAL and NUMVAL-C parsing with their TEST- validators, picture formatting with and
 * without a sign, blank-padded string comparison, and boolean-array conversion and logic. Each
 * method groups related cases, and the expected values serve as worked examples of each function's
 * contract.
 */
package com.renmeno.openframe.runtime.cobol;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.Test;

class CobolFunctionTest {

	@Test
	void functionsFormatsStringsAndBooleans() {
		// Reading the date before and after the call lets the check pass even if the clock crosses
		// midnight in between.
		String before = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
		String now = IntrinsicFunction.functionCurrentDate();
		String after = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
		// Sixteen digits of date and time, then a sign and a four-digit offset.
		assertTrue(now.matches("\\d{16}[+-]\\d{4}"), now);
		assertTrue(now.startsWith(before) || now.startsWith(after), now);

		// Day 1 is 1601-01-01, the epoch of COBOL integer dates.
		assertEquals(1, IntrinsicFunction.functionIntegerOfDate(16010101));
		assertEquals(154557, IntrinsicFunction.functionIntegerOfDate(20240229));
		assertEquals(20240229, IntrinsicFunction.functionDateOfInteger(154557));
		// Day 366 of 2000 is 31 December 2000, the last day of the 400-year cycle that starts in
		// 1601, and that cycle has 146097 days.
		assertEquals(146097, IntrinsicFunction.functionIntegerOfDay(2000366));
		assertEquals(2000366, IntrinsicFunction.functionDayOfInteger(146097));

		// Surrounding blanks are ignored, and -12.50 comes back as the double -12.5.
		assertEquals(-12.5, IntrinsicFunction.functionNumval(" -12.50 "));
		assertEquals(1234.56, IntrinsicFunction.functionNumvalC("$1,234.56", "$"));
		// TEST-NUMVAL returns the 1-based position of the first bad character (here the "A" at 2)
		// and 0 when the whole string is valid.
		assertEquals(2, IntrinsicFunction.functionTestNumval("1A2B"));
		assertEquals(2, IntrinsicFunction.functionTestNumvalC("1A2B", "$"));

		// With a sign, the sign is put before the digits that fill the picture. Without a sign,
		// the sign is dropped and so is the decimal point: "003" and "50" become "00350".
		assertEquals("-0042", PictureFormatter.intFormatWithSign(-42, "0000"));
		assertEquals("00350", PictureFormatter.decimalFormatWithoutSign(new BigDecimal("-3.50"), "000.00"));

		// Trailing blanks don't count, so "AB  " equals "AB".
		assertEquals(0, CobStringUtils.compare("AB  ", "AB"));
		// Each element becomes the character "1" or "0".
		assertEquals("101", CobStringUtils.convBooleanToHexString(new boolean[] {true, false, true}));
		// Element-wise AND of two arrays of equal length.
		assertArrayEquals(new boolean[] {true, false, false}, CobBooleanUtils.and(new boolean[] {true, true, false}, new boolean[] {true, false, true}));
	}

	@Test
	void integerOfAnInvalidDateIsZero() {
		// Month 13 and day 0 are invalid dates, and the function returns 0 for them rather than
		// throwing.
		assertEquals(0, IntrinsicFunction.functionIntegerOfDate(20231301));
		assertEquals(0, IntrinsicFunction.functionIntegerOfDate(20230100));
	}

	@Test
	void numvalSignsCurrencyAndBadPositions() {
		// CR and DB suffixes, with or without a blank before them, make the value negative, just
		// as a trailing minus does.
		assertEquals(-7.0, IntrinsicFunction.functionNumval("7CR"));
		assertEquals(-7.0, IntrinsicFunction.functionNumval("7 DB"));
		assertEquals(7.0, IntrinsicFunction.functionNumval("+7"));
		// With a null currency argument, "$" is still accepted.
		assertEquals(-5.0, IntrinsicFunction.functionNumvalC("$5.00-", null));
		assertEquals(12.0, IntrinsicFunction.functionNumvalC("*12.00", "*"));
		// The comma passes here, but a second decimal point is flagged at its position, 4.
		assertEquals(0, IntrinsicFunction.functionTestNumval("1,234"));
		assertEquals(4, IntrinsicFunction.functionTestNumval("1.2.3"));
		// A multi-character currency sign followed by a blank is accepted.
		assertEquals(0, IntrinsicFunction.functionTestNumvalC("EUR 9.99", "EUR"));
		// Only one currency sign is allowed; the repeated one is reported at position 2, and the
		// same holds when the sign is "*".
		assertEquals(2, IntrinsicFunction.functionTestNumvalC("$$12", "$"));
		assertEquals(2, IntrinsicFunction.functionTestNumvalC("**12", "*"));
		// Currency and blanks with no digit at all give -1 rather than a position.
		assertEquals(-1, IntrinsicFunction.functionTestNumvalC(" $ ", "$"));
		// NUMVAL-C throws on bad input rather than returning a value.
		assertThrows(NumberFormatException.class, () -> IntrinsicFunction.functionNumvalC("1X", "$"));
	}

	@Test
	void pictureSignRules() {
		// A negative input loses its sign when formatted without one.
		assertEquals("0042", PictureFormatter.intFormatWithoutSign(-42, "0000"));
		assertEquals("+0042", PictureFormatter.intFormatWithSign(42, "0000"));
		// The picture "0.00" yields three digits; the point is not written and the sign comes
		// first.
		assertEquals("-125", PictureFormatter.decimalFormatWithSign(new BigDecimal("-1.25"), "0.00"));
	}

	@Test
	void stringAndBooleanRules() {
		// Trailing blanks don't affect ordering either: "A " sorts before "B".
		assertTrue(CobStringUtils.compare("A ", "B") < 0);
		// Several arrays are joined in argument order: {false,true} then {true,false} gives
		// "0110".
		assertEquals("0110", CobStringUtils.convBooleanToHexString(new boolean[] {false, true}, new boolean[] {true, false}));
		// Mixed arguments (a Boolean, a 2-D array and a Boolean array) are flattened in order.
		assertEquals("101", CobStringUtils.convBooleanToHexString(Boolean.TRUE, new boolean[][] {{false}}, new Boolean[] {true}));
		// A String argument is rejected with a RuntimeException.
		assertThrows(RuntimeException.class, () -> CobStringUtils.convBooleanToHexString(Boolean.TRUE, "1"));
		// "0110" is split into 2 rows of 2.
		assertArrayEquals(new boolean[][] {{false, true}, {true, false}}, CobStringUtils.convHexStringToBoolean("0110", 2, 2));

		// Together, a and b cover all four bit pairs, so NOT, OR and XOR are each checked against
		// a full truth table.
		boolean[] a = CobStringUtils.convHexStringToBoolean("0011");
		boolean[] b = CobStringUtils.convHexStringToBoolean("0101");
		assertEquals("1100", CobStringUtils.convBooleanToHexString(CobBooleanUtils.not(a)));
		assertEquals("0111", CobStringUtils.convBooleanToHexString(CobBooleanUtils.or(a, b)));
		assertEquals("0110", CobStringUtils.convBooleanToHexString(CobBooleanUtils.xor(a, b)));
		// Arrays of different lengths are rejected with exactly this message.
		RuntimeException e = assertThrows(RuntimeException.class, () -> CobBooleanUtils.and(a, new boolean[1]));
		assertEquals("All of boolean items must have the same length.", e.getMessage());
	}
}
