/*
 * Builds one output field at a time for a record reformat step. Each public method reads a slice
 * of the input record's backing array, transforms it as its parameter object describes, and
 * appends the result at the output buffer's current position. Numeric edits and conversions decode
 * the source into a long through DataConversionUtil and re-encode it in a target format. Text
 * operations go through Java Strings in the default charset. The Mn table supplies predefined
 * masks to reformatEdit, and SeqnumParam carries a running counter between calls, so
 * reformatSeqnum must run once per record, in record order.
 */
package com.renmeno.openframe.utility.sort;

import com.renmeno.openframe.utility.sort.exception.SortRuntimeException;
import com.renmeno.openframe.utility.sort.field.SortEnums.ConstantType;
import com.renmeno.openframe.utility.sort.field.SortEnums.DataType;
import com.renmeno.openframe.utility.sort.field.SortEnums.RefmtAlign;
import com.renmeno.openframe.utility.sort.field.SortEnums.RefmtLookupSetType;
import com.renmeno.openframe.utility.sort.field.SortEnums.RefmtShift;
import com.renmeno.openframe.utility.sort.field.SortEnums.RefmtTran;
import com.renmeno.openframe.utility.sort.param.impl.EditMask;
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
import java.util.HashMap;
import java.util.Map;

/**
 * The methods read through input.array(), so the input must be array-backed. Offsets count from
 * the start of that array, not from the buffer's position. Writes use ByteBuffer.put, which throws
 * BufferOverflowException when the output lacks room.
 */
public class ReformatUtil {

	public static void reformatAlign(ByteBuffer input, int pos, int len, RefmtAlign align, ByteBuffer output) throws SortRuntimeException {
		throw new SortRuntimeException("align method is not developed.");
	}
	
	public static void reformatConstant(ByteBuffer input, SortConstant constant, ByteBuffer output) throws SortRuntimeException {		
		// The loop has no braces, so the whole if/else chain is its body. It repeats the constant
		// max(n, 1) times, so an n of 0 or below still writes it once.
		for (int i = 0; i < Math.max(constant.getN(), 1); i++)
		if ( constant.getCtype().equals(ConstantType.CONSTANT_CHAR) ) {
			output.put(constant.getValue().getBytes());
		} else if ( constant.getCtype().equals(ConstantType.CONSTANT_NUMBER) ) {
			// The number is written as plain decimal text with no padding; for example, -5 becomes
			// the two bytes "-5".
			output.put(String.valueOf(constant.getNumber()).getBytes());
		} else if ( constant.getCtype().equals(ConstantType.CONSTANT_HEX) ) {
			output.put(hexStringToByteArray(constant.getValue()));
		} else if ( constant.getCtype().equals(ConstantType.CONSTANT_X) ) {
			// X writes one space and Z one zero byte per repetition; n=3 with X gives three
			// spaces.
			output.put((byte) 0x20);
		} else if ( constant.getCtype().equals(ConstantType.CONSTANT_Z) ) {
			output.put((byte) 0x00);
		}
	}	
	
	public static void reformatTranslate(ByteBuffer input, TranslateParam tran, ByteBuffer output) throws SortRuntimeException {
		
		// Offset and length index the backing array directly, so they are 0-based positions in the
		// whole record.
		int offset = tran.getOffset();
		int length = tran.getLength();		
		RefmtTran type = tran.getTran();
		
		if ( type == RefmtTran.FLD_TRAN_LTOU ) {
			output.put(new String(input.array(), offset, length).toUpperCase().getBytes());
		} else if ( type == RefmtTran.FLD_TRAN_UTOL ) {
			output.put(new String(input.array(), offset, length).toLowerCase().getBytes());
		} else if ( type == RefmtTran.FLD_TRAN_ALTSEQ ) {
			throw new SortRuntimeException("TRAN=ALTSEQ not implemented yet.");
		} else if ( type == RefmtTran.FLD_TRAN_ATOE ) {
			throw new SortRuntimeException("TRAN=ATOE not implemented yet.");
		} else if ( type == RefmtTran.FLD_TRAN_ETOA ) {
			throw new SortRuntimeException("TRAN=ETOA not implemented yet.");
		} else if ( type == RefmtTran.FLD_TRAN_HEX ) {
			// HEX doubles the width: the bytes 0x41 0x0A become the four characters "410A".
			output.put(byteArrayToHexString(Arrays.copyOfRange(input.array(), offset, offset + length)).getBytes());
		} else if ( type == RefmtTran.FLD_TRAN_UNHEX ) {
			// UNHEX halves the width. An odd-length field makes the decoder read past the string
			// end and throw StringIndexOutOfBoundsException.
			output.put(hexStringToByteArray((new String(input.array(), offset, length))));
		} else if ( type == RefmtTran.FLD_TRAN_BIT ) {
			throw new SortRuntimeException("TRAN=BIT not implemented yet.");	
		} else if ( type == RefmtTran.FLD_TRAN_UNBIT ) {
			throw new SortRuntimeException("TRAN=UNBIT not implemented yet.");	
		} else {
			throw new SortRuntimeException("invalid TRAN type detected.");
		}
	}
	
	/**
	 * The masks are keyed 0 to 26. Each one pairs a pattern with a four-character sign string.
	 * reformatEdit uses sign positions 0 and 1 as the leading sign for positive and negative
	 * values, and positions 2 and 3 as the trailing sign. The patterns are written with the
	 * letters I, T and S, so they act as digit and sign slots only when getITS returns those
	 * letters. Double-brace initialisation makes this an anonymous HashMap subclass, which is why
	 * it declares serialVersionUID.
	 */
	public static final Map<Integer, EditMask> Mn = new HashMap<Integer, EditMask>() {			
			private static final long serialVersionUID = 1L;
			{
				put(Integer.valueOf(0), new EditMask("IIIIIIIIIIIIIIIIIIIIIIIIIIIIIITS", "   -"));
				put(Integer.valueOf(1), new EditMask("TTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTS", "   -"));
				put(Integer.valueOf(2), new EditMask("II,III,III,III,III,III,III,III,III,IIT.TTS", "   -"));
				// The sign string here is blank; a negative value keeps the literal CR, and a
				// positive one has it blanked in reformatEdit.
				put(Integer.valueOf(3), new EditMask("II,III,III,III,III,III,III,III,III,IIT.TTCR", "    "));
				put(Integer.valueOf(4), new EditMask("SII,III,III,III,III,III,III,III,III,IIT.TT", "+-  "));
				put(Integer.valueOf(5), new EditMask("SII,III,III,III,III,III,III,III,III,IIT.TTS", " ( )"));
				put(Integer.valueOf(6), new EditMask("III-TTT-TTTT", "    "));
				put(Integer.valueOf(7), new EditMask("TTT-TT-TTTT", "    "));
				put(Integer.valueOf(8), new EditMask("IT:TT:TT", "    "));
				put(Integer.valueOf(9), new EditMask("IT/TT/TT", "    "));
				put(Integer.valueOf(10), new EditMask("IIIIIIIIIIIIIIIIIIIIIIIIIIIIIIT", "    "));
				put(Integer.valueOf(11), new EditMask("TTTTTTTTTTTTTTTTTTTTTTTTTTTTTTT", "    "));				
				put(Integer.valueOf(12), new EditMask("SI,III,III,III,III,III,III,III,III,III,IIT", " -  "));
				put(Integer.valueOf(13), new EditMask("SI.III.III.III.III.III.III.III.III.III.IIT", " -  "));
				put(Integer.valueOf(14), new EditMask("SI III III III III III III III III III IITS", " ( )"));
				put(Integer.valueOf(15), new EditMask("I III III III III III III III III III IITS", "   -"));				
				put(Integer.valueOf(16), new EditMask("SI III III III III III III III III III IIT", " -  "));
				put(Integer.valueOf(17), new EditMask("SI'III'III'III'III'III'III'III'III'III'IIT", " -  "));
				put(Integer.valueOf(18), new EditMask("SII,III,III,III,III,III,III,III,III,IIT.TT", " -  "));
				put(Integer.valueOf(19), new EditMask("SII.III.III.III.III.III.III.III.III.IIT,TT", " -  "));
				put(Integer.valueOf(20), new EditMask("SI III III III III III III III III IIT,TTS", " ( )"));
				put(Integer.valueOf(21), new EditMask("II III III III III III III III III IIT,TTS", "   -"));	
				put(Integer.valueOf(22), new EditMask("SI III III III III IIII III III III IIT,TT", " -  "));
				put(Integer.valueOf(23), new EditMask("SII'III'III'III'III'III'III'III'III'IIT.TT", " -  "));
				put(Integer.valueOf(24), new EditMask("SII'III'III'III'III'III'III'III'III'IIT,TT", " -  "));
				put(Integer.valueOf(25), new EditMask("SIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIT", " -  "));
				put(Integer.valueOf(26), new EditMask("STTTTTTTTTTTTTTTTTTTTTTTTTTTTTTT", "+-  "));
			}
	};
	
	/**
	 * Decodes the field to a long, re-encodes it as digit text, then lays those digits into a mask
	 * and blanks leading zeros. Finally it sizes the result to elength when one is given.
	 */
	public static void reformatEdit(ByteBuffer input, EditParam edit, ByteBuffer output) throws SortRuntimeException {
		
		EditMask mask = null;
		
		int offset = edit.getOffset();
		int length = edit.getLength();		
		DataType type = edit.getType();		
		// The three ITS characters name the integer-digit, trailing-digit and sign letters used in
		// the mask. Any other mask character is copied literally.
		char I = edit.getITS().substring(0, 1).charAt(0);		
		char T = edit.getITS().substring(1, 2).charAt(0);
		char S = edit.getITS().substring(2, 3).charAt(0);
		
		// The wrapper shares the input array. The limit and position are set so the decoder sees
		// only this field's bytes.
		ByteBuffer src = ByteBuffer.wrap(input.array());
		src.limit(offset + length);
		src.position(offset);
		
		long number = DataConversionUtil.convertFmt2Int(type, src, offset, length, true);
		// Later steps treat byte 0 of this buffer as the sign ('+' for positive) and the following
		// bytes as digits.
		ByteBuffer in = DataConversionUtil.convertInt2Fmt(DataType.DATA_TYPE_ASL, number, DataConversionUtil.TypeMaxLength.MAX_ASL_LEN.getValue(), true);
		
		// A mask number with no entry in Mn leaves mask null, and the next line then throws
		// NullPointerException.
		if (edit.isUseMn())
			mask = Mn.get(edit.getMn());
		else
			mask = new EditMask(edit.getPattern(), edit.getSign());
		
		String pattern = mask.getPattern();
		
		byte bytes[] = new byte[pattern.length()];
		
		int numIdx = in.array().length - 1;
		
		// numeric make
		for (int i = pattern.length() - 1; i >= 0; i--) {			
			if ( (pattern.charAt(i) == I)
				|| (pattern.charAt(i) == T) ) {				
				// Digits are taken from the right end of in. Index 0 holds the sign and is never
				// copied, so slots left over are filled with '0'. With digits ending 50102, mask 8
				// "IT:TT:TT" fills to "05:01:02".
				if ( numIdx > 0 ) {
					bytes[i] = in.get(numIdx--);								
				}				
				else
					bytes[i] = (byte) '0';
			} else 
				bytes[i] = (byte) pattern.charAt(i);		
		}
		
		// For a CR suffix, a positive value has the two letters blanked, and a negative one keeps
		// them.
		if ( (bytes.length >= 2 ) &&
				(bytes[bytes.length - 2] == 'C') &&
				(bytes[bytes.length - 1] == 'R') &&
				(in.get(0) == '+')) {
			bytes[bytes.length - 2] = (byte) ' ';
			bytes[bytes.length - 1] = (byte) ' ';
		}
		
		// fix Sign
		if ( pattern.charAt(0) == S ) {
			// An S at either end is replaced from the sign string according to the sign byte. An S
			// anywhere else stays as the literal letter.
			if ( in.get(0) == '+' )
				bytes[0] = (byte) mask.getSign().charAt(0);
			else
				bytes[0] = (byte) mask.getSign().charAt(1);
		}
		if ( pattern.charAt(pattern.length() - 1) == S ) {
			if ( in.get(0) == '+' )
				bytes[bytes.length - 1] = (byte) mask.getSign().charAt(2);
			else
				bytes[bytes.length - 1] = (byte) mask.getSign().charAt(3);
		}
		
		int i;
		int delPos = 0;
		boolean delFirstZeros = false;
		// find the run of leading zeros to blank out
		for (i = 0; i < pattern.length()
				&& (delFirstZeros || pattern.charAt(i) != T)
				&& (delFirstZeros || pattern.charAt(i) != I || bytes[i] == (byte) '0'); i++) {
			if ( !delFirstZeros && pattern.charAt(i) == I && bytes[i] == (byte) '0' ) {
				delFirstZeros = true;
				delPos = i;
			}
			if ( delFirstZeros && (pattern.charAt(i) == T || (bytes[i] > (byte) '0' && bytes[i] <= (byte) '9')) )
				break;
		}
		
		// The removed span becomes leading blanks, and the part before delPos slides right next to
		// the digits. With mask 8 and "05:01:02", delPos=0 and i=1, giving " 5:01:02". With mask
		// 25 and -42, the '-' moves to sit just before "42". The length is unchanged.
		if ( delFirstZeros ) {
			String temp = new String(bytes);
			String left = temp.substring(0, delPos);
			String right = temp.substring(i, temp.length());
			
			String align = "";
			
			for (int j = 0; j < (i - delPos); j++) {
				align += " ";
			}
			
			align += (left == null ? "" : left);
			align += right;
			bytes = align.getBytes();			
		}		
		
		// With elength set, only the rightmost elength bytes are written, or the result is
		// left-padded with spaces up to elength. For example, an 8-byte result with elength 5
		// keeps its last 5 bytes.
		if (edit.getElength() > 0) {
			int elength = edit.getElength();
			
			if (pattern.length() >= elength)
				output.put(bytes, pattern.length() - elength, elength);
			else {
				String pad = "";
				for (int j = 0; j < elength - pattern.length(); j++)
					pad += " ";
				output.put(pad.getBytes());
				output.put(bytes);
			}
		} else
				output.put(bytes);
	}
	
	/**
	 * Converts the numeric field from its own type to the FO type through a long. The output width
	 * is tlength when it is nonzero, and otherwise whatever getOutputFormatLength derives from the
	 * two types and the input length.
	 */
	public static void reformatTo(ByteBuffer input, ToParam to, ByteBuffer output) throws SortRuntimeException {

		int outLen = 0;
		int offset = to.getOffset();
		int length = to.getLength();		
		DataType type = to.getType();
		
		ByteBuffer src = ByteBuffer.wrap(input.array());
		src.limit(offset + length);
		src.position(offset);
		
		if ( to.getTlength() != 0 ) {
			outLen = to.getTlength();
		} else {
			outLen = DataConversionUtil.getOutputFormatLength(type, to.getFoType(), length);
		}
		
		long number = DataConversionUtil.convertFmt2Int(type, src, offset, length, true);			
		ByteBuffer in = DataConversionUtil.convertInt2Fmt(to.getFoType(), number, outLen, true);
		
		output.put(in);

	}
	
	/**
	 * Trims the field and wraps it with optional LEAD and TRAIL constants inside a fixed width of
	 * llength. It then pads with spaces on the right for a left shift, or on the left otherwise.
	 */
	public static void reformatJustify(ByteBuffer input, JustifyParam justify, ByteBuffer output) throws SortRuntimeException {
		
		final byte space = 0x20;
		
		int offset = justify.getOffset();
		int length = justify.getLength();
		byte leadVal[] = null;
		byte trailVal[] = null;
		StringBuilder sb = new StringBuilder();
		boolean encounter = false;
		int leadLen = 0;
		int trailLen = 0;
		
		int from = 0;
		int to = 0;
		int inPos = 0;
		int inLen = 0;		
		
		if ( justify.getLead() != null ) {
			if ( justify.getLead().getCtype().equals(ConstantType.CONSTANT_HEX) )
				leadVal = hexStringToByteArray(justify.getLead().getValue());		
			else
				leadVal = justify.getLead().getValue().getBytes();
			leadLen = leadVal.length;
		}
		if ( justify.getTrail() != null ) {
			if ( justify.getTrail().getCtype().equals(ConstantType.CONSTANT_HEX) )
				trailVal = hexStringToByteArray(justify.getTrail().getValue());
			else
				trailVal = justify.getTrail().getValue().getBytes();
			trailLen = trailVal.length;
		}
		// The constants alone must fit in llength, so the content always keeps a non-negative
		// share of the width.
		if ( leadLen + trailLen > justify.getLlength() )
			throw new SortRuntimeException("LEAD and TRAIL size is exceed JFY length.");
		
		ByteBuffer src = ByteBuffer.wrap(input.array());
		src.limit(offset + length);
		src.position(offset);
		
		byte bytes[] = new byte[src.remaining()]; 
		
		src.get(bytes);
				
		// remove pre-trailing chars
		if ( justify.getPreblanks() != null ) {			
			byte preblank[] = null;
			
			if ( justify.getPreblanks().getCtype().equals(ConstantType.CONSTANT_HEX) )
				preblank = hexStringToByteArray(justify.getPreblanks().getValue());		
			else
				preblank = justify.getPreblanks().getValue().getBytes();
			
			// Scanning from the left, any non-space byte in the PREBLANK set becomes a space. The
			// scan stops at the first non-space byte outside the set, so inner occurrences
			// survive. "**AB*C**" with "*" becomes "  AB*C  ". An empty set changes nothing.
			for (int i = 0; i < bytes.length; i++) {
				if (bytes[i] != space) {
					for (int j = 0; j < preblank.length; j++) {
						if (bytes[i] == preblank[j]) {
							bytes[i] = space;
							break;
						}
						if ( (j + 1) == preblank.length )
							encounter = true;
					}
					
					if (encounter) break;
				}
			}
			
			encounter = false;
			
			// The same pass runs from the right end, so trailing PREBLANK characters are blanked
			// too.
			for (int i = bytes.length - 1; i >= 0; i--) {
				if (bytes[i] != space) {
					for (int j = 0; j < preblank.length; j++) {
						if (bytes[i] == preblank[j]) {
							bytes[i] = space;
							break;
						}
						if ( (j + 1) == preblank.length )
							encounter = true;
					}
					
					if (encounter) break;
				}
			}
		}
		
		// get left and right not space
		for (int i = 0; i < bytes.length; i++) {
			if (bytes[i] != space) {
				from = i;
				break;
			}
		}
		
		for (int i = bytes.length - 1; i >= 0; i--) {
			if (bytes[i] != space) {
				to = i;
				break;
			}
		}		
		
		// make input field		
		if ( justify.getLead() != null ) {
			inLen = leadVal.length;
			sb.append(new String(leadVal));
			inPos += leadVal.length;
		}
		
		// from and to start at 0, so an all-space field yields one space as content. Content
		// longer than the room left after LEAD is cut at the right.
		inLen = (to - from) + 1;		
		if ( (inPos + inLen) > justify.getLlength() ) {
			sb.append(new String(bytes).substring(from, from + (justify.getLlength() - inPos)));
			inPos += (justify.getLlength() - inPos);
		} else {
			sb.append(new String(bytes).substring(from, (to + 1)));
			inPos += (to - from + 1);
		}
		
		if ( justify.getTrail() != null ) {
			inLen = trailVal.length;	
			// TRAIL takes priority: overflowing characters are deleted from the end of the content
			// before TRAIL is appended. With llength 6, LEAD "<", content "ABCDEF" and TRAIL ">",
			// the content is first cut to "ABCDE". Appending the trail then produces "<ABCD>", and
			// inPos stays 6.
			if ( (inPos + inLen) > justify.getLlength()) {
				sb.delete(sb.length() - ((inPos + inLen) - justify.getLlength()), sb.length());				
				sb.append(new String(trailVal));				
				inPos += (trailVal.length - ((inPos + inLen) - justify.getLlength()));
			} else {
				sb.append(new String(trailVal));
				inPos += trailVal.length;
			}
		}
		
		// inPos counts characters written so far. Only the gap up to llength is padded, and that
		// happens only when content, LEAD and TRAIL leave room.
		if ( justify.getLlength() > inPos) {	
			if ( justify.getShift().equals(RefmtShift.REFMT_LEFT) ) {	
				output.put(sb.toString().getBytes());				
				for (int i = 0; i < (justify.getLlength() - inPos); i++)					
					output.put(space);				
			} else {				
				for (int i = 0; i < (justify.getLlength() - inPos); i++)
					output.put(space);
				output.put(sb.toString().getBytes());
			}
		} else
			output.put(sb.toString().getBytes());
	}

	/**
	 * Like reformatJustify, except that PREBLANK characters are blanked throughout the field and
	 * inner spaces are collapsed or removed before LEAD and TRAIL are added.
	 */
	public static void reformatSqueeze(ByteBuffer input, SqueezeParam sqz, ByteBuffer output) throws SortRuntimeException {

		final byte space = 0x20;
		
		byte leadVal[] = null;
		byte midVal[] = null;
		byte trailVal[] = null;
		StringBuilder sb = new StringBuilder();
		int leadLen = 0;
		int trailLen = 0;
		
		int from = 0;
		int to = 0;
		int inPos = 0;
		int inLen = 0;
		
		int offset = sqz.getOffset();
		int length = sqz.getLength();
		
		if ( sqz.getLead() != null ) {
			if ( sqz.getLead().getCtype().equals(ConstantType.CONSTANT_HEX) )
				leadVal = hexStringToByteArray(sqz.getLead().getValue());		
			else
				leadVal = sqz.getLead().getValue().getBytes();
			leadLen = leadVal.length;
		}
		
		if ( sqz.getMid() != null ) {
			if ( sqz.getMid().getCtype().equals(ConstantType.CONSTANT_HEX) )
				midVal = hexStringToByteArray(sqz.getMid().getValue());
			else
				midVal = sqz.getMid().getValue().getBytes();
		}
		
		if ( sqz.getTrail() != null ) {
			if ( sqz.getTrail().getCtype().equals(ConstantType.CONSTANT_HEX) )
				trailVal = hexStringToByteArray(sqz.getTrail().getValue());
			else
				trailVal = sqz.getTrail().getValue().getBytes();
			trailLen = trailVal.length;
		}
		if ( leadLen + trailLen > sqz.getLlength() )
			throw new SortRuntimeException("LEAD and TRAIL size is exceed SQZ length.");
		
		ByteBuffer src = ByteBuffer.wrap(input.array());
		src.limit(offset + length);
		src.position(offset);
		
		byte bytes[] = new byte[src.remaining()]; 
		
		src.get(bytes);		
		
		// replace PREBLANK chars with spaces
		if ( sqz.getPreblanks() != null ) {			
			byte preblank[] = null;
			
			if ( sqz.getPreblanks().getCtype().equals(ConstantType.CONSTANT_HEX) )
				preblank = hexStringToByteArray(sqz.getPreblanks().getValue());		
			else
				preblank = sqz.getPreblanks().getValue().getBytes();
			
			// Unlike the justify pass, every matching byte is blanked, not just leading and
			// trailing runs.
			for (int i = 0; i < bytes.length; i++) {
				if (bytes[i] != space) {
					for (int j = 0; j < preblank.length; j++) {
						if (bytes[i] == preblank[j]) {
							bytes[i] = space;
							break;
						}
					}					
				}
			}
		}
		
		// get left and right not space
		for (int i = 0; i < bytes.length; i++) {
			if (bytes[i] != space) {
				from = i;
				break;
			}
		}
		
		for (int i = bytes.length - 1; i >= 0; i--) {
			if (bytes[i] != space) {
				to = i;
				break;
			}
		}
		
		String squeezed = "";
		
		if ( sqz.getMid() != null ) {
			// Each run of inner spaces becomes one copy of MID: "  AB   CD " with MID "," gives
			// "AB,CD". An all-space field yields just MID. MID is used as a replaceAll
			// replacement, so '$' and '\' in it follow Matcher replacement rules.
			squeezed = (new String(bytes).substring(from, to + 1)).replaceAll(" +", new String(midVal));
		} else {
			// Without MID, every space is dropped, so "  AB   CD " gives "ABCD", and an all-space
			// field gives an empty string.
			squeezed = (new String(bytes)).replaceAll(" ", "");
		}
		
		if ( sqz.getLead() != null ) {
			inLen = leadVal.length;
			sb.append(new String(leadVal));
			inPos += leadVal.length;
		}
		
		inLen = squeezed.length();		
		// Content that would pass llength after LEAD is cut at the right; TRAIL then claims its
		// space exactly as in reformatJustify.
		if ( (inPos + inLen) > sqz.getLlength() ) {			
			sb.append(squeezed.substring(0, sqz.getLlength() - inPos));
			inPos += (sqz.getLlength() - inPos);
		} else {
			sb.append(squeezed);
			inPos += inLen;
		}
		
		if ( sqz.getTrail() != null ) {
			inLen = trailVal.length;			
			if ( (inPos + inLen) > sqz.getLlength() ) {
				sb.delete(sb.length() - ((inPos + inLen) - sqz.getLlength()), sb.length());
				sb.append(new String(trailVal));
				inPos += (trailVal.length - ((inPos + inLen) - sqz.getLlength()));
			} else {
				sb.append(new String(trailVal));
				inPos += trailVal.length;
			}
		}
				
		if (sqz.getLlength() > inPos) {
			if ( sqz.getShift().equals(RefmtShift.REFMT_LEFT) ) {				
				output.put(sb.toString().getBytes());
				
				for (int i = 0; i < (sqz.getLlength() - inPos); i++) 	
					output.put(space);		
			} else {				
				for (int i = 0; i < (sqz.getLlength() - inPos); i++) 
					output.put(space);	
				output.put(sb.toString().getBytes());
			}
		} else
			output.put(sb.toString().getBytes());

	}

	/**
	 * Maps the field through paired FIND and SET lists into an output field of llength, using the
	 * first FIND that matches.
	 */
	public static void reformatLookup(ByteBuffer input, LookupParam lookup, ByteBuffer output) throws SortRuntimeException {

		int offset = lookup.getOffset();
		int length = lookup.getLength();
		SortConstant find;
		LookupSet set;
		boolean matched = false;
		// find and set must be non-empty and of equal size, since the pairs are matched by index.
		if ( lookup.getFind().size() > 0
				&& lookup.getSet().size() > 0
				&& (lookup.getFind().size() == lookup.getSet().size()) ) {
			
			String inputField = new String(input.array(), offset, length);
			// When nothing matches and there is no NOMATCH, the output is llength spaces.
			String outputField = " ".repeat(lookup.getLlength());
			
			for (int i = 0; i < lookup.getFind().size(); i++) {
				find = lookup.getFind().get(i);
				set = lookup.getSet().get(i);
				
				// A match is a prefix test: FIND "A" matches "ABC". A number matches its decimal
				// text. Other constant types never match.
				if (( (find.getCtype().equals(ConstantType.CONSTANT_CHAR)) && inputField.startsWith(find.getValue()) )
						|| ((find.getCtype().equals(ConstantType.CONSTANT_NUMBER)) && inputField.startsWith(String.valueOf(find.getNumber())))) {

					if ( set.getType().equals(RefmtLookupSetType.REFMT_LOOKUP_SET_TYPE_CONST)) {
						if ( set.getValue().getCtype().equals(ConstantType.CONSTANT_CHAR) ) {
							outputField = set.getValue().getValue();
							if (outputField.length() < lookup.getLlength())
								for (int j = 0, pad = lookup.getLlength() - outputField.length(); j < pad; j++)
									outputField += " ";
						} else {
							// Numeric SET values are left-padded with '0' characters, for example
							// 7 with llength 3 becomes "007". Character values are right-padded
							// with spaces. Longer values are written in full, not cut.
							outputField = String.valueOf(set.getValue().getNumber());
							if (outputField.length() < lookup.getLlength())
								for (int j = 0, pad = lookup.getLlength() - outputField.length(); j < pad; j++)
									outputField = 0 + outputField;
						}
					} else {
						// A field SET copies len bytes from a 1-based pos in the input record,
						// then right-pads to llength.
						outputField = new String(input.array(), set.getPos() - 1, set.getLen());
						if (outputField.length() < lookup.getLlength())
							for (int j = 0, pad = lookup.getLlength() - outputField.length(); j < pad; j++)
								outputField += " ";
					}					
					matched = true;
					break;
				}
				
			}
						
			// NOMATCH is filled the same three ways as a SET, but only after every FIND has
			// failed.
			if (lookup.getNomatch() != null && !matched) {
				
				LookupSet nomatch = lookup.getNomatch();
				
				if ( nomatch.getType().equals(RefmtLookupSetType.REFMT_LOOKUP_SET_TYPE_CONST)) {
					if ( nomatch.getValue().getCtype().equals(ConstantType.CONSTANT_CHAR) ) {
						outputField = nomatch.getValue().getValue();
						if (outputField.length() < lookup.getLlength())
							for (int j = 0, pad = lookup.getLlength() - outputField.length(); j < pad; j++)
								outputField += " ";
					} else {
						outputField = String.valueOf(nomatch.getValue().getNumber());
						if (outputField.length() < lookup.getLlength())
							for (int j = 0, pad = lookup.getLlength() - outputField.length(); j < pad; j++)
								outputField = 0 + outputField;
					}
				} else {
					outputField = new String(input.array(), nomatch.getPos() - 1, nomatch.getLen());
					if (outputField.length() < lookup.getLlength())
						for (int j = 0, pad = lookup.getLlength() - outputField.length(); j < pad; j++)
							outputField += " ";
				}				
			}
			
			output.put(outputField.getBytes());
		} else
			throw new SortRuntimeException("invalid Lookup parameter detected. check find and set.");
		
	}

	/**
	 * Writes the running counter as a field and advances it. Called for every record in order, it
	 * restarts the count whenever the restart key changes. Keys A, A, B with start 1 and incr 1
	 * give 1, 2, 1.
	 */
	public static void reformatSeqnum(ByteBuffer input, SeqnumParam seq, ByteBuffer output) throws SortRuntimeException {

		if (seq.getRestartPos() > 0) {			
			// The restart key is read at restartPos as a 0-based array index, unlike lookup's
			// 1-based pos. The first record only stores the key. A changed key resets the counter
			// before it is written, so a new group begins at start.
			String restartVal = new String(input.array(), seq.getRestartPos(), seq.getRestartLen());
			if (seq.getRestartVal() == null || seq.getRestartVal().length() == 0)			
				seq.setRestartVal(restartVal);
			else if ( !seq.getRestartVal().equals(restartVal) ) {
				seq.setCurSeq(seq.getStart());
				seq.setRestartVal(restartVal);				
			}				
		}
		
		ByteBuffer in = DataConversionUtil.convertInt2Fmt(seq.getFormat(), seq.getCurSeq(), seq.getLength(), true);
		// The output position is set to an absolute offset, so this field lands at offset whatever
		// was written before. Later puts continue after it.
		output.position(seq.getOffset());
		output.put(in);
		
		// The increment happens after writing, so the value just written belongs to this record.
		seq.setCurSeq(seq.getCurSeq() + seq.getIncr());
	}

	/**
	 * Copies length bytes from offset in the input array unchanged.
	 */
	public static void reformatNn(ByteBuffer input, NnParam nn, ByteBuffer output) throws SortRuntimeException {
		output.put(input.array(), nn.getOffset(), nn.getLength());
	}

	private static byte[] hexStringToByteArray(String s) {
	    int len = s.length();
	    byte[] data = new byte[len / 2];
	    for (int i = 0; i < len; i += 2) {
	        // Two characters make one byte, high nibble first, so "1F" gives 0x1F. An odd-length
	        // string throws StringIndexOutOfBoundsException on the last pair.
	        data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i+1), 16));
	    }
	    return data;
	}
	
	private static String byteArrayToHexString(byte[] bytes) {
		    final StringBuilder retval = new StringBuilder();
		    for (byte b : bytes) {
		        // Masking with 0xff keeps negative bytes as two uppercase digits, for example -1
		        // gives "FF" instead of a sign-extended value.
		        retval.append(String.format("%02X", b & 0xff));
		    }
		    return retval.toString();
		}
}
