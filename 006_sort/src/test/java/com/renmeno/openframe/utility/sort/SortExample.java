/*
 * Sorts four fixed-layout text records in place with a comparator built from byte-range
 * conditions, then rebuilds each sorted record field by field into a fresh output buffer. The four
 * reformat calls for a record all read the same wrapped input and write into the same output
 * buffer, so their order is the order of fields in the output line. The printed length is the
 * output position reached after the last call.
 */
package com.renmeno.openframe.utility.sort;

import com.renmeno.openframe.utility.sort.comparator.ComparatorCondition;
import com.renmeno.openframe.utility.sort.field.SortEnums.ConstantType;
import com.renmeno.openframe.utility.sort.field.SortEnums.DataType;
import com.renmeno.openframe.utility.sort.param.impl.EditParam;
import com.renmeno.openframe.utility.sort.param.impl.NnParam;
import com.renmeno.openframe.utility.sort.param.impl.SeqnumParam;
import com.renmeno.openframe.utility.sort.param.impl.SortConstant;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import of8util.common.Pair;

/**
 * Example: SORT FIELDS=(9,3,CH,A,1,8,CH,D) over four records (name 1-8, dept 9-11, ASCII zoned amount 12-18),
 * then OUTREC BUILD=(1,11,2X,12,7,ZD,EDIT=(SIII,IIT.TT),SIGNS=(,-),2X,SEQNUM,3,ZD) on each sorted record.
 */
public class SortExample {

	public static void main(String[] args) {
		List<String> records = Arrays.asList(
				"SMITH   D020012345",
				"JONES   D010000599",
				"BROWN   D02001000u",
				"ADAMS   D010250000");
		System.out.println("Input:");
		records.forEach(r -> System.out.println("  " + r));

		// Each Pair is a 0-based offset and length, so (8,3) is columns 9-11 and (0,8) is columns
		// 1-8. The flag is false on the ascending department key and true on the descending name
		// key.
		records.sort(SortUtil.generateSortComparator(Arrays.asList(
				new ComparatorCondition(new Pair<>(8, 3), false),
				new ComparatorCondition(new Pair<>(0, 8), true))));
		System.out.println("Sorted by dept ascending, name descending:");
		records.forEach(r -> System.out.println("  " + r));

		NnParam nameDept = NnParam.builder().offset(0).length(11).build();
		SortConstant blanks = SortConstant.builder().ctype(ConstantType.CONSTANT_X).n(2).build();
		EditParam amount = EditParam.builder().offset(11).length(7).type(DataType.DATA_TYPE_ZD)
				.pattern("SIII,IIT.TT").sign(" -  ").ITS("ITS").build();
		SeqnumParam seq = SeqnumParam.builder().length(3).format(DataType.DATA_TYPE_ZD).start(1).incr(1).curSeq(1).build();
		System.out.println("Reformatted:");
		for (String record : records) {
			ByteBuffer in = ByteBuffer.wrap(record.getBytes());
			// Forty bytes leave room for the 11-byte name and department, two 2-byte blank fills,
			// the edited amount and the 3-digit sequence number.
			ByteBuffer out = ByteBuffer.allocate(40);
			ReformatUtil.reformatNn(in, nameDept, out);
			ReformatUtil.reformatConstant(in, blanks, out);
			ReformatUtil.reformatEdit(in, amount, out);
			ReformatUtil.reformatConstant(in, blanks, out);
			// Sets the sequence parameter's offset to the current output position on every record,
			// just before the sequence number is written.
			seq.setOffset(out.position());
			ReformatUtil.reformatSeqnum(in, seq, out);
			System.out.println("  " + new String(out.array(), 0, out.position()));
		}
	}
}
