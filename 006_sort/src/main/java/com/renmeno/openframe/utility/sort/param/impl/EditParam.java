package com.renmeno.openframe.utility.sort.param.impl;

import com.renmeno.openframe.utility.sort.field.SortEnums;
import com.renmeno.openframe.utility.sort.param.ReformatParam;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 리포맷 옵션이 EDIT FIELD 케이스인 경우, 이를 위해 필요한 매개변수를 저장하는 클래스
 */
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class EditParam extends ReformatParam{
    /**
     * input record의 첫번째 바이트로부터의 offset
     */
    private int offset;
    /**
     * 필드의 총 길이 l1
     */
    private int length;
    /**
     * 추출할 값의 종류
     */
    private SortEnums.DataType type;
    /**
     * MN 의 여부
     */
    private boolean useMn;
    /**
     * MN 값
     */
    private int Mn;

    /**
     * 날짜/시간 데이터값의 타입
     */
    private SortEnums.RefmtTodateType todateType;
    /**
     * 찍을 DATE/TIME 포멧팅값
     */
    @Getter
    private String todateData;

    /**
     * 총 출력 문자열의 길이
     */
    private int elength;
    /**
     * ITS
     */
    private String ITS;
    /**
     * PATTERN 문자열
     */
    private String pattern;
    /**
     * SIGN 문자
     */
    private String sign;
}
