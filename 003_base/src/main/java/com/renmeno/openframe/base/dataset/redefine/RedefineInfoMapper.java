/*
 * Pairs a field sequence number to select with the conditions that must all hold for it.
 * checkConditions places the source buffer's window over each condition's field and delegates to
 * RedefineConditionMapper.checkMatch. It records offsets and field data as it goes.
 */
package com.renmeno.openframe.base.dataset.redefine;

import com.renmeno.openframe.base.layout.Field;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class RedefineInfoMapper {
	private int select;  // field sequence number
	private List<RedefineConditionMapper> conditions;
	
	public RedefineInfoMapper() {
		this.conditions = new ArrayList<RedefineConditionMapper>();
		this.select = -1;
	}
	
	/**
	 * An empty condition list returns true. The method leaves srcData's position and limit on the
	 * last field checked, so callers must reset them.
	 */
	public boolean checkConditions(List<Field> flds, ByteBuffer srcData, int baseFldSeq, int currOffset) {
        for (RedefineConditionMapper c : this.conditions) {
        	Field condFld = flds.get(c.getField());        
        	// Fields from the base field onward are read from the current source data
	        if (condFld.getSeq() >= baseFldSeq) {
	        	// the base field itself starts at the current offset
	        	if (condFld.getSeq() == baseFldSeq) {     
	        		// Fields after the base field keep their stored lastOffset unchanged.
	        		condFld.setLastOffset(currOffset);        		
	        	}
	        	// The limit is set before the position because position() rejects values beyond
	        	// the current limit. For example, offset 10 and size 4 give limit 14 and position
	        	// 10.
	        	srcData.limit(condFld.getLastOffset() + condFld.getSize());
		        srcData.position(condFld.getLastOffset());
		        
		        if (c.getType().contentEquals("VALUE")) {
					try {
						// Refreshes the field's data from the current bytes before the string
						// comparison; any exception counts as no match.
						condFld.convertToRaw(condFld.getData(), srcData);					
					} catch (Exception e) {
						return false;
					}
				}
	        }
	        // This is repeated for fields before the base field, which use their previously stored
	        // offset.
	        srcData.limit(condFld.getLastOffset() + condFld.getSize());
	        srcData.position(condFld.getLastOffset());    
	        if (c.checkMatch(flds.get(c.getField()), srcData) == false) {
	        	return false;
	        }	        
        }
        
        return true;
	}

	public int getSelect() {
		return this.select;
	}
	
	public List<RedefineConditionMapper> getConditions() {
		return this.conditions;
	}
	
	public void setSelect(int select) {
		this.select = select;
	}
	
	public void setConditions(List<RedefineConditionMapper> conditions) {
		this.conditions = conditions;
	}
	
	@Override
	public String toString() {
		return "RedefineInfoMapper(select=" + getSelect() + ", conditions=" + getConditions() + ")";
	}
}
