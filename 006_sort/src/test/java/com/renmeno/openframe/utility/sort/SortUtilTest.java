/*
 * Checks one comparator: a 3-byte key at offset 3 ascending, then a 3-byte key at offset 0
 * descending. It is tested on whole records, on records too short to hold the keys, and with a
 * ByteBuffer compared against a String.
 */
package com.renmeno.openframe.utility.sort;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmeno.openframe.utility.sort.comparator.ComparatorCondition;
import com.renmeno.openframe.utility.sort.comparator.SortComparator;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import of8util.common.Pair;
import org.junit.jupiter.api.Test;

class SortUtilTest {

	// SORT FIELDS=(4,3,CH,A,1,3,CH,D): 0-based offsets in the conditions
	private final SortComparator comparator = SortUtil.generateSortComparator(Arrays.asList(
			new ComparatorCondition(new Pair<>(3, 3), false),
			new ComparatorCondition(new Pair<>(0, 3), true)));

	@Test
	void sortFieldsOrderRecords() {
		List<String> records = new ArrayList<>(Arrays.asList("AAAD02x", "CCCD01y", "BBBD02z", "AAAD01w"));
		records.sort(comparator);
		// The D01 records come first, and within them CCC precedes AAA because the name key is
		// descending; the D02 pair is ordered the same way.
		assertEquals(Arrays.asList("CCCD01y", "AAAD01w", "BBBD02z", "AAAD02x"), records);
	}

	@Test
	void shortLinesSortBeforeLongerOnes() {
		List<String> records = new ArrayList<>(Arrays.asList("AAAD02x", "BBBD0", "CCC"));
		records.sort(comparator);
		// CCC has no department bytes at all and BBBD0 has only two of them, so the shorter key
		// ranges sort ahead of the full D02.
		assertEquals(Arrays.asList("CCC", "BBBD0", "AAAD02x"), records);
		assertTrue(comparator.compareByteBufferWithString(ByteBuffer.wrap("AAAD".getBytes()), "AAAD01") < 0);
	}

	@Test
	void byteBufferKeysCompareUnsigned() {
		ByteBuffer high = ByteBuffer.wrap(new byte[] { 'A', 'A', 'A', (byte) 0x80, '0', '1' });
		// 0x80 counts as 128, above 'A' at 65, so the buffer sorts after the string; read as a
		// signed byte it would be negative.
		assertTrue(comparator.compareByteBufferWithString(high, "AAAA01") > 0);
		assertTrue(comparator.compareByteBufferWithString(ByteBuffer.wrap("BBBD01".getBytes()), "AAAD01") < 0);
		assertEquals(0, comparator.compareByteBufferWithString(ByteBuffer.wrap("AAAD01".getBytes()), "AAAD01"));
	}
}
