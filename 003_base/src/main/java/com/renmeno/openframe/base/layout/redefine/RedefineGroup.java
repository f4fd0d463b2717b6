/*
 * Groups field sequence numbers that redefine the same storage and picks which of them applies to
 * a record. Callers fill the group with addNewFldSeq and the setters, above all setRedefInfos and
 * setBaseFldSeq, before calling selectRedefSeq. That method tests the condition mappers in list
 * order against the record bytes and returns the select value of the first match.
 */
package com.renmeno.openframe.base.layout.redefine;

import com.renmeno.openframe.base.dataset.redefine.RedefineInfoMapper;
import com.renmeno.openframe.base.exceptions.OFBaseIllegalStateException;
import com.renmeno.openframe.base.layout.Field;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class RedefineGroup {
	private int id;	//RedefineInfo Group ID
	private List<Integer> fldSeqs;
	private int baseFldSeq;
	private int largestFldSeq;
	private List<RedefineInfoMapper> redefInfos;

	public RedefineGroup(int id) {
		fldSeqs = new ArrayList<Integer>();
		this.id = id;
	}
	
	public void addNewFldSeq(int fldSeq) {
		fldSeqs.add(fldSeq);
	}
	
	/**
	 * Linear scan over fldSeqs; addNewFldSeq does no duplicate check, so a sequence may appear
	 * more than once.
	 */
	public boolean isExistFldSeq(int fldSeq) {
		for (int fieldSeq: fldSeqs) {
			if (fldSeq == fieldSeq) {
				return true;
			}
		} 
		return false;
	}
	
	
	/**
	 * Throws if redefInfos was never set, is empty, or no mapper's conditions hold, so a caller
	 * always gets a matching select value or an exception. The earliest matching mapper wins even
	 * if later ones would also match. This overload always prints each candidate to stdout.
	 */
	public int selectRedefSeq(List<Field> flds, ByteBuffer srcData, int currOffset) {
		if (redefInfos == null) {
			throw new OFBaseIllegalStateException("Condition select for redefine failed");
		}
		
		for (RedefineInfoMapper r: redefInfos) {
			System.out.println(">Conds to select "+r.getSelect());
			
			// baseFldSeq is handed to every mapper and stays 0 unless setBaseFldSeq was called
			// first.
			if (r.checkConditions(flds, srcData, baseFldSeq, currOffset)) {
				return r.getSelect();
			}
		}
		throw new OFBaseIllegalStateException("Condition select for redefine failed");
	}
	/**
	 * Same selection as the overload above, but it prints only when isDebugEnabled is true.
	 */
	public int selectRedefSeq(List<Field> flds, ByteBuffer srcData, int currOffset, boolean isDebugEnabled) {
		if (redefInfos == null) {
			throw new OFBaseIllegalStateException("Condition select for redefine failed");
		}
		for (RedefineInfoMapper r: redefInfos) {
			if(isDebugEnabled){
				System.out.println(">Conds to select "+r.getSelect());	
			}
			
			if (r.checkConditions(flds, srcData, baseFldSeq, currOffset)) {
				return r.getSelect();
			}
		}
		throw new OFBaseIllegalStateException("Condition select for redefine failed");
	}
	
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("<RedefineGroup#" + id + ">\n");
		result.append("--baseFldSeq="+baseFldSeq+"\n");
		result.append("--fldSeqs="+fldSeqs+"\n");
		result.append("--largestFldSeq="+largestFldSeq+"\n");
		result.append("--redefConds=\n");
		// With no mapper list set, the output ends after the redefConds header.
		if (redefInfos != null ) {
			for (int i = 0; i < redefInfos.size(); i++) {
				RedefineInfoMapper r = redefInfos.get(i);
				result.append(">>redefCond#"+i+"\n"+r.toString());
			}
		}
		return result.toString();
	}
	public int getId() {
		return id;
	}

	public List<Integer> getFldSeqs() {
		return fldSeqs;
	}

	public int getBaseFldSeq() {
		return baseFldSeq;
	}

	public int getLargestFldSeq() {
		return largestFldSeq;
	}

	public List<RedefineInfoMapper> getRedefInfos() {
		return redefInfos;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setFldSeqs(List<Integer> fldSeqs) {
		this.fldSeqs = fldSeqs;
	}

	public void setBaseFldSeq(int baseFldSeq) {
		this.baseFldSeq = baseFldSeq;
	}

	public void setLargestFldSeq(int largestFldSeq) {
		this.largestFldSeq = largestFldSeq;
	}

	public void setRedefInfos(List<RedefineInfoMapper> redefInfos) {
		this.redefInfos = redefInfos;
	}
}
