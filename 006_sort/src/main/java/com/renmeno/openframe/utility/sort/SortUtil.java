/*
 * Builds a SortComparator that applies the given key conditions in list order; the list reference
 * is stored as passed, not copied.
 */
package com.renmeno.openframe.utility.sort;

import com.renmeno.openframe.utility.sort.comparator.ComparatorCondition;
import com.renmeno.openframe.utility.sort.comparator.SortComparator;

import java.util.List;

public class SortUtil {
		
	public static SortComparator generateSortComparator(List<ComparatorCondition> conditions) {
		return new SortComparator (conditions);
	}
	

}
