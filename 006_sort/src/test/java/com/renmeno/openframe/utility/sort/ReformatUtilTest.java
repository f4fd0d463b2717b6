/*
 * Drives each ReformatUtil operation on one fixed input record and compares the bytes it writes to
 * an output buffer. The operations are copy, repeated constants, translation, edit masks, format
 * conversion, justify, squeeze, lookup tables and sequence numbers, and invalid parameters are
 * each rejected with SortRuntimeException. Parameter objects come from builders or setters, and
 * some are changed between calls so they can be reused on another field.
 */
package com.renmeno.openframe.utility.sort;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.renmeno.openframe.utility.sort.exception.SortRuntimeException;
import com.renmeno.openframe.utility.sort.field.SortEnums.ConstantType;
import com.renmeno.openframe.utility.sort.field.SortEnums.DataType;
import com.renmeno.openframe.utility.sort.field.SortEnums.RefmtLookupSetType;
import com.renmeno.openframe.utility.sort.field.SortEnums.RefmtShift;
import com.renmeno.openframe.utility.sort.field.SortEnums.RefmtTran;
import com.renmeno.openframe.utility.sort.param.impl.EditParam;
import com.renmeno.openframe.utility.sort.param.impl.JustifyParam;
import com.renmeno.openframe.utility.sort.param.impl.LookupParam;
import com.renmeno.openframe.utility.sort.param.impl.LookupSet;
import com.renmeno.openframe.utility.sort.param.impl.NnParam;
import com.renmeno.openframe.utility.sort.param.impl.SeqnumParam;
import com.renmeno.openframe.utility.sort.param.impl.SortConstant;
import com.renmeno.openframe.utility.sort.param.impl.SqueezeParam;
import com.renmeno.openframe.utility.sort.param.impl.ToParam;
import com.renmeno.openframe.utility.sort.param.impl.TranslateParam;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class ReformatUtilTest {

	// bytes 0-4 ZD +123, 5-9 ZD -123, 10-11 BI 5, 12-17 "ab cd ", 18 'B'
	private final ByteBuffer in = ByteBuffer.wrap(new byte[] { '0', '0', '1', '2', '3', '0', '0', '1', '2', 's', 0, 5,
			'a', 'b', ' ', 'c', 'd', ' ', 'B' });

	/**
	 * Builds a constant of the given type, with n repetitions and the given value text.
	 */
	private static SortConstant c(ConstantType type, int n, String value) {
		return SortConstant.builder().ctype(type).n(n).value(value).build();
	}

	/**
	 * Decodes only what the call wrote, from 0 up to the output's position, so every reformat call
	 * must move the position past its bytes. Decoding with the default charset works for the ASCII
	 * and small byte values used here; bytes above 0x7F are compared as byte arrays instead.
	 */
	private String run(ReformatCall call) {
		ByteBuffer out = ByteBuffer.allocate(64);
		call.apply(out);
		return new String(out.array(), 0, out.position());
	}

	/**
	 * Lets a lambda stand for one reformat call that writes into the buffer it is given.
	 */
	interface ReformatCall {
		void apply(ByteBuffer out);
	}

	@Test
	void reformatKinds() {
		// Copies bytes 12-16 unchanged.
		assertEquals("ab cd", run(o -> ReformatUtil.reformatNn(in, NnParam.builder().offset(12).length(5).build(), o)));
		// n is the repeat count: "AB" three times.
		assertEquals("ABABAB", run(o -> ReformatUtil.reformatConstant(in, c(ConstantType.CONSTANT_CHAR, 3, "AB"), o)));
		// X and Z constants need no value; they give n blanks and n zero bytes.
		assertEquals("  ", run(o -> ReformatUtil.reformatConstant(in, c(ConstantType.CONSTANT_X, 2, null), o)));
		assertEquals("\0\0\0", run(o -> ReformatUtil.reformatConstant(in, c(ConstantType.CONSTANT_Z, 3, null), o)));
		// The value is hex text with two digits per byte, so 43 and 31 give "C" and "1"; with n of
		// 0 it is still written once.
		assertEquals("C1", run(o -> ReformatUtil.reformatConstant(in, c(ConstantType.CONSTANT_HEX, 0, "4331"), o)));
		// Lower case becomes upper case, and the blank is kept.
		assertEquals("AB CD", run(o -> ReformatUtil.reformatTranslate(in, new TranslateParam(12, 5, RefmtTran.FLD_TRAN_LTOU), o)));

		// An M0 mask over a five-byte zoned field with five output positions.
		EditParam m0 = EditParam.builder().offset(0).length(5).type(DataType.DATA_TYPE_ZD).useMn(true).Mn(0).ITS("ITS").elength(5).build();
		// +123 gives the digits with a blank in front and a blank in the trailing sign position.
		assertEquals(" 123 ", run(o -> ReformatUtil.reformatEdit(in, m0, o)));
		m0.setOffset(5);
		// The same mask moved to the negative field: only the trailing sign changes, to "-".
		assertEquals(" 123-", run(o -> ReformatUtil.reformatEdit(in, m0, o)));
		EditParam mask = EditParam.builder().offset(5).length(5).type(DataType.DATA_TYPE_ZD).pattern("SII,IIT.TT").sign("+-  ").ITS("ITS").build();
		assertEquals("     -1.23", run(o -> ReformatUtil.reformatEdit(in, mask, o)));

		// BI 5 from bytes 10-11 becomes ZD; with a length of 0 it comes out as five digits here.
		assertEquals("00005", run(o -> ReformatUtil.reformatTo(in, new ToParam(10, 2, DataType.DATA_TYPE_BI, DataType.DATA_TYPE_ZD, 0), o)));
		// +123 becomes a four-byte big-endian BI.
		assertArrayEquals(new byte[] { 0, 0, 0, 123 }, run(o -> ReformatUtil.reformatTo(in, new ToParam(0, 5, DataType.DATA_TYPE_ZD, DataType.DATA_TYPE_BI, 0), o)).getBytes());
		// -123 becomes CSF, right-justified in seven bytes.
		assertEquals("   -123", run(o -> ReformatUtil.reformatTo(in, new ToParam(5, 5, DataType.DATA_TYPE_ZD, DataType.DATA_TYPE_CSF, 7), o)));

		JustifyParam jfy = JustifyParam.builder().offset(12).length(6).shift(RefmtShift.REFMT_RIGHT).llength(8)
				.lead(c(ConstantType.CONSTANT_CHAR, 0, "<")).trail(c(ConstantType.CONSTANT_CHAR, 0, ">")).build();
		// The trailing blank of "ab cd " is dropped, "<" and ">" wrap the rest to make 7 bytes,
		// and right justification in 8 adds one leading blank.
		assertEquals(" <ab cd>", run(o -> ReformatUtil.reformatJustify(in, jfy, o)));
		SqueezeParam sqz = SqueezeParam.builder().offset(12).length(6).shift(RefmtShift.REFMT_LEFT).llength(6).build();
		// Every blank is removed, and the result is padded on the right to 6.
		assertEquals("abcd  ", run(o -> ReformatUtil.reformatSqueeze(in, sqz, o)));

		// A constant result, written when its find entry matches.
		LookupSet alpha = LookupSet.builder().type(RefmtLookupSetType.REFMT_LOOKUP_SET_TYPE_CONST).value(c(ConstantType.CONSTANT_CHAR, 0, "ALPHA")).build();
		LookupSet beta = LookupSet.builder().type(RefmtLookupSetType.REFMT_LOOKUP_SET_TYPE_CONST).value(c(ConstantType.CONSTANT_CHAR, 0, "BETA")).build();
		// A field result: pos counts from 1, so pos 13 takes bytes 12-13, "ab".
		LookupSet field = LookupSet.builder().type(RefmtLookupSetType.REFMT_LOOKUP_SET_TYPE_FIELD).pos(13).len(2).build();
		LookupParam lookup = LookupParam.builder().offset(18).length(1).llength(6).nomatch(field)
				.find(Arrays.asList(c(ConstantType.CONSTANT_CHAR, 0, "A"), c(ConstantType.CONSTANT_CHAR, 0, "B"))).set(Arrays.asList(alpha, beta)).build();
		// Byte 18 is "B", which matches the second find entry; BETA is padded with blanks to
		// llength 6.
		assertEquals("BETA  ", run(o -> ReformatUtil.reformatLookup(in, lookup, o)));
		lookup.setOffset(12);
		// Byte 12 is "a" and matches nothing, so the nomatch field "ab" is written and padded.
		assertEquals("ab    ", run(o -> ReformatUtil.reformatLookup(in, lookup, o)));

		// curSeq holds the next number to write, and each call advances it by incr.
		SeqnumParam seq = SeqnumParam.builder().offset(0).length(3).format(DataType.DATA_TYPE_ZD).start(1).incr(5).curSeq(1).build();
		assertEquals("001", run(o -> ReformatUtil.reformatSeqnum(in, seq, o)));
		// The same parameter object keeps its state into the second call: 1 + 5 = 6.
		assertEquals("006", run(o -> ReformatUtil.reformatSeqnum(in, seq, o)));
	}

	@Test
	void squeezePutsMidOncePerRemovedBlankGroup() {
		// Two leading blanks, two blanks between a and b, and one between b and c.
		ByteBuffer blanks = ByteBuffer.wrap("  a  b c".getBytes());
		SqueezeParam sqz = SqueezeParam.builder().offset(0).length(8).shift(RefmtShift.REFMT_LEFT).llength(8)
				.mid(c(ConstantType.CONSTANT_CHAR, 0, "-")).build();
		// The leading blanks go without a mid; each interior group of blanks, whatever its length,
		// becomes one "-", and the three bytes saved pad the right end of the 8.
		assertEquals("a-b-c   ", run(o -> ReformatUtil.reformatSqueeze(blanks, sqz, o)));
	}

	@Test
	void hexKeepsBinaryBytes() {
		ByteBuffer bin = ByteBuffer.wrap(new byte[] { (byte) 0xC1, 0x05, 'C', '1', 'F', 'F' });
		// HEX writes two hex characters for each input byte.
		assertEquals("C105", run(o -> ReformatUtil.reformatTranslate(bin, new TranslateParam(0, 2, RefmtTran.FLD_TRAN_HEX), o)));
		ByteBuffer out = ByteBuffer.allocate(8);
		// UNHEX reads pairs of hex characters back into bytes; the result is checked as bytes
		// because 0xC1 and 0xFF would not survive string decoding.
		ReformatUtil.reformatTranslate(bin, new TranslateParam(2, 4, RefmtTran.FLD_TRAN_UNHEX), out);
		assertArrayEquals(new byte[] { (byte) 0xC1, (byte) 0xFF }, Arrays.copyOf(out.array(), out.position()));
	}

	@Test
	void lookupFillsItsLengthAndPadsNumbersOnTheLeft() {
		LookupParam lookup = new LookupParam();
		lookup.setOffset(18);
		lookup.setLength(1);
		lookup.setLlength(4);
		lookup.addFind(c(ConstantType.CONSTANT_CHAR, 0, "B"));
		// The set value is the number constant 12.
		lookup.addSet(LookupSet.builder().type(RefmtLookupSetType.REFMT_LOOKUP_SET_TYPE_CONST).value(SortConstant.builder().ctype(ConstantType.CONSTANT_NUMBER).number(12).build()).build());
		// Numeric set values are zero-padded on the left to llength.
		assertEquals("0012", run(o -> ReformatUtil.reformatLookup(in, lookup, o)));
		// Built without a nomatch; the find and set entries are added afterwards.
		LookupParam built = LookupParam.builder().offset(12).length(1).llength(4).build();
		built.addFind(c(ConstantType.CONSTANT_CHAR, 0, "B"));
		built.addSet(lookup.getSet().get(0));
		// With no match and no nomatch, the output is llength blanks.
		assertEquals("    ", run(o -> ReformatUtil.reformatLookup(in, built, o)));
		built.setNomatch(LookupSet.builder().type(RefmtLookupSetType.REFMT_LOOKUP_SET_TYPE_CONST).value(SortConstant.builder().ctype(ConstantType.CONSTANT_NUMBER).number(7).build()).build());
		// A numeric nomatch value of 7 is padded the same way.
		assertEquals("0007", run(o -> ReformatUtil.reformatLookup(in, built, o)));
	}

	@Test
	void rejectsBadParameters() {
		// A lookup with no find or set entries is rejected.
		LookupParam empty = LookupParam.builder().find(Collections.emptyList()).set(Collections.emptyList()).build();
		assertThrows(SortRuntimeException.class, () -> run(o -> ReformatUtil.reformatLookup(in, empty, o)));
		// The lead, the six-byte field and the trail cannot fit in an llength of 1.
		JustifyParam tooLong = JustifyParam.builder().offset(12).length(6).llength(1)
				.lead(c(ConstantType.CONSTANT_CHAR, 0, "<")).trail(c(ConstantType.CONSTANT_CHAR, 0, ">")).build();
		assertThrows(SortRuntimeException.class, () -> run(o -> ReformatUtil.reformatJustify(in, tooLong, o)));
		// FLD_TRAN_ATOE is rejected on this field.
		assertThrows(SortRuntimeException.class, () -> run(o -> ReformatUtil.reformatTranslate(in, new TranslateParam(12, 5, RefmtTran.FLD_TRAN_ATOE), o)));
		// Converting ZD to CH is rejected.
		assertThrows(SortRuntimeException.class, () -> run(o -> ReformatUtil.reformatTo(in, new ToParam(0, 5, DataType.DATA_TYPE_ZD, DataType.DATA_TYPE_CH, 0), o)));
	}
}
