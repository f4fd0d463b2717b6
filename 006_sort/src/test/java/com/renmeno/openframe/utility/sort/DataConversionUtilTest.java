/*
 * Checks DataConversionUtil, which converts long values to and from sort-field formats and
 * converts fields from one format to another straight out of a record buffer. The formats include
 * zoned, packed and binary numbers, leading and trailing signs and formatted numbers. Cases cover
 * round trips, exact byte layouts, byte order, reads at a nonzero offset, and the exceptions
 * raised for unsupported types, overflow and bad digits.
 */
package com.renmeno.openframe.utility.sort;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.renmeno.openframe.base.exceptions.OFBaseIllegalArgumentException;
import com.renmeno.openframe.utility.sort.exception.SortRuntimeException;
import com.renmeno.openframe.utility.sort.field.SortEnums.DataType;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

class DataConversionUtilTest {

	// reads the field at offset 3 of a record, behind three bytes of other data
	private static long read(DataType fmt, byte[] field) {
		// The buffer has five bytes beyond the field: three hold the prefix and two stay zero
		// after the field, so the field does not sit at the end of the buffer.
		ByteBuffer record = ByteBuffer.allocate(field.length + 5).put("XYZ".getBytes()).put(field);
		// The final argument true selects big-endian binary fields; false selects little-endian,
		// as the later test shows.
		return DataConversionUtil.convertFmt2Int(fmt, record, 3, field.length, true);
	}

	@Test
	void formatsRoundTrip() {
		DataType[] fmts = { DataType.DATA_TYPE_ZD, DataType.DATA_TYPE_PD, DataType.DATA_TYPE_FI, DataType.DATA_TYPE_CSF,
				DataType.DATA_TYPE_ASL, DataType.DATA_TYPE_CSL, DataType.DATA_TYPE_AST, DataType.DATA_TYPE_CST };
		for (DataType fmt : fmts) {
			// Each format must give back both a positive and a negative value from a six-byte
			// field.
			for (long v : new long[] { 123, -45 }) {
				byte[] field = DataConversionUtil.convertInt2Fmt(fmt, v, 6, true).array();
				assertEquals(v, read(fmt, field), fmt + " " + v);
			}
		}
		// BI is unsigned big-endian and right-aligned in its field.
		assertArrayEquals(new byte[] { 0, 0, 0, 5 }, DataConversionUtil.convertInt2Fmt(DataType.DATA_TYPE_BI, 5, 4, true).array());
		// FI is two's complement: -45 in two bytes is 0xFFD3.
		assertArrayEquals(new byte[] { -1, -45 }, DataConversionUtil.convertInt2Fmt(DataType.DATA_TYPE_FI, -45, 2, true).array());
		// A ten-byte field is wider than a long, so it is zero-filled on the left.
		assertArrayEquals(new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 5 }, DataConversionUtil.convertInt2Fmt(DataType.DATA_TYPE_FI, 5, 10, true).array());
		assertArrayEquals(new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 5 }, DataConversionUtil.convertInt2Fmt(DataType.DATA_TYPE_BI, 5, 10, true).array());
		// Zoned decimal carries the sign in the last byte together with the final digit.
		assertArrayEquals("0012u".getBytes(), DataConversionUtil.convertInt2Fmt(DataType.DATA_TYPE_ZD, -125, 5, true).array());
		// Packed decimal: the digits 00125 in nibbles, then the sign nibble D for negative.
		assertArrayEquals(new byte[] { 0x00, 0x12, 0x5D }, DataConversionUtil.convertInt2Fmt(DataType.DATA_TYPE_PD, -125, 3, true).array());
		// CSF right-justifies the signed number behind leading blanks.
		assertArrayEquals("  -125".getBytes(), DataConversionUtil.convertInt2Fmt(DataType.DATA_TYPE_CSF, -125, 6, true).array());
		assertEquals(5, read(DataType.DATA_TYPE_BI, new byte[] { 0x00, 0x05 }));
		// BI reads as unsigned, so 0xFFFF is 65535, not -1.
		assertEquals(65535, read(DataType.DATA_TYPE_BI, new byte[] { (byte) 0xFF, (byte) 0xFF }));
		assertEquals(123, read(DataType.DATA_TYPE_CSF, "   123".getBytes()));
		// Formatted numbers ignore the comma, and SFF reads parentheses as a minus sign.
		assertEquals(1234, read(DataType.DATA_TYPE_UFF, "1,234".getBytes()));
		assertEquals(-1234, read(DataType.DATA_TYPE_SFF, "(1,234)".getBytes()));
	}

	@Test
	void littleEndianFieldsHoldTheLowOrderBytes() {
		// 98765 is 0x0181CD; little-endian order stores the low byte first.
		byte[] cd810100 = { (byte) 0xCD, (byte) 0x81, 0x01, 0x00 };
		for (DataType fmt : new DataType[] { DataType.DATA_TYPE_FI, DataType.DATA_TYPE_BI }) {
			assertArrayEquals(cd810100, DataConversionUtil.convertInt2Fmt(fmt, 98765, 4, false).array(), fmt.toString());
			assertEquals(98765, DataConversionUtil.convertFmt2Int(fmt, ByteBuffer.wrap(cd810100), 0, 4, false), fmt.toString());
		}
		byte[] minusTwo = DataConversionUtil.convertInt2Fmt(DataType.DATA_TYPE_FI, -2, 4, false).array();
		// -2 in little-endian two's complement: the low byte 0xFE, then 0xFF in the rest.
		assertArrayEquals(new byte[] { (byte) 0xFE, -1, -1, -1 }, minusTwo);
		assertEquals(-2, DataConversionUtil.convertFmt2Int(DataType.DATA_TYPE_FI, ByteBuffer.wrap(minusTwo), 0, 4, false));
		// -70000 does not fit in 16 signed bits, whatever the byte order.
		assertThrows(SortRuntimeException.class, () -> DataConversionUtil.convertInt2Fmt(DataType.DATA_TYPE_FI, -70000, 2, false));
	}

	@Test
	void directConversionsReadTheFieldAtItsOffset() {
		ByteBuffer rec = ByteBuffer.wrap("XYZ12345".getBytes());
		// "12345" read at offset 3 for 5 bytes packs to 00 12 34 5C: a leading zero nibble fills
		// out four bytes and C marks positive, while the Pdf form ends in F for unsigned.
		assertArrayEquals(new byte[] { 0x00, 0x12, 0x34, 0x5C }, DataConversionUtil.convertZd2Pd(rec, 3, 5, 4).array());
		assertArrayEquals(new byte[] { 0x00, 0x12, 0x34, 0x5F }, DataConversionUtil.convertZd2Pdf(rec, 3, 5, 4).array());
		// The last zoned byte "B" carries the digit 2 with a positive sign, which gives 12
		// followed by 2C.
		assertArrayEquals(new byte[] { 0x12, 0x2C }, DataConversionUtil.convertZd2Pd(ByteBuffer.wrap("XYZ12B".getBytes()), 3, 3, 2).array());
		// Packed 12 3D is -123; widened to four zoned bytes, it gains a leading 0 and its sign
		// moves into the last byte.
		assertArrayEquals("012s".getBytes(), DataConversionUtil.convertPd2Zd(ByteBuffer.wrap(new byte[] { 'X', 0x12, 0x3D }), 1, 2, 4).array());
		// Sign byte 0x60 means minus and 0x4E means plus; the digit bytes 0xF4 0xF5 read as 45, so
		// -45 becomes FF D3 and +45 becomes 00 2D.
		assertArrayEquals(new byte[] { -1, -45 }, DataConversionUtil.convertCsl2Fi(ByteBuffer.wrap(new byte[] { 'X', 0x60, (byte) 0xF4, (byte) 0xF5 }), 1, 3, 2, true).array());
		assertArrayEquals(new byte[] { 0, 45 }, DataConversionUtil.convertCsl2Bi(ByteBuffer.wrap(new byte[] { 'X', 0x4E, (byte) 0xF4, (byte) 0xF5 }), 1, 3, 2, true).array());
	}

	@Test
	void binaryToLeadingSignAndUnsignedBinary() {
		ByteBuffer fi = ByteBuffer.wrap(new byte[] { 'X', -1, -45, 0, 0 });
		// Fi2Csl takes no output length; the result holds one sign byte followed by just the
		// digits, so -45 gives three bytes.
		assertArrayEquals(new byte[] { 0x60, '4', '5' }, DataConversionUtil.convertFi2Csl(fi, 1, 2, true).array());
		// Zero gets the plus sign byte.
		assertArrayEquals(new byte[] { 0x4E, '0' }, DataConversionUtil.convertFi2Csl(fi, 3, 2, true).array());
		ByteBuffer bi = ByteBuffer.wrap(new byte[] { (byte) 0xFF });
		// The one-byte BI 0xFF is 255 because BI is unsigned.
		assertArrayEquals(new byte[] { 0x4E, '2', '5', '5' }, DataConversionUtil.convertBi2Csl(bi, 0, 1, true).array());
		assertArrayEquals("255".getBytes(), DataConversionUtil.convertBi2Zd(bi, 0, 1, 3, true).array());
		// 255 packed in two bytes is the digits 2 and 5, then 5 with the sign C, or F for the
		// unsigned form.
		assertArrayEquals(new byte[] { 0x25, 0x5C }, DataConversionUtil.convertBi2Pd(bi, 0, 1, 2, true).array());
		assertArrayEquals(new byte[] { 0x25, 0x5F }, DataConversionUtil.convertBi2Pdf(bi, 0, 1, 2, true).array());
	}

	@Test
	void rejectsBadDataAndOverflow() {
		// 300 needs more than one unsigned byte.
		assertThrows(SortRuntimeException.class, () -> DataConversionUtil.convertInt2Fmt(DataType.DATA_TYPE_BI, 300, 1, true));
		assertThrows(SortRuntimeException.class, () -> DataConversionUtil.convertInt2Fmt(DataType.DATA_TYPE_FI, -70000, 2, true));
		// UFF can be read but not written.
		assertThrows(SortRuntimeException.class, () -> DataConversionUtil.convertInt2Fmt(DataType.DATA_TYPE_UFF, 1, 4, true));
		// CH is not a numeric format.
		assertThrows(SortRuntimeException.class, () -> read(DataType.DATA_TYPE_CH, "1".getBytes()));
		// The 11-byte packed field raises SortRuntimeException, whereas the bad digits and signs
		// below raise OFBaseIllegalArgumentException.
		assertThrows(SortRuntimeException.class, () -> read(DataType.DATA_TYPE_PD, new byte[11]));
		// A final nibble of 4 is not a sign; in the next case, 0xA2 has an A where a digit nibble
		// must be.
		assertThrows(OFBaseIllegalArgumentException.class, () -> read(DataType.DATA_TYPE_PD, new byte[] { 0x12, 0x34 }));
		assertThrows(OFBaseIllegalArgumentException.class, () -> read(DataType.DATA_TYPE_PD, new byte[] { (byte) 0xA2, 0x3C }));
		// "A" is not a zoned digit in the middle of the field.
		assertThrows(OFBaseIllegalArgumentException.class, () -> read(DataType.DATA_TYPE_ZD, "1A2".getBytes()));
	}
}
