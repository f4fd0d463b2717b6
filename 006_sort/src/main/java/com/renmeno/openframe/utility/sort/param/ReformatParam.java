package com.renmeno.openframe.utility.sort.param;

/**
 * SortRecordReformatParam의 리포맷 매개변수를 저장하는 클래스의 상위클래스
 */
public abstract class ReformatParam {
    /**
     * Holds no state; each subclass carries all the fields for its own reformat option.
     */
    public ReformatParam() {

    }
}
