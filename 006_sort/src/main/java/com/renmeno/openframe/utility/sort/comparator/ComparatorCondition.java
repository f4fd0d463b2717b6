/*
 * Holds one sort key: a pair that SortComparator reads as start offset and length, plus whether
 * that key sorts descending.
 */
package com.renmeno.openframe.utility.sort.comparator;

import of8util.common.Pair;

public class ComparatorCondition {
	
	Pair<Integer, Integer> pair;
	boolean decending;
	
	public ComparatorCondition (Pair<Integer, Integer> pair, boolean decending) {
		this.pair = pair;
		this.decending = decending;
	}

	public Pair<Integer, Integer> getPair() {
		return pair;
	}

	public boolean isDecending() {
		return decending;
	}

	
}
