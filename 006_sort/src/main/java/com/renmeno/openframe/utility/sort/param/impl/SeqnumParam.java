/*
 * Holds the settings for a sequence-number field: its output offset and length, data format, start
 * value and increment, and a restart position and length.
 */
package com.renmeno.openframe.utility.sort.param.impl;

import com.renmeno.openframe.utility.sort.field.SortEnums;
import com.renmeno.openframe.utility.sort.param.ReformatParam;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 리포맷 옵션이 SEQNUM FIELD 케이스인 경우, 이를 위해 필요한 매개변수를 저장하는 클래스
 */
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SeqnumParam extends ReformatParam{
    private int offset;
    private int length;
    private SortEnums.DataType format;
    private int start,incr, restartPos,restartLen;
    private int parsed;
    @Getter @Setter
    private boolean parse;
    /**
     * curSeq is a long, while start and incr are ints, so curSeq can hold values beyond the int
     * range.
     */
    private long curSeq;
    private String restartVal;
}
