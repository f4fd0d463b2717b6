/*
 * Formats numbers through DecimalFormat patterns, either unsigned via the absolute value or with
 * an explicit sign; the decimal variants also remove '.' so the fraction digits follow the integer
 * digits with no point.
 */
package com.renmeno.openframe.runtime.cobol;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class PictureFormatter {
	
	public static String intFormatWithoutSign(long value, String format) {
		DecimalFormat nf = new DecimalFormat();
		nf.setNegativePrefix("");
		nf.applyPattern(format);
		return nf.format(Math.abs(value));
	}
	
	public static String intFormatWithSign(long value, String format) {
		DecimalFormat nf = new DecimalFormat();
		// Separate positive and negative subpatterns give positives a '+' prefix, e.g. 5 with
		// "000" yields "+005".
		nf.applyPattern("+" + format + ";-" + format);
		return nf.format(value);
	}
	
	public static String decimalFormatWithoutSign(BigDecimal value, String format) {
		DecimalFormat nf = new DecimalFormat();
		nf.setNegativePrefix("");
		nf.applyPattern(format);
		return nf.format(value.abs()).replace(".", "");
	}
	
	public static String decimalFormatWithSign(BigDecimal value, String format) {
		DecimalFormat nf = new DecimalFormat();
		nf.applyPattern("+" + format + ";-" + format);
		return nf.format(value).replace(".", "");
	}
	
}
