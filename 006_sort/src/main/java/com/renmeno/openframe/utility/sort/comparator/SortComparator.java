/*
 * Orders records by a list of conditions, each giving a start offset and length (the pair's first
 * and second) and a direction, checked in list order until one range differs. compare works char
 * by char on two Strings, while compareByteBufferWithString works on a buffer's backing bytes
 * against a string's bytes.
 */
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
				// Positions past the end of a string read as 0, so a shorter key sorts first when
				// ascending: "a" vs "ab" over (0,2) gives 0 - 'b' = -98.
				char c1 = index < line1.length() ? line1.charAt(index) : 0;
				char c2 = index < line2.length() ? line2.charAt(index) : 0;
				if (c1 != c2) {
					if(cond.isDecending()){ 
						return (c2 - c1);
					}else{
						return (c1 - c2);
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
				// Masking with 0xFF compares bytes as unsigned, so 0x80 (128) sorts above 'A'
				// (65); unlike compare, only the sign, 1 or -1, is returned.
				int b1 = index < line1.length ? line1[index] & 0xFF : 0;
				int b2 = index < target.length ? target[index] & 0xFF : 0;
				if (b1 != b2) {
					if (cond.isDecending()){
						return ((b2 > b1) ? 1 : -1);
					}else{
						return ((b1 > b2) ? 1 : -1);
					}
				}
			}
		}
		
		return 0;
	}

	
}
