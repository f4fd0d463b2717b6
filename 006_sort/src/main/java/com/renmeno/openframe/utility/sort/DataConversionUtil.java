/*
 * Converts numeric sort-key fields between byte encodings and a Java long. The encodings are
 * binary integers (FI sign-extended, BI zero-extended), packed decimal, zoned decimal, ASCII or
 * EBCDIC character numbers with a leading or trailing sign, and free-form digit text. Most
 * cross-format converters go through a long: a *2Int method parses the field, then a convertInt2*
 * method encodes the value into a newly allocated buffer of the requested length, so the long
 * range and that encoder's overflow or truncation rules bound the result. A few methods move
 * nibbles directly instead. The length helpers give digit counts and output widths so callers can
 * size destination fields first. Parsers wrap the source's backing array and index it from the
 * array start, so sources must be array-backed.
 */
package com.renmeno.openframe.utility.sort;

import com.renmeno.openframe.base.common.BcdConverter;
import com.renmeno.openframe.utility.sort.exception.SortRuntimeException;
import com.renmeno.openframe.utility.sort.field.SortEnums.DataType;

import java.nio.ByteBuffer;

public class DataConversionUtil {

	/**
	 * Single-byte codes used when building or testing fields. The ASCII and EBCDIC space, zero,
	 * plus and minus values are the standard character codes. The ZD prefixes are compared against
	 * the high nibble of a zoned byte, and the PD suffixes are placed in or compared against the
	 * low nibble of a packed byte.
	 */
	public enum ByteValue {
		ASCII_SPACE(0x20), EBCDIC_SPACE(0x40), ASCII_ZERO(0x30), EBCDIC_ZERO(
				0xF0), BIN_ZERO(0x00), ASCII_PLUS(0x2B), EBCDIC_PLUS(0x4E), ASCII_MINUS(0x2D), EBCDIC_MINUS(
				0x60), ZD_NEGATIVE_PREFIX_MF(0x70), ZD_POSITIVE_PREFIX_NET(
				0x40), ZD_NEGATIVE_PREFIX_NET(0x50), PD_NEGATIVE_SUFFIX(0xD), PD_POSITIVE_SUFFIX(
				0xC), PDF_POSITIVE_SUFFIX(0xF);

		private final int value;

		private ByteValue(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Upper bounds on field length in bytes, per format. The parsers for PD, ZD, CSF, UFF and SFF
	 * check these before converting and throw when a field is longer.
	 */
	public enum TypeMaxLength {
		MAX_ZD_LEN(19), MAX_PD_LEN(10), MAX_BI_LEN(8), MAX_LS_LEN(20), MAX_ASL_LEN(
				20), MAX_AST_LEN(20), MAX_FS_LEN(0x12), MAX_UFF_LEN(0x12), MAX_SFF_LEN(
				0x12), MAX_EN_LEN(0x100);

		private final int value;

		private TypeMaxLength(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Tests the sign nibble (low four bits) of the last packed byte. A nibble of F is unsigned,
	 * and any other odd nibble counts as negative. For example, 0x1D gives true, while 0x1C and
	 * 0x1F give false.
	 */
	public static boolean checkPdIsNegative(byte val) {

		if (((val & 0x0F) != 0x0F) && (val & 0x01) == 1) {
			return true;
		}

		return false;
	}

	/**
	 * Tests the zone (high nibble) of a zoned byte and treats 0x70 and 0x50 as negative. For
	 * example, 0x75 gives true and 0x35 gives false. The boxed Byte is unboxed, so a null argument
	 * throws NullPointerException.
	 */
	public static boolean checkZdIsNegative(Byte val) {

		if ((val & 0xF0) == ByteValue.ZD_NEGATIVE_PREFIX_MF.getValue() || (val & 0xF0) == ByteValue.ZD_NEGATIVE_PREFIX_NET.getValue()) {
			return true;
		}

		return false;
	}

	/**
	 * 给定格式的字节流转换成long型数据
	 *
	 * @param fmt
	 *            源流的格式
	 * @param source
	 *            源流
	 * @return long型数据
	 * @throws SortRuntimeException
	 */
	public static long convertFmt2Int(DataType fmt, ByteBuffer source,
			int srcPos, int srcLen, boolean isBigEndian)
			throws SortRuntimeException {
		// Dispatches on the source format to the matching parser. Formats without a case here,
		// such as PDF or the date and time types, raise SortRuntimeException.
		switch (fmt) {
		case DATA_TYPE_FI:
			return convertFi2Int(source, srcPos, srcLen, isBigEndian);
		case DATA_TYPE_BI:
			return convertBi2Int(source, srcPos, srcLen, isBigEndian);
		case DATA_TYPE_PD:
			return convertPd2Int(source, srcPos, srcLen);
		case DATA_TYPE_ZD:
			return convertZd2Int(source, srcPos, srcLen);
		case DATA_TYPE_ASL:
			return convertAsl2Int(source, srcPos, srcLen);
		case DATA_TYPE_CSL:
			return convertCsl2Int(source, srcPos, srcLen);
		case DATA_TYPE_AST:
			return convertAst2Int(source, srcPos, srcLen);
		case DATA_TYPE_CST:
			return convertCst2Int(source, srcPos, srcLen);
		case DATA_TYPE_CSF:
			return convertCsf2Int(source, srcPos, srcLen);
		case DATA_TYPE_UFF:
			return convertUff2Int(source, srcPos, srcLen);
		case DATA_TYPE_SFF:
			return convertSff2Int(source, srcPos, srcLen);
		default:
			throw new SortRuntimeException(
					"invalid type dectected : " + fmt.getValue());
		}
	}

	public static ByteBuffer convertInt2Fmt(DataType fmt, long src, int destLen,
			boolean isBigEndian) throws SortRuntimeException {
		// Encoders exist for fewer formats than parsers: UFF and SFF have no encoder and fall to
		// the exception, as does PDF, even though convertInt2Pdf exists.
		switch (fmt) {
		case DATA_TYPE_FI:
			return convertInt2Fi(src, destLen, isBigEndian);
		case DATA_TYPE_BI:
			return convertInt2Bi(src, destLen, isBigEndian);
		case DATA_TYPE_PD:
			return convertInt2Pd(src, destLen);
		case DATA_TYPE_ZD:
			return convertInt2Zd(src, destLen);
		case DATA_TYPE_ASL:
			return convertInt2Asl(src, destLen);
		case DATA_TYPE_CSL:
			return convertInt2Csl(src, destLen);
		case DATA_TYPE_AST:
			return convertInt2Ast(src, destLen);
		case DATA_TYPE_CST:
			return convertInt2Cst(src, destLen);
		case DATA_TYPE_CSF:
			return convertInt2Csf(src, destLen);
		default:
			throw new SortRuntimeException(
					"invalid type dectected : " + fmt.getValue());
		}
	}

	public static int getOutputFormatLength(DataType inputType,
			DataType outputType, int inputLen) throws SortRuntimeException {
		// The output width is derived from the input's maximum digit count. For example, a 5-byte
		// PD input has 9 digits, which gives ZD 9 bytes, PD 9/2+1 = 5, FI 4 (since 9 <= 9) and CSF
		// 10 (one extra byte for the sign).
		int digit = getDigitCnt(inputType, inputLen);
		int outLen = 0;

		if (outputType.equals(DataType.DATA_TYPE_ZD)
				|| outputType.equals(DataType.DATA_TYPE_TP)
				|| outputType.equals(DataType.DATA_TYPE_ZDF)) {
			outLen = digit;
		} else if (outputType.equals(DataType.DATA_TYPE_PD)
				|| outputType.equals(DataType.DATA_TYPE_PDF)) {
			// Packed decimal holds two digits per byte, with one nibble of the last byte used for
			// the sign. So n digits need n/2+1 bytes: 9 digits need 5 bytes and 10 digits need 6.
			outLen = digit / 2 + 1;
		} else if (outputType.equals(DataType.DATA_TYPE_FI)
				|| outputType.equals(DataType.DATA_TYPE_BI)) {
			// A 4-byte binary holds any 9-digit value. Wider counts go to 8 bytes.
			if (digit <= 9)
				outLen = 4;
			else
				outLen = 8;
		} else if (outputType.equals(DataType.DATA_TYPE_CSF)) {
			outLen = digit + 1;
		} else if (outputType.equals(DataType.DATA_TYPE_DT1)) {
			outLen = 8;
		} else if (outputType.equals(DataType.DATA_TYPE_DT2)) {
			outLen = 6;
		} else if (outputType.equals(DataType.DATA_TYPE_DT3)) {
			outLen = 7;
		} else if (outputType.equals(DataType.DATA_TYPE_TM1)) {
			outLen = 6;
		} else if (outputType.equals(DataType.DATA_TYPE_TM2)) {
			outLen = 4;
		} else if (outputType.equals(DataType.DATA_TYPE_TM3)) {
			outLen = 2;
		} else if (outputType.equals(DataType.DATA_TYPE_TM4)) {
			outLen = 8;
		} else {
			throw new SortRuntimeException(
					"not supported type detected : " + outputType.getValue());
		}

		return outLen;
	}

	// output length of the edit mask with index Mn for the given digit count
	public static int getMnLength(int Mn, int digit) {
		// Any Mn outside 0..26 falls through every branch and returns 0. Example: Mn 3 with 7
		// digits gives 7 + 2 + 7/3 = 11. Mn 12 with 7 digits gives 7 + 1 + 6/3 = 10.
		int length = 0;
		if (Mn == 0) {
			length = digit + 1;
		} else if (Mn == 1) {
			length = digit + 1;
		} else if (Mn == 2) {
			length = digit + 1 + (digit / 3);
		} else if (Mn == 3) {
			length = digit + 2 + (digit / 3);
		} else if (Mn == 4) {
			length = digit + 1 + (digit / 3);
		} else if (Mn == 5) {
			length = digit + 2 + (digit / 3);
		} else if (Mn == 6) {
			length = 12;
		} else if (Mn == 7) {
			length = 11;
		} else if (Mn == 8) {
			length = 8;
		} else if (Mn == 9) {
			length = 8;
		} else if (Mn == 10) {
			length = digit;
		} else if (Mn == 11) {
			length = digit;
		} else if (Mn == 12) {
			length = digit + 1 + ((digit - 1) / 3);
		} else if (Mn == 13) {
			length = digit + 1 + ((digit - 1) / 3);
		} else if (Mn == 14) {
			length = digit + 2 + ((digit - 1) / 3);
		} else if (Mn == 15) {
			length = digit + 1 + ((digit - 1) / 3);
		} else if (Mn == 16) {
			length = digit + 1 + ((digit - 1) / 3);
		} else if (Mn == 17) {
			length = digit + 1 + ((digit - 1) / 3);
		} else if (Mn == 18) {
			length = digit + 1 + (digit / 3);
		} else if (Mn == 19) {
			length = digit + 1 + (digit / 3);
		} else if (Mn == 20) {
			length = digit + 2 + (digit / 3);
		} else if (Mn == 21) {
			length = digit + 1 + (digit / 3);
		} else if (Mn == 22) {
			length = digit + 1 + (digit / 3);
		} else if (Mn == 23) {
			length = digit + 1 + (digit / 3);
		} else if (Mn == 24) {
			length = digit + 1 + (digit / 3);
		} else if (Mn == 25) {
			length = digit + 1;
		} else if (Mn == 26) {
			length = digit + 1;
		}

		return length;
	}

	public static int getDigitCnt(DataType type, int inputLen)
			throws SortRuntimeException {
		int digitCnt = 0;

		if (type.equals(DataType.DATA_TYPE_ZD)
				|| type.equals(DataType.DATA_TYPE_TP)
				|| type.equals(DataType.DATA_TYPE_ZDF)) {
			// Zoned decimal stores one digit per byte.
			digitCnt = inputLen;
		} else if (type.equals(DataType.DATA_TYPE_PD)
				|| type.equals(DataType.DATA_TYPE_PDF)) {
			// Packed decimal stores 2n-1 digits in n bytes because the last low nibble is the
			// sign. For example, 3 bytes hold 5 digits.
			digitCnt = inputLen * 2 - 1;
		} else if (type.equals(DataType.DATA_TYPE_PD0)) {
			digitCnt = inputLen * 2 - 2;
		} else if (type.equals(DataType.DATA_TYPE_FI)
				|| type.equals(DataType.DATA_TYPE_BI)) {
			// Maps a binary width in bytes to the decimal digits of its largest unsigned value.
			// For example, 2 bytes give 65535 (5 digits), 3 bytes give 16777215 (8 digits) and 8
			// bytes give 20 digits. Widths outside 1..8 leave the count at 0.
			switch (inputLen) {
			case 1:
				digitCnt = 3;
				break;
			case 2:
				digitCnt = 5;
				break;
			case 3:
				digitCnt = 8;
				break;
			case 4:
				digitCnt = 10;
				break;
			case 5:
				digitCnt = 13;
				break;
			case 6:
				digitCnt = 15;
				break;
			case 7:
				digitCnt = 17;
				break;
			case 8:
				digitCnt = 20;
				break;
			default:
				break;
			}
		} else if (type.equals(DataType.DATA_TYPE_CSF)) {
			if (inputLen < 32)
				digitCnt = inputLen;
			else
				digitCnt = 31;
		} else if (type.equals(DataType.DATA_TYPE_CSF)
				|| type.equals(DataType.DATA_TYPE_UFF)
				|| type.equals(DataType.DATA_TYPE_SFF)
				|| type.equals(DataType.DATA_TYPE_CSL)
				|| type.equals(DataType.DATA_TYPE_CST)
				|| type.equals(DataType.DATA_TYPE_ASL)
				|| type.equals(DataType.DATA_TYPE_AST)) {
			// Character-number formats store up to one digit per byte, and the count is capped at
			// 31.
			if (inputLen < 32)
				digitCnt = inputLen;
			else
				digitCnt = 31;
		} else if (type.equals(DataType.DATA_TYPE_DT1)) {
			digitCnt = 8;
		} else if (type.equals(DataType.DATA_TYPE_DT2)) {
			digitCnt = 6;
		} else if (type.equals(DataType.DATA_TYPE_DT3)) {
			digitCnt = 7;
		} else if (type.equals(DataType.DATA_TYPE_TM1)) {
			digitCnt = 6;
		} else if (type.equals(DataType.DATA_TYPE_TM2)) {
			digitCnt = 4;
		} else if (type.equals(DataType.DATA_TYPE_TM3)) {
			digitCnt = 2;
		} else if (type.equals(DataType.DATA_TYPE_TM4)) {
			digitCnt = 8;
		} else {
			throw new SortRuntimeException(
					"not supported type detected : " + type.getValue());
		}
		return digitCnt;
	}

	public static long convertFi2Int(ByteBuffer source, int srcPos, int srcLen,
			boolean isBigEndian) {
		// Wraps the whole backing array, so srcPos is an index from the array start and the
		// source's own position and limit are ignored. The slice then makes index 0 the first byte
		// of the field.
		ByteBuffer src = ByteBuffer.wrap(source.array());
		src.position(srcPos);
		src = src.limit(srcPos + srcLen).slice();

		int srcIdx;
		int destIdx;
		int destLen = 8;

		ByteBuffer dest = ByteBuffer.allocate(destLen);

		srcIdx = srcLen - 1;
		destIdx = destLen - 1;

		// Pre-fills all 8 result bytes with the sign of the field's most significant byte (index 0
		// when big-endian, last index when little-endian). This sign-extends short fields. For
		// example, big-endian FF FE becomes FF FF FF FF FF FF FF FE, which is -2.
		if ((src.get(isBigEndian ? 0 : srcLen - 1) & 0x80) != 0) {
			for (int i = 0; i < destLen; i++) {
				dest.put((byte) 0xFF);
			}
		} else {
			for (int i = 0; i < destLen; i++) {
				dest.put((byte) 0x00);
			}
		}

		// Copies from the field's least significant byte into dest from the right. When
		// little-endian, srcLen-1-srcIdx walks the source forward from index 0, which is the low
		// byte. A field longer than 8 bytes keeps only its 8 low-order bytes.
		while ((destIdx >= 0) && (srcIdx >= 0)) {
			if (isBigEndian)
				dest.put(destIdx,
						src.get(srcIdx--));
			else
				dest.put(destIdx,
						src.get(srcLen - 1 - srcIdx--));
			destIdx--;
		}

		// dest holds 8 bytes in big-endian order (the ByteBuffer default). flip resets the
		// position to 0 so getLong reads all eight.
		dest.flip();

		return dest.getLong();
	}

	public static long convertBi2Int(ByteBuffer source, int srcPos, int srcLen,
			boolean isBigEndian) {
		ByteBuffer src = ByteBuffer.wrap(source.array());
		src.position(srcPos);
		src = src.limit(srcPos + srcLen).slice();

		int srcIdx;
		int destIdx;
		int destLen = 8;

		ByteBuffer dest = ByteBuffer.allocate(destLen);

		srcIdx = srcLen - 1;
		destIdx = destLen - 1;

		// Zero-fills instead of sign-extending, so the field is read as unsigned. For example, FF
		// FE gives 65534 rather than -2. The copy loop below is the same as in convertFi2Int.
		for (int i = 0; i < destLen; i++) {
			dest.put((byte) 0x00);
		}

		while ((destIdx >= 0) && (srcIdx >= 0)) {
			if (isBigEndian)
				dest.put(destIdx,
						src.get(srcIdx--));
			else
				dest.put(destIdx,
						src.get(srcLen - 1 - srcIdx--));
			destIdx--;
		}

		dest.flip();

		return dest.getLong();
	}

	public static long convertPd2Int(ByteBuffer source, int srcPos, int srcLen)
			throws SortRuntimeException {
		ByteBuffer src = ByteBuffer.wrap(source.array());
		src.position(srcPos);
		// Position and limit mark the field within the wrapped array, and that window is what is
		// handed to BcdConverter. The length is checked against MAX_PD_LEN before the call.
		src.limit(srcPos + srcLen);

		if (srcLen > TypeMaxLength.MAX_PD_LEN.getValue()) {
			throw new SortRuntimeException(
					"invalid Packed decimal length detected : " + srcLen);
		}

		return BcdConverter.packedToDecimal(src, 0,null).longValue();
	}

	public static long convertZd2Int(ByteBuffer source, int srcPos, int srcLen)
			throws SortRuntimeException {
		ByteBuffer src = ByteBuffer.wrap(source.array());
		src.position(srcPos);
		// Handled the same way as the packed case: the field window is passed to BcdConverter
		// after the MAX_ZD_LEN check.
		src.limit(srcPos + srcLen);
	
		if (srcLen > TypeMaxLength.MAX_ZD_LEN.getValue()) {
			throw new SortRuntimeException(
					"invalid Zoned decimal length detected : " + srcLen);
		}

		return BcdConverter.zonedToDecimal(src, 0, null).longValue();
	}

	public static long convertAsl2Int(ByteBuffer source, int srcPos, int srcLen) {
		ByteBuffer src = ByteBuffer.wrap(source.array());
		src.position(srcPos);
		src = src.limit(srcPos + srcLen).slice();

		// Byte 0 is the sign and bytes 1..srcLen-1 are digits. Only the low nibble of each digit
		// is used, so ASCII digits 0x30..0x39 map to 0..9. For example, "-123" gives -123. A sign
		// other than ASCII minus counts as positive. srcLen must be at least 2 or get(1) throws.
		long val = src.get(1) & 0x0F;

		for (int i = 2; i < srcLen; i++) {
			val = val * 10 + (src.get(i) & 0x0F);
		}

		if (src.get(0) == ByteValue.ASCII_MINUS.getValue()) {
			val = -val;
		}

		return val;
	}

	public static long convertCsl2Int(ByteBuffer source, int srcPos, int srcLen) {
		ByteBuffer src = ByteBuffer.wrap(source.array());
		src.position(srcPos);
		src = src.limit(srcPos + srcLen).slice();

		// Same layout as convertAsl2Int. EBCDIC digits 0xF0..0xF9 have the same low nibbles, so
		// only the sign byte compared differs.
		long val = src.get(1) & 0x0F;

		for (int i = 2; i < srcLen; i++) {
			val = val * 10 + (src.get(i) & 0x0F);
		}

		if (src.get(0) == ByteValue.EBCDIC_MINUS.getValue()) {
			val = -val;
		}

		return val;
	}

	public static long convertAst2Int(ByteBuffer source, int srcPos, int srcLen) {
		ByteBuffer src = ByteBuffer.wrap(source.array());
		src.position(srcPos);
		src = src.limit(srcPos + srcLen).slice();

		// Trailing-sign layout: bytes 0..srcLen-2 are digits and the last byte is the sign. For
		// example, "123-" gives -123 and "123+" gives 123.
		long val = src.get(0) & 0x0F;

		for (int i = 1; i < srcLen - 1; i++) {
			val = val * 10 + (src.get(i) & 0x0F);
		}

		if (src.get(srcLen - 1) == ByteValue.ASCII_MINUS.getValue()) {
			val = -val;
		}

		return val;
	}

	public static long convertCst2Int(ByteBuffer source, int srcPos, int srcLen) {
		ByteBuffer src = ByteBuffer.wrap(source.array());
		src.position(srcPos);
		src = src.limit(srcPos + srcLen).slice();

		// Same trailing-sign parse as convertAst2Int, with the sign compared against EBCDIC minus.
		long val = src.get(0) & 0x0F;

		for (int i = 1; i < srcLen - 1; i++) {
			val = val * 10 + (src.get(i) & 0x0F);
		}

		if (src.get(srcLen - 1) == ByteValue.EBCDIC_MINUS.getValue()) {
			val = -val;
		}

		return val;
	}

	public static long convertCsf2Int(ByteBuffer source, int srcPos, int srcLen)
			throws SortRuntimeException {
		// The buffer is one byte longer than the 18-byte maximum. The copied digits therefore
		// always leave at least one freshly zeroed byte after them, which convertAst2Int below
		// reads as a non-minus trailing sign.
		ByteBuffer dest = ByteBuffer.allocate(TypeMaxLength.MAX_FS_LEN.getValue() + 1);

		ByteBuffer src = ByteBuffer.wrap(source.array());
		src.position(srcPos);
		src = src.limit(srcPos + srcLen).slice();

		if (srcLen > TypeMaxLength.MAX_FS_LEN.getValue()) {
			throw new SortRuntimeException(
					"invalid numeric length detected : " + srcLen);
		}

		long sign = 1;
		int i = srcLen - 1;
		// Scans leftward over ASCII digits until the first non-digit, and sets a negative sign
		// only if that byte is '-'. A byte with its high bit set widens to a negative int, which
		// Character.isDigit rejects. Anything left of the stopping byte is ignored, so "1-2"
		// parses as -2.
		while (i >= 0) {
			if (!Character.isDigit(src.get(i))) {
				if (src.get(i) == ByteValue.ASCII_MINUS.getValue()) {
					sign = -1;
				}
				break;
			}
			i--;
		}

		// A field whose last byte is not a digit has no trailing digits and yields 0.
		if (i == (srcLen - 1)) {
			return 0;
		}

		// Copies only the trailing digits to the start of dest. Example "  -42": i stops at 2, so
		// "42" is copied to dest[0..1]. convertAst2Int is then called with length 3 and treats
		// dest[2] (zero) as a plus sign, giving 42, and the sign makes the result -42.
		src.position(i + 1);
		src.limit(srcLen);
		dest.put(src);

		return sign * convertAst2Int(dest, 0, srcLen - i);
	}

	public static long convertUff2Int(ByteBuffer source, int srcPos, int srcLen)
			throws SortRuntimeException {
		ByteBuffer src = ByteBuffer.wrap(source.array());
		src.position(srcPos);
		src = src.limit(srcPos + srcLen).slice();

		if (srcLen > TypeMaxLength.MAX_UFF_LEN.getValue()) {
			throw new SortRuntimeException(
					"invalid numeric length detected : " + srcLen);
		}

		long val = 0;

		// Takes every ASCII digit in order and skips all other bytes. For example, "1,234.5" gives
		// 12345, so any decimal point is dropped rather than applied.
		for (int i = 0; i < srcLen; i++) {
			if (Character.isDigit(src.get(i))) {
				val = val * 10 + (src.get(i) - '0');
			}
		}

		return val;
	}

	public static long convertSff2Int(ByteBuffer source, int srcPos, int srcLen)
			throws SortRuntimeException {

		ByteBuffer src = ByteBuffer.wrap(source.array());
		src.position(srcPos);
		src = src.limit(srcPos + srcLen).slice();

		if (srcLen > TypeMaxLength.MAX_SFF_LEN.getValue()) {
			throw new SortRuntimeException(
					"invalid numeric length detected : " + srcLen);
		}

		long sign = 1;
		long val = 0;

		// Like convertUff2Int, but a '-' or ')' anywhere in the field makes the result negative.
		// For example, "(1,234)" gives -1234.
		for (int i = 0; i < srcLen; i++) {
			if (Character.isDigit(src.get(i))) {
				val = val * 10 + (src.get(i) - '0');
			} else if (src.get(i) == '-' || src.get(i) == ')') {
				sign = -1;
			}
		}

		return (sign * val);
	}

	public static ByteBuffer convertInt2Csf(long src, int destLen) {

		ByteBuffer dest = ByteBuffer.allocate(destLen);

		long sign = ((src >= 0) ? 1 : -1);
		int i;

		// Works on the magnitude; the sign is restored by the minus byte written below.
		src = (src > 0) ? src : (src * -1);

		// Writes ASCII digits right to left. The i <= 0 term forces one pass, so 0 still prints as
		// "0". Only the low destLen digits fit; higher ones are not written.
		for (i = 0; (i < destLen) && ((i <= 0) || (src != 0)); i++) {
			dest.put(destLen - 1 - i, (byte) (ByteValue.ASCII_ZERO.getValue() + (src % 10)));
			src = src / 10;
		}

		// Pads on the left with spaces. Absolute puts do not move the position, so these relative
		// puts start at index 0. Example 42 in 5 bytes: the digits sit at 3..4 and spaces fill
		// 0..2, giving "   42".
		if (sign >= 0) {
			if ((destLen - 1 - i >= 0)) {
				for (int j = 0; j < (destLen - i); j++) {
					dest.put(
							(byte) ByteValue.ASCII_SPACE.getValue());
				}
			}
		} else {
			// Negatives get one fewer space, and then '-' goes just left of the digits. Example
			// -42 in 5 bytes gives "  -42".
			if ((destLen - 1 - i - 1) >= 0) {
				for (int j = 0; j < (destLen - 1 - i); j++) {
					dest.put(
							(byte) ByteValue.ASCII_SPACE.getValue());
				}
			}
			if ((destLen - 1 - i) >= 0) {
				dest.put(destLen - 1 - i,
						(byte) ByteValue.ASCII_MINUS.getValue());
			}
		}

		// rewind returns the position to 0 after the relative space puts. The limit remains
		// destLen.
		return dest.rewind();
	}

	/**
	 * 정수를 이진수(Fixed Integer)로 바꾸기.
	 * 
	 * @param src
	 *            정수 값
	 * @param destLen
	 *            출력 문자열길이
	 * @param isBigEndian
	 *            순서(Big endian, Little endian)
	 * @return 이진수(Fixed Integer)
	 * @throws SortRuntimeException
	 */
	public static ByteBuffer convertInt2Fi(long src, int destLen,
			boolean isBigEndian) throws SortRuntimeException {
		boolean overflow = false;
		ByteBuffer dest = ByteBuffer.allocate(destLen);

		int srcIdx;
		int destIdx;
		int srcLen = 8;

		srcIdx = srcLen - 1;
		destIdx = destLen - 1;

		ByteBuffer temp = ByteBuffer.allocate(srcLen);

		// temp holds the 8 big-endian bytes of src, so temp[7] is the least significant byte.
		temp.putLong(src);
		temp.flip();
		
		// Copies from the least significant byte. Big-endian fills dest from its last index
		// backward, and little-endian fills from index 0 forward. When destLen < 8, the loop stops
		// with srcIdx >= 0 and the high bytes are left uncopied.
		while (destIdx >= 0 && srcIdx >= 0) {
			if (isBigEndian)
				dest.put(destIdx--, temp.array()[srcIdx--]);
			else
				dest.put(destLen - 1 - destIdx--, temp.array()[srcIdx--]);
		}

		if (src < 0) {
			// When destLen > 8, the extra most-significant bytes get the sign, 0xFF for negative
			// values.
			if (destIdx >= 0) {
				for (int i = 0; i < (destIdx + 1); i++) {
					dest.put(isBigEndian ? i : destLen - 1 - i, (byte) 0xFF);
				}
			}

			// Only a narrower field can overflow. The value fits in destLen bytes exactly when
			// shifting it right by destLen*8-1 leaves all sign bits (-1). Example: destLen 2 and
			// -32768 >> 15 = -1, so it fits.
			if (isBigEndian)
				overflow = srcIdx >= 0 && (src >> (destLen * 8 - 1)) != -1;
			else
				overflow = srcIdx >= 0 && (src >> (destLen * 8 - 1)) != -1;
		} else {
			// Non-negative values pad any extra high-order bytes with zeros.
			if (destIdx >= 0) {
				for (int i = 0; i < (destIdx + 1); i++) {
					dest.put(isBigEndian ? i : destLen - 1 - i, (byte) 0x00);
				}
			}

			// For a non-negative value the shift must leave 0. Example: destLen 2 gives 32767 >>
			// 15 = 0, which fits, but 40000 >> 15 = 1, which throws.
			if (isBigEndian)
				overflow = srcIdx >= 0 && (src >> (destLen * 8 - 1)) != 0;
			else
				overflow = srcIdx >= 0 && (src >> (destLen * 8 - 1)) != 0;
		}
		
		if (overflow)
			throw new SortRuntimeException(
					"overflow detected in convertInt2Fi method.");

		// Only absolute puts were used, so the position is still 0 and the buffer is ready to
		// read.
		return dest;
	}

	/**
	 * 정수를 이진수(Binary Integer)로 바꾸기.
	 * 
	 * @param src
	 *            정수 값
	 * @param destLen
	 *            출력 문자열길이
	 * @param isBigEndian
	 *            순서(Big endian, Little endian)
	 * @return 이진수(Binary Integer)
	 * @throws SortRuntimeException
	 */
	public static ByteBuffer convertInt2Bi(long src, int destLen,
			boolean isBigEndian) throws SortRuntimeException {
		boolean overflow = false;

		ByteBuffer dest = ByteBuffer.allocate(destLen);

		int srcIdx;
		int destIdx;
		int srcLen = 8;

		srcIdx = srcLen - 1;
		destIdx = destLen - 1;

		ByteBuffer temp = ByteBuffer.allocate(srcLen);

		temp.putLong(src);
		temp.flip();
		
		// Same low-byte-first copy as convertInt2Fi. Any extra high bytes below are zero-filled
		// whatever the sign.
		while (destIdx >= 0 && srcIdx >= 0) {
			if (isBigEndian)
				dest.put(destIdx--, temp.array()[srcIdx--]);
			else
				dest.put(destLen - 1 - destIdx--, temp.array()[srcIdx--]);
		}

		if (destIdx >= 0) {
			for (int i = 0; i < (destIdx + 1); i++) {
				dest.put(isBigEndian ? i : destLen - 1 - i, (byte) 0x00);
			}
		}

		// The overflow test looks only at the first uncopied byte, which must be 0x00 (or 0xFF
		// when negative). Example destLen 2: 40000 = 0x9C40 has temp[5] = 0 and is stored as 9C
		// 40. 70000 = 0x011170 has temp[5] = 0x01 and throws.
		if (isBigEndian) {
			if (src < 0) {
				overflow = srcIdx >= 0 && temp.array()[srcIdx] != (byte) 0xFF;
			} else {
				overflow = srcIdx >= 0 && temp.array()[srcIdx] != 0x00;
			}
		} else {
			if (src < 0) {
				overflow = srcIdx >= 0 && temp.array()[srcIdx] != (byte) 0xFF;
			} else {
				overflow = srcIdx >= 0 && temp.array()[srcIdx] != 0x00;
			}
		}
		
		if (overflow)
			throw new SortRuntimeException(
					"overflow detected in convertInt2Fi method.");
		
		return dest;
	}

	/**
	 * 정수를 ASCII Leading Sign(Apparent)로 바꾸기.
	 * 
	 * @param src
	 *            정수 값
	 * @param destLen
	 *            출력 문자열 길이
	 * @return ASCII Leading Sign(Apparent)
	 * @throws SortRuntimeException
	 */
	public static ByteBuffer convertInt2Asl(long src, int destLen)
			throws SortRuntimeException {
		ByteBuffer dest = ByteBuffer.allocate(destLen);

		int i = destLen - 1;
		if (destLen <= 0) {
			throw new SortRuntimeException(
					"invalid output length detected : " + destLen);
		}

		long sign = src;

		if (src < 0) {
			src = -src;
		}

		// Writes ASCII digits right-aligned and zero-fills the rest. Byte 0 is then overwritten by
		// the sign, so only destLen-1 digits survive. Example 42 with destLen 4 gives "+042", and
		// 0 gives "+000".
		while (src > 0 && i >= 0) {
			dest.put(i, (byte) (src % 10 + ByteValue.ASCII_ZERO.getValue()));
			src = src / 10;
			i--;
		}

		if (i >= 0) {
			for (int j = 0; j < (i + 1); j++) {
				dest.put(j, (byte) ByteValue.ASCII_ZERO.getValue());
			}
		}

		if (sign < 0) {
			dest.put(0, (byte) ByteValue.ASCII_MINUS.getValue());
		} else {
			dest.put(0, (byte) ByteValue.ASCII_PLUS.getValue());
		}

		return dest;
	}

	/**
	 * 정수를 EBCDIC Leading Sign(Apparent)로 바꾸기.
	 * 
	 * @param src
	 *            정수 값
	 * @param destLen
	 *            출력 문자열 길이
	 * @return EBCDIC Leading Sign(Apparent)
	 * @throws SortRuntimeException
	 */
	public static ByteBuffer convertInt2Csl(long src, int destLen)
			throws SortRuntimeException {
		ByteBuffer dest = ByteBuffer.allocate(destLen);

		int i = destLen - 1;
		if (destLen <= 0) {
			throw new SortRuntimeException(
					"invalid output length detected : " + destLen);
		}

		long sign = src;

		if (src < 0) {
			src = -src;
		}

		// Same layout as convertInt2Asl using EBCDIC codes. For example, digit 4 becomes 0xF4 and
		// the sign becomes 0x4E or 0x60.
		while (src > 0 && i >= 0) {
			dest.put(i, (byte) (src % 10 + ByteValue.EBCDIC_ZERO.getValue()));
			src = src / 10;
			i--;
		}

		if (i >= 0) {
			for (int j = 0; j < (i + 1); j++) {
				dest.put(j, (byte) ByteValue.EBCDIC_ZERO.getValue());
			}
		}

		if (sign < 0) {
			dest.put(0, (byte) ByteValue.EBCDIC_MINUS.getValue());
		} else {
			dest.put(0, (byte) ByteValue.EBCDIC_PLUS.getValue());
		}

		return dest;
	}

	public static ByteBuffer convertInt2Ast(long src, int destLen)
			throws SortRuntimeException {
		ByteBuffer dest = ByteBuffer.allocate(destLen);

		// Digits start one byte left of the end because the last byte is reserved for the trailing
		// sign. Example 42 with destLen 4 gives "042+".
		int i = destLen - 2;
		if (destLen <= 0) {
			throw new SortRuntimeException(
					"invalid output length detected : " + destLen);
		}

		long sign = src;

		if (src < 0) {
			src = -src;
		}

		while (src > 0 && i >= 0) {
			dest.put(i, (byte) (src % 10 + ByteValue.ASCII_ZERO.getValue()));
			src = src / 10;
			i--;
		}

		if (i >= 0) {
			for (int j = 0; j < (i + 1); j++) {
				dest.put(j, (byte) ByteValue.ASCII_ZERO.getValue());
			}
		}

		if (sign < 0) {
			dest.put(destLen - 1,
					(byte) ByteValue.ASCII_MINUS.getValue());
		} else {
			dest.put(destLen - 1,
					(byte) ByteValue.ASCII_PLUS.getValue());
		}

		return dest;
	}

	public static ByteBuffer convertInt2Cst(long src, int destLen)
			throws SortRuntimeException {
		ByteBuffer dest = ByteBuffer.allocate(destLen);

		// Same trailing-sign layout as convertInt2Ast using EBCDIC zero and sign codes.
		int i = destLen - 2;
		if (destLen <= 0) {
			throw new SortRuntimeException(
					"invalid output length detected : " + destLen);
		}
		long sign = src;

		if (src < 0) {
			src = -src;
		}

		while (src > 0 && i >= 0) {
			dest.put(i, (byte) (src % 10 + ByteValue.EBCDIC_ZERO.getValue()));
			src = src / 10;
			i--;
		}

		if (i >= 0) {
			for (int j = 0; j < (i + 1); j++) {
				dest.put(j, (byte) ByteValue.EBCDIC_ZERO.getValue());
			}
		}

		if (sign < 0) {
			dest.put(destLen - 1,
					(byte) ByteValue.EBCDIC_MINUS.getValue());
		} else {
			dest.put(destLen - 1,
					(byte) ByteValue.EBCDIC_PLUS.getValue());
		}

		return dest;
	}

	/**
	 * 정수를 신장형(Packed Decimal)로 바꾸기.
	 * 
	 * @param src
	 *            정수 값
	 * @param destLen
	 *            출력 문자열 길이
	 * @return 신장형(Packed Decimal)
	 * @throws SortRuntimeException
	 */
	public static ByteBuffer convertInt2Pd(long src, int destLen)
			throws SortRuntimeException {
		ByteBuffer dest = ByteBuffer.allocate(destLen);

		if (destLen <= 0) {
			throw new SortRuntimeException(
					"invalid output length detected : " + destLen);
		}

		long sign = src;

		if (src < 0) {
			src = -src;
		}

		int i = destLen - 1;

		// The last byte holds the lowest digit in its high nibble and the sign nibble (C or D) in
		// its low nibble.
		if (sign < 0) {
			dest.put(i--, (byte) ((src % 10) << 4 | ByteValue.PD_NEGATIVE_SUFFIX.getValue()));
		} else {
			dest.put(i--, (byte) ((src % 10) << 4 | ByteValue.PD_POSITIVE_SUFFIX.getValue()));
		}
		src = src / 10;

		// Each earlier byte takes the next digit in its low nibble and the one after in its high
		// nibble. Example -1234 with destLen 3: 4D, then 23, then 01, giving 01 23 4D. Digits
		// beyond destLen bytes are not stored, and the unused leading bytes are zeroed.
		while (src > 0 && i >= 0) {
			dest.put(i, (byte) ((src % 10) & 0xF));
			src = src / 10;

			if (src > 0) {
				dest.put(i, (byte) (dest.get(i) | ((src % 10) << 4)));
				src = src / 10;
			}
			i--;
		}

		if (i >= 0) {
			for (int j = 0; j < (i + 1); j++) {
				dest.put(j, (byte) 0x00);
			}
		}

		return dest;
	}

	public static ByteBuffer convertInt2Pdf(long src, int destLen)
			throws SortRuntimeException {
		ByteBuffer dest = ByteBuffer.allocate(destLen);

		if (destLen <= 0) {
			throw new SortRuntimeException(
					"invalid output length detected : " + destLen);
		}

		long sign = src;

		if (src < 0) {
			src = -src;
		}

		int i = destLen - 1;

		// Identical to convertInt2Pd except that positive values use the F sign nibble instead of
		// C.
		if (sign < 0) {
			dest.put(i--, (byte) ((src % 10) << 4 | ByteValue.PD_NEGATIVE_SUFFIX.getValue()));
		} else {
			dest.put(i--, (byte) ((src % 10) << 4 | ByteValue.PDF_POSITIVE_SUFFIX.getValue()));
		}
		src = src / 10;

		while (src > 0 && i >= 0) {
			dest.put(i, (byte) ((src % 10) & 0xF));
			src = src / 10;

			if (src > 0) {
				dest.put(i, (byte) (dest.get(i) | ((src % 10) << 4)));
				src = src / 10;
			}
			i--;
		}

		if (i >= 0) {
			for (int j = 0; j < (i + 1); j++) {
				dest.put(j, (byte) 0x00);
			}
		}

		return dest;
	}

	public static ByteBuffer convertInt2Zd(long src, int destLen)
			throws SortRuntimeException {
		int i = destLen - 1;
		ByteBuffer dest = ByteBuffer.allocate(destLen);

		if (destLen <= 0) {
			throw new SortRuntimeException(
					"invalid output length detected : " + destLen);
		}

		long sign = src;

		if (src < 0) {
			src = -src;
		}

		// The do-while writes at least one digit, so 0 becomes 0x30. Each byte is zone 3 plus the
		// digit, for example 4 becomes 0x34.
		do {
			dest.put(i--, (byte) (0x30 | (src % 10)));
		} while ((src = src / 10) > 0 && i >= 0);

		// A negative value gets 0x40 ORed into the last byte's zone, turning 0x3d into 0x7d, which
		// checkZdIsNegative reads as negative. Example -42 with destLen 3 gives 30 34 72.
		if (sign < 0) {
			dest.put(destLen - 1,
					(byte) (dest.get(destLen - 1) | 0x40));
		}

		if (i >= 0) {
			for (int j = 0; j < (i + 1); j++) {
				dest.put(j, (byte) 0x30);
			}
		}
		return dest;
	}

	public static ByteBuffer convertZd2Fi(ByteBuffer source, int srcPos,
			int srcLen, int destLen, boolean isBigEndian)
					throws SortRuntimeException {
		// Parses to a long and re-encodes as FI, so convertInt2Fi's overflow check applies to the
		// destination width.
		long val = convertZd2Int(source, srcPos, srcLen);

		return convertInt2Fi(val, destLen, isBigEndian);
	}

	public static ByteBuffer convertPd2Fi(ByteBuffer source, int srcPos,
			int srcLen, int destLen, boolean isBigEndian)
					throws SortRuntimeException {
		// Parses the packed field to a long, then re-encodes it as FI at the destination width, so
		// convertInt2Fi's overflow check applies.
		long val = convertPd2Int(source, srcPos, srcLen);

		return convertInt2Fi(val, destLen, isBigEndian);
	}

	public static ByteBuffer convertPd2Bi(ByteBuffer source, int srcPos,
			int srcLen, int destLen, boolean isBigEndian)
					throws SortRuntimeException {
		// Re-encodes as BI, so only the byte test in convertInt2Bi guards against overflow.
		long val = convertPd2Int(source, srcPos, srcLen);

		return convertInt2Bi(val, destLen, isBigEndian);
	}

	public static ByteBuffer convertZd2Bi(ByteBuffer source, int srcPos,
			int srcLen, int destLen, boolean isBigEndian)
					throws SortRuntimeException {
		// Parses the zoned field to a long, then re-encodes it as BI with convertInt2Bi's byte
		// test.
		long val = convertZd2Int(source, srcPos, srcLen);

		return convertInt2Bi(val, destLen, isBigEndian);
	}

	static void convertCsl2Pd(ByteBuffer source, int srcPos, int srcLen,
			int destLen) {
		ByteBuffer src = ByteBuffer.wrap(source.array());
		int srcIdx = srcLen - 1;
		int destIdx = destLen - 1;

		ByteBuffer dest = ByteBuffer.allocate(destLen);

		while (destIdx >= 0 && srcIdx > 0) {
			if (destIdx == destLen - 1) {
				if (src.get(0) == ByteValue.EBCDIC_MINUS.getValue()) {
					dest.put(destIdx--,
							(byte) (src.get(srcIdx--) << 4 | ByteValue.PD_NEGATIVE_SUFFIX.getValue()));
				} else {
					dest.put(destIdx--,
							(byte) (src.get(srcIdx--) << 4 | ByteValue.PD_POSITIVE_SUFFIX.getValue()));
				}
			} else {
				dest.put(destIdx, (byte) (src.get(srcIdx--) & 0x0F));
				if (srcIdx > 0) {
					dest.put(destIdx,
							(byte) (dest.get(destIdx) | (src.get(srcIdx--) << 4)));
					destIdx--;
				}
			}
		}

		if (destIdx >= 0) {
			for (int i = 0; i < (destIdx + 1); i++) {
				dest.put(i, (byte) 0x30);
			}
		}
	}

	public static ByteBuffer convertCsl2Fi(ByteBuffer source, int srcPos,
			int srcLen, int destLen, boolean isBigEndian)
					throws SortRuntimeException {
		// The CSL parse needs a sign byte plus at least one digit. Overflow is then checked by
		// convertInt2Fi.
		long val = convertCsl2Int(source, srcPos, srcLen);

		return convertInt2Fi(val, destLen, isBigEndian);
	}

	public static ByteBuffer convertCsl2Bi(ByteBuffer source, int srcPos,
			int srcLen, int destLen, boolean isBigEndian)
					throws SortRuntimeException {
		// Parses CSL to a long, then encodes it as BI at the destination width with
		// convertInt2Bi's overflow test.
		long val = convertCsl2Int(source, srcPos, srcLen);

		return convertInt2Bi(val, destLen, isBigEndian);
	}

	static void convertCsl2Zd(ByteBuffer source, int srcPos, int srcLen,
			int destLen) throws SortRuntimeException {
		ByteBuffer src = ByteBuffer.wrap(source.array());

		ByteBuffer dest = ByteBuffer.allocate(destLen);
		if (destLen <= 0) {
			throw new SortRuntimeException(
					"invalid output length detected : " + destLen);
		}

		if (srcLen <= 0) {
			throw new SortRuntimeException(
					"invalid source length detected : " + srcLen);
		}

		int srcIdx = srcLen - 1;
		int destIdx = destLen - 1;

		while (destIdx >= 0 && srcIdx > 0) {
			if (destIdx == destLen - 1) {
				if (src.get(0) == ByteValue.EBCDIC_MINUS.getValue()) {
					dest.put(destIdx--,
							(byte) (src.get(srcIdx--) | 0x40));
				} else {
					dest.put(destIdx--,
							(byte) (0x30 | (src.get(srcIdx--) & 0x0F)));
				}
			} else {
				dest.put(destIdx--,
						(byte) (0x30 | (src.get(srcIdx--) & 0x0F)));
			}
		}

		if (destIdx >= 0) {
			for (int i = 0; i < (destIdx + 1); i++) {
				dest.put(i, (byte) 0x30);
			}
		}
	}

	public static ByteBuffer convertFi2Csl(ByteBuffer source, int srcPos,
			int srcLen, boolean isBigEndian) {
		ByteBuffer src = ByteBuffer.wrap(source.array());
		// Parses as signed FI, then renders the decimal text. The sign byte uses the EBCDIC
		// constants, and the digits are String.getBytes output in the platform default charset.
		long num = convertFi2Int(src, srcPos, srcLen, isBigEndian);

		ByteBuffer dest;

		// "123" gives 4 bytes: sign plus 3 digits.
		if (num >= 0) {
			dest = ByteBuffer.allocate(String.valueOf(num).length() + 1);

			dest.put((byte) ByteValue.EBCDIC_PLUS.getValue());
			dest.put(String.valueOf(num).getBytes());
		} else {
			// For a negative value, String.valueOf already counts the '-'. That slot holds the
			// sign byte, and substring(1) drops the '-' from the digits.
			dest = ByteBuffer.allocate(String.valueOf(num).length());

			dest.put((byte) ByteValue.EBCDIC_MINUS.getValue());
			dest.put(String.valueOf(num).substring(1).getBytes());
		}
		// Relative puts leave the position at the end of the buffer.
		return dest;
	}

	public static ByteBuffer convertBi2Csl(ByteBuffer source, int srcPos,
			int srcLen, boolean isBigEndian) {
		ByteBuffer src = ByteBuffer.wrap(source.array());
		long num = convertBi2Int(src, srcPos, srcLen, isBigEndian);

		// BI is unsigned here, so the sign byte is always plus.
		ByteBuffer dest = ByteBuffer.allocate(String.valueOf(num).length() + 1);
		dest.put((byte) ByteValue.EBCDIC_PLUS.getValue());
		dest.put(String.valueOf(num).getBytes());
		
		return dest;
	}

	public static ByteBuffer convertPd2Csl(ByteBuffer source, int srcLen) {
		int destIdx = 0;
		// Reads packed bytes from index 0 of the backing array.
		ByteBuffer src = ByteBuffer.wrap(source.array());
		// Buffer size is 2*srcLen: one sign byte, two digits for each leading byte, and one digit
		// from the last byte's high nibble.
		ByteBuffer dest = ByteBuffer.allocate((1 + (srcLen - 1) * 2 + 1)); // sign + digits

		if (checkPdIsNegative(src.get(srcLen - 1))) {
			dest.put(destIdx++, (byte) ByteValue.EBCDIC_MINUS.getValue());
		} else {
			dest.put(destIdx++, (byte) ByteValue.EBCDIC_PLUS.getValue());
		}

		int i;
		// Each leading byte yields its high nibble and then its low nibble as 0x30-range digits.
		// The loop ends with i = srcLen-1, so the line after it reads only the high nibble of the
		// last byte. Example 01 23 4D gives minus followed by 0,1,2,3,4.
		for (i = 0; i < (srcLen - 1); i++) {
			dest.put(destIdx++,
					(byte) (0x30 | (((src.get(i) >> 4) & 0x0F))));
			dest.put(destIdx++, (byte) (0x30 | ((src.get(i) & 0x0F))));
		}
		dest.put(destIdx++, (byte) (0x30 | (((src.get(i) >> 4) & 0x0F))));

		return dest;
	}

	public static ByteBuffer convertZd2Csl(ByteBuffer source, int srcLen) {
		// Reads from index 0 of the backing array. The sign comes from the zone of the last byte.
		ByteBuffer src = ByteBuffer.wrap(source.array());
		ByteBuffer dest = ByteBuffer.allocate(srcLen + 1);

		if (checkZdIsNegative(src.get(srcLen - 1))) {
			dest.put((byte) ByteValue.EBCDIC_MINUS.getValue());
		} else {
			dest.put((byte) ByteValue.EBCDIC_PLUS.getValue());
		}

		for (int i = 0; i < srcLen; i++) {
			// Digits are written by absolute index 1..srcLen after the sign at 0. Each digit is
			// its low nibble with a 0x30 zone, so a sign-zoned last byte such as 0x74 becomes
			// 0x34.
			dest.put(i + 1, (byte) ((src.get(i) & 0x0F) | 0x30));
		}

		return dest;
	}

	public static ByteBuffer convertFi2Bi(ByteBuffer source, int srcPos,
			int srcLen, int destLen, boolean isBigEndian)
					throws SortRuntimeException {
		ByteBuffer src = ByteBuffer.wrap(source.array());
		// The value is read as signed FI and written as unsigned BI, so negative values go through
		// convertInt2Bi's 0xFF overflow test.
		long val = convertFi2Int(src, srcPos, srcLen, isBigEndian);
		return convertInt2Bi(val, destLen, isBigEndian);
	}

	public static ByteBuffer convertFi2Pd(ByteBuffer source, int srcPos,
			int srcLen, int destLen, boolean isBigEndian)
					throws SortRuntimeException {
		// Both lengths are validated before parsing, so bad widths fail before the source is read.
		if (destLen <= 0) {
			throw new SortRuntimeException(
					"invalid output length detected : " + destLen);
		}
		if (srcLen <= 0) {
			throw new SortRuntimeException(
					"invalid source length detected : " + srcLen);
		}
		ByteBuffer src = ByteBuffer.wrap(source.array());

		long num = convertFi2Int(src, srcPos, srcLen, isBigEndian);

		return convertInt2Pd(num, destLen);
	}

	public static ByteBuffer convertFi2Pdf(ByteBuffer source, int srcPos,
			int srcLen, int destLen, boolean isBigEndian)
					throws SortRuntimeException {
		// Validates both lengths first, then parses FI to a long and encodes it as PDF.
		if (destLen <= 0) {
			throw new SortRuntimeException(
					"invalid output length detected : " + destLen);
		}
		if (srcLen <= 0) {
			throw new SortRuntimeException(
					"invalid source length detected : " + srcLen);
		}

		ByteBuffer src = ByteBuffer.wrap(source.array());

		long num = convertFi2Int(src, srcPos, srcLen, isBigEndian);

		return convertInt2Pdf(num, destLen);
	}

	public static ByteBuffer convertFi2Zd(ByteBuffer source, int srcPos,
			int srcLen, int destLen, boolean isBigEndian)
					throws SortRuntimeException {
		// Validates both lengths first, then parses FI to a long and encodes it as zoned decimal.
		if (destLen <= 0) {
			throw new SortRuntimeException(
					"invalid output length detected : " + destLen);
		}
		if (srcLen <= 0) {
			throw new SortRuntimeException(
					"invalid source length detected : " + srcLen);
		}

		ByteBuffer src = ByteBuffer.wrap(source.array());

		long num = convertFi2Int(src, srcPos, srcLen, isBigEndian);

		return convertInt2Zd(num, destLen);
	}

	public static ByteBuffer convertZd2Pd(ByteBuffer source, int srcPos,
			int srcLen, int destLen) throws SortRuntimeException {
		if (destLen <= 0) {
			throw new SortRuntimeException(
					"invalid output length detected : " + destLen);
		}
		if (srcLen <= 0) {
			throw new SortRuntimeException(
					"invalid source length detected : " + srcLen);
		}

		int srcIdx = srcLen - 1;
		int destIdx = destLen - 1;
		// Unlike the parsers, this wraps with srcPos and srcLen, so the slice starts at the field.
		ByteBuffer src = ByteBuffer.wrap(source.array(), srcPos, srcLen).slice();
		ByteBuffer dest = ByteBuffer.allocate(destLen);

		// The last zoned digit becomes the high nibble of the last packed byte, paired with a sign
		// taken from its zone. Shifting left by 4 and masking with 0xF0 keeps just that digit.
		if (checkZdIsNegative(src.get(srcIdx))) {
			dest.put(destIdx--,
					(byte) (ByteValue.PD_NEGATIVE_SUFFIX.getValue() | ((src.get(srcIdx--) << 4) & 0x00F0)));
		} else {
			dest.put(destIdx--,
					(byte) (ByteValue.PD_POSITIVE_SUFFIX.getValue() | ((src.get(srcIdx--) << 4) & 0x00F0)));
		}
		// The remaining digits pair up from the right as (left digit, right digit) per byte. When
		// srcLen is even, one digit is left over at index 0 and is stored alone in a low nibble.
		// Example "1234": 4C, then 23, then 01. Example "12345": 5C, 34, 12. Extra leading dest
		// bytes are zeroed, and digits that do not fit are not stored.
		while (destIdx >= 0 && srcIdx >= 0) {
			if (srcIdx == 0 && ((srcLen % 2) == 0)) {
				dest.put(destIdx--, (byte) (src.get(srcIdx--) & 0x0F));
			} else {
				dest.put(destIdx--, (byte) (((src.get(srcIdx - 1) << 4) & 0x00F0)
						| (src.get(srcIdx) & 0x000F)));
				srcIdx -= 2;
			}
		}

		if (destIdx >= 0) {
			for (int i = 0; i < (destIdx + 1); i++) {
				dest.put(i, (byte) 0x00);
			}
		}

		return dest;
	}

	public static ByteBuffer convertZd2Pdf(ByteBuffer source, int srcPos,
			int srcLen, int destLen) throws SortRuntimeException {
		if (destLen <= 0) {
			throw new SortRuntimeException(
					"invalid output length detected : " + destLen);
		}
		if (srcLen <= 0) {
			throw new SortRuntimeException(
					"invalid source length detected : " + srcLen);
		}

		int srcIdx = srcLen - 1;
		int destIdx = destLen - 1;

		ByteBuffer src = ByteBuffer.wrap(source.array(), srcPos, srcLen).slice();
		ByteBuffer dest = ByteBuffer.allocate(destLen);

		// Same nibble packing as convertZd2Pd, but positive values take the F sign nibble.
		if (checkZdIsNegative(src.get(srcIdx))) {
			dest.put(destIdx--,
					(byte) (ByteValue.PD_NEGATIVE_SUFFIX.getValue() | ((src.get(srcIdx--) << 4) & 0x00F0)));
		} else {
			dest.put(destIdx--,
					(byte) (ByteValue.PDF_POSITIVE_SUFFIX.getValue() | ((src.get(srcIdx--) << 4) & 0x00F0)));
		}

		while (destIdx >= 0 && srcIdx >= 0) {
			if (srcIdx == 0 && ((srcLen % 2) == 0)) {
				dest.put(destIdx--, (byte) (src.get(srcIdx--) & 0x0F));
			} else {
				dest.put(destIdx--, (byte) (((src.get(srcIdx - 1) << 4) & 0x00F0)
						| (src.get(srcIdx) & 0x000F)));
				srcIdx -= 2;
			}
		}

		if (destIdx >= 0) {
			for (int i = 0; i < (destIdx + 1); i++) {
				dest.put(i, (byte) 0x00);
			}
		}

		return dest;
	}

	public static ByteBuffer convertPd2Pdf(ByteBuffer source, int srcPos,
			int srcLen, int destLen) throws SortRuntimeException {
		ByteBuffer src = ByteBuffer.wrap(source.array());
		// Goes through a long only to replace the sign nibble. PD fields longer than 10 bytes
		// throw in convertPd2Int.
		long val = convertPd2Int(src, srcPos, srcLen);

		return convertInt2Pdf(val, destLen);
	}

	public static ByteBuffer convertPd2Zd(ByteBuffer source, int srcPos,
			int srcLen, int destLen) throws SortRuntimeException {
		if (destLen <= 0) {
			throw new SortRuntimeException(
					"invalid output length detected : " + destLen);
		}
		if (srcLen <= 0) {
			throw new SortRuntimeException(
					"invalid source length detected : " + srcLen);
		}

		int srcIdx = srcLen - 1;
		int destIdx = destLen - 1;

		ByteBuffer src = ByteBuffer.wrap(source.array(), srcPos, srcLen).slice();
		ByteBuffer dest = ByteBuffer.allocate(destLen);

		// The last packed byte's high nibble becomes the last zoned digit. A negative sign nibble
		// gives it the 0x70 zone and any other gives 0x30.
		if (checkPdIsNegative(src.get(srcIdx))) {
			dest.put(destIdx--,
					(byte) (ByteValue.ZD_NEGATIVE_PREFIX_MF.getValue() | ((src.get(srcIdx--) >> 4) & 0x0F)));
		} else {
			dest.put(destIdx--,
					(byte) (0x30 | ((src.get(srcIdx--) >> 4) & 0x0F)));
		}

		// Each earlier packed byte yields its low and then its high nibble, filling dest right to
		// left. The break stops between the two nibbles when dest is full. Example 01 23 4D with
		// destLen 5 gives 30 31 32 33 74.
		while (destIdx >= 0 && srcIdx >= 0) {
			dest.put(destIdx--, (byte) (0x30 | (src.get(srcIdx) & 0x0F)));

			if (destIdx < 0) {
				break;
			}
			dest.put(destIdx--, (byte) (0x30 | ((src.get(srcIdx) >> 4) & 0x0F)));
			srcIdx--;
		}

		if (destIdx >= 0) {
			for (int i = 0; i < (destIdx + 1); i++) {
				dest.put(i, (byte) 0x30);
			}
		}

		return dest;
	}

	public static ByteBuffer convertBi2Pd(ByteBuffer source, int srcPos,
			int srcLen, int destLen, boolean isBigEndian)
					throws SortRuntimeException {
		// BI is read unsigned and then encoded as signed packed decimal.
		return convertInt2Pd(convertBi2Int(source, srcPos, srcLen, isBigEndian), destLen);
	}

	public static ByteBuffer convertBi2Pdf(ByteBuffer source, int srcPos,
			int srcLen, int destLen, boolean isBigEndian)
					throws SortRuntimeException {
		return convertInt2Pdf(convertBi2Int(source, srcPos, srcLen, isBigEndian), destLen);
	}

	public static ByteBuffer convertBi2Zd(ByteBuffer source, int srcPos,
			int srcLen, int destLen, boolean isBigEndian)
					throws SortRuntimeException {
		return convertInt2Zd(convertBi2Int(source, srcPos, srcLen, isBigEndian), destLen);
	}

	public static ByteBuffer convertBi2Fi(ByteBuffer source, int srcPos,
			int srcLen, int destLen, boolean isBigEndian)
					throws SortRuntimeException {
		// Reads BI unsigned and writes FI signed with the same byte order. convertInt2Fi's shift
		// test decides overflow at destLen.
		long num = convertBi2Int(source, srcPos, srcLen, isBigEndian);

		return convertInt2Fi(num, destLen, isBigEndian);
	}
	
	public static String ConvertHexStringToString(String s) {
		int len = s.length();
		byte[] data = new byte[len / 2];
		// Every two hex characters become one byte, high nibble first. For example, "4142" gives
		// bytes 0x41 0x42. An odd length makes charAt(i+1) throw, and a non-hex character makes
		// Character.digit return -1, which corrupts that byte.
		for (int i = 0; i < len; i += 2) {
			data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
		}
			// The bytes are decoded with the platform default charset.
			return new String(data);
	}
}
