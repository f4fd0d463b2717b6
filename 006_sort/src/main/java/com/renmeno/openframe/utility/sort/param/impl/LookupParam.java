package com.renmeno.openframe.utility.sort.param.impl;

import com.renmeno.openframe.utility.sort.param.ReformatParam;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;

/**
 * 리포맷 옵션이 LOOKUP FIELD 케이스인 경우, 이를 위해 필요한 매개변수를 저장하는 클래스
 */
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class LookupParam extends ReformatParam{
    /**
     * input record의 첫번째 바이트로부터의 offset
     */
    private int offset;
    /**
     * 비교할 필드의 길이
     */
    private int length;
    /**
     * 찾을 상수 list
     */
    @Builder.Default
    private List<SortConstant> find = new ArrayList<>();
    /**
     * 다음 필드 세팅을 위한 원본데이터 position 초기값, 길이등을 담은 파라미터 list
     */
    @Builder.Default
    private List<LookupSet> set = new ArrayList<>();

    /**
     * 아무것도 해당하는 내용이 없을 때 다음 필드 세팅을 위한 파라미터
     */
    private LookupSet nomatch;
    /**
     * 필드길이
     */
    private int llength;

    /**
     * find 에 상수 set 을 추가하는 부분
     * @param find 상수 set
     */
    public void addFind(SortConstant find){
        // Appends at the end in call order; duplicates and null entries are not rejected.
        this.find.add(find);
    }

    /**
     * set 에 파라미터 set 을 추가하는 부분
     * @param set parameter set
     */
    public void addSet(LookupSet set){
        // Kept in insertion order beside find; nothing here checks that find and set stay the same
        // size.
        this.set.add(set);
    }
}
