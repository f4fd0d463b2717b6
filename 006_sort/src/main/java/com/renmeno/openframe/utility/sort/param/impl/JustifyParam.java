package com.renmeno.openframe.utility.sort.param.impl;

import com.renmeno.openframe.utility.sort.field.SortEnums;
import com.renmeno.openframe.utility.sort.param.ReformatParam;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 리포맷 옵션이 JUSTIFY FIELD 케이스인 경우, 이를 위해 필요한 매개변수를 저장하는 클래스
 */
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class JustifyParam extends ReformatParam{
    /**
     * input record의 첫번째 바이트로부터의 offset
     */
    private int offset;
    /**
     * 필드의 총 길이 l1
     */
    private int length;
    /**
     * 정렬 종류
     */
    private SortEnums.RefmtShift shift;

    /**
     * 정렬 길이 l2
     */
    private int llength;

    /**
     * 정렬 여백을 채워넣을 PREBLANK 문자
     */
    private SortConstant preblanks;
    /**
     * PREBLANK 문자가 2개 이상이면 반드시 채울 prefix
     */
    private SortConstant lead;
    /**
     * PREBLANK 문자가 2개 이상이면 반드시 채울 suffix
     */
    private SortConstant trail;
}
