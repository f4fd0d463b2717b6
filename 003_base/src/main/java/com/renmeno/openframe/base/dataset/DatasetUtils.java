/*
 * Validates mainframe-style dataset attributes (names, unit, volser, DSORG, RECFM, DSNTYPE, RECORG
 * and numeric limits), reads variable-length records that carry a 4-byte RDW, turns dataset names
 * into table names, loads a code-page map and builds INSERT statements. The validators are
 * independent static checks, except isDDname and isDatasetName, which apply isQualifiedName to
 * each qualifier. The INSERT builder follows the table layout that DdlComposer creates: a keyless
 * table gets a leading SEQ_ID column, filled from a sequence named table name plus "_SEQ".
 */
package com.renmeno.openframe.base.dataset;

import com.renmeno.openframe.base.cpm.Cpm;
import com.renmeno.openframe.base.cpm.CpmEnums;
import com.renmeno.openframe.base.cpm.CpmMap;
import com.renmeno.openframe.base.layout.Field;
import com.renmeno.openframe.base.layout.Layout;

import java.nio.ByteBuffer;
import java.util.EnumSet;
import java.util.Map;
import java.util.regex.Pattern;

import of8util.common.Pair;

public final class DatasetUtils {
	// Dataset Definition Length
	public static final int DDNAME_LEN = 8;
	/**
	 * isDatasetName checks this limit against the text before the first '(' only, so a member
	 * suffix does not count toward it.
	 */
	public static final int DSNAME_LEN = 44;
	public static final int UNITNAME_LEN = 8;
	/**
	 * A unit name that starts with '/' must be exactly this long: the slash plus four hex digits.
	 */
	public static final int UNITNAME_WITH_SLASH_LEN = 5;
	public static final int VOLSER_LEN = 6;
	public static final int SMSCLASS_LEN = 8;
	public static final int DS_MEMBER_LEN_1 = 8;
	public static final int DS_MEMBER_LEN_2 = 63;	
	
	// Dataset Definition Value
	public static final int BLKSIZE_MAX = 2097152;
	public static final int LRECL_MAX = 32760;
	public static final int KEYLEN_MAX = 255;
	public static final int GDGLIMIT_MAX = 255;
	public static final int RETPD_MAX = 9999;
	
	// Dataset Definition set
	private static final String[] DSORG_LIST = { "PS", "PSU", "DA", "DAU", "IS", "ISU", "PO", "POU" };
	/**
	 * isRecordFormat joins these into one string and tests each input character against it.
	 */
	private static final String[] RECFM_LIST = { "A", "B", "D", "F", "M", "S", "T", "U", "V", "L" };
	private static final String[] DSNTYPE_LIST = { "LIBRARY", "HFS", "PDS", "PIPE" }; 
	private static final String[] RECORG_LIST = { "KS", "ES", "RR", "LS" }; 
	
	// Qualified name or dataset name or member name validation
	public static boolean isNationalChar(char ch) {
		if (ch == '@' || ch == '#' || ch == '$') {
			return true;
		}
		return false;
	}
	
	/**
	 * Letters and digits are tested with Character.isLetter and Character.isLetterOrDigit, so any
	 * Unicode letter or digit counts. A null argument throws NullPointerException.
	 */
	public static boolean isQualifiedName(String qualifier) {
		// Qualified Name Rule
		// 1. First character : [ a-z | A-Z | National Characters ]
		// 2. Other Characters : [ a-z | A-Z | 0-9 | National Characters ]
		// 3. at most 8 characters
		if (qualifier.isEmpty() || qualifier.length() > 8) {
			return false;
		}
		
		// The empty branch lets a valid first character fall through to the loop over the
		// remaining characters.
		if (isNationalChar(qualifier.charAt(0)) || Character.isLetter(qualifier.charAt(0))) {
		} else {
			return false;
		}
		
		for (int i=1; i<qualifier.length(); i++) {
			if (isNationalChar(qualifier.charAt(i)) || Character.isLetterOrDigit(qualifier.charAt(i))) {
				continue;
			} else { 
				return false;
			}
		}
		
		return true;
	}
	
	// DD Name Validation
	public static boolean isDDname(String ddname) {
		return isQualifiedName(ddname);
	}
	
	// pds member check : dataset name format - [QUALIFIER.]*QUALIFIER[(MEMBER)]
	// member naming rule
	// starts with a letter or national character, followed by letters, digits or national characters
	// or starts with a digit, '+' or '-'
	public static boolean isDatasetName(String dsname) {
		String purename, membname;
				
		// With limit -1, split keeps the text before the first '('. For "A.B(MEM)" that is "A.B",
		// length 3.
		if (dsname.isEmpty() || dsname.split("\\(", -1)[0].length() > DSNAME_LEN) {
			return false;
		}
		
		// Member parsing runs only when the name ends in ')'. "A(B" stays whole, and its qualifier
		// fails because '(' is neither a letter nor a digit.
		if (dsname.endsWith(")")) {
			if (dsname.indexOf("(") == -1) {
				return false;
			}
			// The member is the text between the first '(' and the last character, so "A.B(MEM)"
			// gives purename "A.B" and membname "MEM".
			purename = dsname.substring(0, dsname.indexOf("("));
			membname = dsname.substring(dsname.indexOf("(")+1, dsname.length()-1);
		} else {
			purename = dsname;
			membname = "";
		}

		// dataset qualified name check
		for (String qualifier : purename.split("\\.", -1)) {
			if (!isQualifiedName(qualifier)) {
				return false;
			}
		}
		
		if (membname.isEmpty()) {
			return true;
		}
		
		// member name check, at most 8 characters
		if (membname.length() > DS_MEMBER_LEN_1) {
			return false;
		}
		
		// member name check : local naming rule
		if (isNationalChar(membname.charAt(0)) || Character.isLetter(membname.charAt(0))) {
			// onward
		} else if (Character.isDigit(membname.charAt(0))) {
			return true;
		} else if (membname.charAt(0) == '+' || membname.charAt(0) == '-') {
			return true;
		} else {
			return false;
		}
		
		for (int i=1; i<membname.length(); i++) {
			if (isNationalChar(membname.charAt(i)) || Character.isLetterOrDigit(membname.charAt(i))) {
				continue;
			} else { 
				return false;
			}
		}
		return true;
	}
	
	public static boolean isUnitName(String unitName) {
		if (unitName.isEmpty() || unitName.length() > UNITNAME_LEN) {
			return false;
		}
		// The slash form needs four hexadecimal digits after '/', tested with Character.digit(c,
		// 16); for example "/0A3F" passes.
		if (unitName.charAt(0) == '/') {
			if (unitName.length() != UNITNAME_WITH_SLASH_LEN) {
				return false;
			}
			for (int i=1; i<unitName.length(); i++) {
				if (Character.digit(unitName.charAt(i), 16) == -1) {
					return false;
				}
			}
		} else {
			// Otherwise the first character must be a letter or digit, and the rest may also be
			// '-', up to 8 characters in all.
			if (!Character.isLetterOrDigit(unitName.charAt(0))) {
				return false;
			}
			for (int i=1; i<unitName.length(); i++) {
				if (Character.isLetterOrDigit(unitName.charAt(i)) || unitName.charAt(i) == '-') {
					continue;
				} else {
					return false;
				}
			}
		}
		return true;
	}
	
	public static boolean isVolser(String volser) {
		// Only the length is checked: 1 to 6 characters of any kind pass.
		if (volser.isEmpty() || volser.length() > VOLSER_LEN) {
			return false;
		} 
		// TODO : volser format
		return true;
	}
			
	public static boolean isSmsClass(String smsclass) {
		if (smsclass.isEmpty() || smsclass.length() > SMSCLASS_LEN) {
			return false;
		}
		return true;
	}
	
	public static boolean isDatasetOrg(String dsorg) {
		if (dsorg.isEmpty()) {
			return false;
		}
		
		for (String orgs : DSORG_LIST) {
			if (dsorg.contentEquals(orgs)) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isRecordFormat(String recfm) {
		// stb collects the letters already seen so that a repeat is rejected. "FB" passes, and
		// "FBF" fails on the second F.
		StringBuffer stb = new StringBuffer();
		
		// For an empty string split("") returns [""], which the joined list contains, but stb also
		// contains "", so the method returns false.
		for (String ch : recfm.split("")) {
			if (!String.join("", RECFM_LIST).contains(ch)) {
				return false;
			}
			if (stb.toString().contains(ch)) {
				return false;
			}
			stb.append(ch);
		}
		return true;
	}
	
	public static boolean isDsnType(String dsntype) {
		if (dsntype.isEmpty()) {
			return false;
		}
		
		for (String types : DSNTYPE_LIST) {
			if (dsntype.contentEquals(types)) {
				return true;
			}
		}
		
		return false;
	}

	public static boolean isRecOrg(String recorg) {
		if (recorg.isEmpty()) {
			return false;
		}
		
		for (String orgs : RECORG_LIST) {
			if (recorg.contentEquals(orgs)) {
				return true;
			}
		}
		
		return false;
	}
	
	public static boolean isBlockSize(int blksize) {
		if (blksize < 0 || blksize > BLKSIZE_MAX) {
			return false;
		}
		return true;
	}
	
	public static boolean isLogicalRecordLength(int lrecl) {
		if (lrecl < 0 || lrecl > LRECL_MAX) {
			return false;
		}
		return true;
	}
	
	public static boolean isKeyLength(int keylen) {
		if (keylen < 0 || keylen > KEYLEN_MAX) {
			return false;
		}
		return true;
	}
	
	/**
	 * The key offset is held to the record-length range of 0 to 32760.
	 */
	public static boolean isKeyOffsetLength(int keyoff) {
		// TODO: keyoff affordable value
		return isLogicalRecordLength(keyoff);
	}
	
	/**
	 * Returns true without looking at the argument; isExpiredDate and isAverageValue do the same.
	 */
	public static boolean isCreatedDate(String crdate) {
		return true;
	}
	
	public static boolean isExpiredDate(String exdate) {
		return true;
	}
	
	public static boolean isGdgLimit(int gdglimit) {
		if (gdglimit < 1 || gdglimit > GDGLIMIT_MAX) {
			return false;
		}
		return true;
	}
	
	public static boolean isRetentionPeriod(int retpd) {
		if (retpd < 0 || retpd > RETPD_MAX) {
			return false;
		}
		return true;
	}
	
	public static boolean isAverageValue(String buffer) {
		return true;
	}
	
	public static boolean isStatementName(String stmtname) {
		// Only emptiness is checked; any non-empty text passes.
		if (stmtname.isEmpty()) {
			return false;
		}
		return true;
	}

	// Reads one variable-length record; the first two bytes of the RDW hold the length including the 4-byte RDW
	public static Pair<Integer, ByteBuffer> getVBRecord(ByteBuffer src) {
		// The get advances src by 4 bytes. The first two bytes form a big-endian length, so 0x00
		// 0x54 gives 84 - 4 = 80 payload bytes. Too few remaining bytes throw
		// BufferUnderflowException.
		byte[] rdw = new byte[4];
		src.get(rdw, 0, 4);
		int recordLength = ((rdw[0] & 0xff) * 256) + (rdw[1] & 0xff) - 4;
		
		// A stored length below 4 makes recordLength negative, and this allocation then throws
		// NegativeArraySizeException.
		byte[] record = new byte[recordLength];
		src.get(record, 0, recordLength);
		// src is now positioned after the record, so repeated calls walk consecutive records. The
		// returned buffer wraps a fresh copy of the payload.
		return new Pair<Integer, ByteBuffer>(recordLength, ByteBuffer.wrap(record));
	}
	
	/**
	 * Applies the same formula as getVBRecord to a caller-supplied array. Only the first two bytes
	 * are read.
	 */
	public static int calcRdw(byte[] rdw) {
		return ((rdw[0] & 0xff) * 256) + (rdw[1] & 0xff) - 4;
	}
	
	public static String makeTableName(String dsname) {
		// TODO: qualifier check
		return dsname.toUpperCase().replaceAll(Pattern.quote("."), "_");
	}
	
	public static String makeTableName(String dsname, String volser) {
		// The volser is prepended as given, with no case change and no separator: "VOL001" and
		// "a.b" give "VOL001A_B".
		return volser + dsname.toUpperCase().replaceAll(Pattern.quote("."), "_");
	}
	
	public static String makeSDTableName(String appname, String sdname) {
		// Hyphens become underscores in both parts, which are then joined by "_": "app-1" and
		// "sd-x" give "app_1_sd_x".
		return appname.replaceAll("-", "_") + "_" + sdname.replaceAll("-", "_");
	}
	
	public static Cpm loadCpm(String cpmPath) {
		Cpm cpm = Cpm.getInstance();
		// A fresh map is filled by loadCpm with the CONVERT_SINGLE_ONLY option, then installed on
		// the instance with the NULL option.
		CpmMap ebc2asc = new CpmMap();
		EnumSet<CpmEnums.CpmOption> options = EnumSet.of(CpmEnums.CpmOption.CONVERT_SINGLE_ONLY);
		cpm.loadCpm(cpmPath, ebc2asc, options);
		cpm.setCpmMap(ebc2asc, CpmEnums.CpmOption.NULL);
		return cpm;
	}
	
	public static String composeInsertSql(TableDataset dataset, boolean useNamed) {
		return composeInsertSql(dataset.getTableName(), dataset.getLayout(), dataset.hasKey(), useNamed);
	}
	
	public static String composeInsertSql(String tableName, Layout layout, boolean hasKey, boolean useNamed) {
		StringBuilder sb = new StringBuilder();
		StringBuilder valSb = new StringBuilder();
		
		sb.append("INSERT INTO " + tableName + "(");
		// A keyless table's first value is the next number from its sequence, matching the SEQ_ID
		// column and the tableName_SEQ sequence created by DdlComposer.
		if (hasKey == false) {
			sb.append("SEQ_ID,");
			valSb.append(tableName + "_SEQ.NEXTVAL,");
		}
		// Columns follow the layout map's iteration order, which is the same order
		// createTableStatement uses.
		for (Map.Entry<Integer, Field> f : layout.getColumns().entrySet()) {
			Field fld = f.getValue();
			sb.append(fld.getName() + ",");
			if (useNamed == true) {
				valSb.append(":" + fld.getName() + ",");
			} else { 
				valSb.append("?,");
			}
		}
		// Each setLength removes the trailing comma. With table T, no key and columns A and B, the
		// positional result is "INSERT INTO T(SEQ_ID,A,B) VALUES (T_SEQ.NEXTVAL,?,?);".
		sb.setLength(sb.length() - 1);
		valSb.setLength(valSb.length() - 1);
		
		sb.append(") VALUES (" + valSb.toString() + ");");
		return sb.toString();
	}
	
}
