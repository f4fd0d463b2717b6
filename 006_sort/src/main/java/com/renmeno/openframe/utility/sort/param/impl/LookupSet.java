package com.renmeno.openframe.utility.sort.param.impl;

import com.renmeno.openframe.utility.sort.field.SortEnums;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * LOOKUP FIELD 비교 이후 결과에 따라 SORT FIELD , INCLUDE FIELD등을 설정할 때 쓰이는 파라미터 클래스
 */
@Getter
@Setter
@Builder
@AllArgsConstructor
public class LookupSet {

    /**
     * 비교 or copy 의 시작 위치
     */
    private int pos;
    /**
     * 비교 or copy 의 길이
     */
    private int len;
    /**
     * 비교 type 이 RAW 냐, CHAR인냐 의 상수값
     */
    private SortConstant value;
    /**
     * 비교 type 이 RAW 냐, CHAR인냐의 타입값
     */
    private SortEnums.RefmtLookupSetType type;

    /**
     * Only this constructor pre-creates value; the builder passes value through the all-args
     * constructor, so it stays null unless set.
     */
    public LookupSet() {
        value = new SortConstant();
    }
}
