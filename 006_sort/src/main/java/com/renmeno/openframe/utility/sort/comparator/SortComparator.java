package com.renmeno.openframe.utility.sort.comparator;

import java.nio.ByteBuffer;
import java.util.Comparator;
import java.util.List;

import of8util.common.Pair;

public class SortComparator implements Comparator<String> {
	
	List<ComparatorCondition> conds;

	public SortComparator (List<ComparatorCondition> conds) {
		this.conds = conds;
	}
	
	@Override
	public int compare(String line1, String line2) {
		
		for (ComparatorCondition cond: conds) {
			Pair<Integer, Integer> pair = cond.getPair();
			int index = pair.getFirst();
			final int limit = index + pair.getSecond();

			for (; index < limit; index++) {
				if (line1.charAt(index) != line2.charAt(index)) {
					if(cond.isDecending()){ 
						return (line2.charAt(index) - line1.charAt(index));
					}else{
						return (line1.charAt(index) - line2.charAt(index));
					}
				}
			}
		}
		return 0;
	}
	
	public int compareByteBufferWithString (ByteBuffer record1, String line2) {
		int index = 0;
		byte [] line1 = record1.array();
		byte [] target = line2.getBytes();
		
		for (ComparatorCondition cond: conds) {
			Pair<Integer, Integer> pair = cond.getPair();
			index = pair.getFirst();
			final int limit = index + pair.getSecond();

			for (; index < limit; index++) {
				if (line1[index] != target[index]) {
					if (cond.isDecending()){
						return (((target[index] & 0xFF) > (line1[index] & 0xFF)) ? 1 : -1);
					}else{
						return (((line1[index] & 0xFF) > (target[index] & 0xFF)) ? 1 : -1);
					}
				}
			}
		}
		
		return 0;
	}

	
}
