/*
 * Holds one redefine condition: a field index, a condition type, candidate values and an operator.
 * checkMatch returns true as soon as any value matches. "VALUE" compares the field's string data.
 * "TYPE" tests whether the bytes decode as EBCDIC zoned or signed packed decimal. "VALUE_HEX"
 * compares the raw bytes with a hex literal. An empty values list, or a type that is none of
 * these, never matches.
 */
package com.renmeno.openframe.base.dataset.redefine;

import com.renmeno.openframe.base.common.BcdConverter;
import com.renmeno.openframe.base.common.CommonUtils;
import com.renmeno.openframe.base.layout.Field;
import com.renmeno.openframe.base.layout.FieldSign;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class RedefineConditionMapper {
	/**
	 * Index into the field list that RedefineInfoMapper passes in; -1 when unset.
	 */
	private int field;
	private String type;
	private List<String> values;
	private String equalOp;

	public RedefineConditionMapper() {
		// With empty type and operator strings, checkMatch returns false until they are set.
		this.field = -1;
		this.type = new String();
		this.values = new ArrayList<String>();
		this.equalOp = new String();
	}
	
	public RedefineConditionMapper(int field, String type, List<String> values, String equalOp) {
		this.field = field;
		this.type = type;
		// Stores the given list itself, so addValue also changes the caller's list.
		this.values = values;
		this.equalOp = equalOp;
	}
	
	public void addValue(String value) {
		this.values.add(value);
	}
	
	public boolean checkMatch(Field fld, ByteBuffer srcData) {
		
		// If values match with current bytebuffer, return true
		for (String value : this.values) {			

			// VALUE and VALUE_HEX only produce matches with "EQ"; under any other operator they
			// never return true.
			if (this.type.contentEquals("VALUE")) {				
				// Depends on fld's data having been filled from the current bytes beforehand, as
				// RedefineInfoMapper does for VALUE conditions.
				if (value.contentEquals(fld.dataToString()) && this.equalOp.contentEquals("EQ")) {  					
					return true;
				}
			}
			// TYPE format: "ZONED", "PACKED"
			else if (this.type.contentEquals("TYPE")) {									
				
				if (value.contentEquals("ZONED")) {
					if (this.equalOp.contentEquals("EQ")) {
						try {
							// slice() covers only position through limit and has its own position,
							// so decoding never moves srcData's position.
							BcdConverter.zonedToByte(srcData.slice(),
										EnumSet.of(BcdConverter.BcdOption.EBCDIC));
							return true;
						} catch (RuntimeException e) {
							// not a valid zoned value
						}
					} else if (this.equalOp.contentEquals("NE")) {
						try {
							BcdConverter.zonedToByte(srcData.slice(),
										EnumSet.of(BcdConverter.BcdOption.EBCDIC));
						} catch (RuntimeException e) {
							return true;
						}
					}
				}
				else if (value.contentEquals("PACKED")) {					
					if (this.equalOp.contentEquals("EQ")) {
						try {
							// The bytes are checked as signed packed decimal in EBCDIC; any
							// RuntimeException means they are not valid.
							BcdConverter.packedToByte(srcData.slice(),
										BcdConverter.BcdOption.fromCobolSign(
												FieldSign.SIGNED, BcdConverter.BcdOption.EBCDIC));
							return true;
						} catch (RuntimeException e) {
							// not a valid packed value
						}
					} else if (this.equalOp.contentEquals("NE")) {
						try {
							BcdConverter.packedToByte(srcData.slice(),
										BcdConverter.BcdOption.fromCobolSign(
												FieldSign.SIGNED, BcdConverter.BcdOption.EBCDIC));
						} catch (RuntimeException e) {
							return true;
						}
					}
				}
				// any other type value matches unconditionally with EQ
				else if (this.equalOp.contentEquals("EQ")) {
					return true;
				}
			} else if (this.type.contentEquals("VALUE_HEX")) {
				ByteBuffer temp = CommonUtils.getHexStringToByteArray(value);
				// rewind sets the position to 0 so that the comparison covers every decoded byte.
				temp.rewind();
				// ByteBuffer.equals compares only the remaining bytes, so the field window must
				// have the same length and content as the hex value.
				if (srcData.equals(temp) && this.equalOp.contentEquals("EQ")) {
					return true;
				}					
			}
		}
		
		return false;
	}
	
	@Override
	public String toString() {
		return "RedefineConditionMapper(field=" + getField() + ", type=" + getType() + ", values=" + getValues() + ", equalOp=" + getEqualOp() + ")";
	}
	
	public void setField(int field) {
		this.field = field;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public void setValues(List<String> values) {
		this.values = values;
	}
	
	public void setEqualOp(String equalOp) {
		this.equalOp = equalOp;
	}
	
	public int getField() {
		return this.field;
	}
	
	public String getType() {
		return this.type;
	}
	
	public List<String> getValues() {
		return this.values;
	}
	
	public String getEqualOp() {
		return this.equalOp;
	}

}
