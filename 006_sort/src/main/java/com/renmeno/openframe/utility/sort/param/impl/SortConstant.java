package com.renmeno.openframe.utility.sort.param.impl;

import com.renmeno.openframe.utility.sort.field.SortEnums;
import com.renmeno.openframe.utility.sort.param.ReformatParam;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 리포맷 옵션에서 사용할 상수를 저장하는 클래스
 */
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SortConstant extends ReformatParam{
    /**
     * 상수 종류
     */
    private SortEnums.ConstantType ctype;
    /**
     * 상수 반복횟수
     */
    private int n;
    /**
     * Apart from n, these fields carry no documented rule; unset ints default to 0 and strings to
     * null.
     */
    private int r;
    /**
     * 상수를 구분하기 위한 separation 값
     */
    private String sep;
    /**
     * 상수 값
     */
    private String value;
    /**
     * 정수형 상수
     */
    private int number;
}
