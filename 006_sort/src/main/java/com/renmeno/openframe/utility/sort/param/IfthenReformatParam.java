/*
 * Holds the ordered reformat parameters of an IF-THEN-ELSE clause; the list starts empty and can
 * be replaced.
 */
package com.renmeno.openframe.utility.sort.param;

import java.util.ArrayList;
import java.util.List;

/**
 * IF-THEN-ELSE Clause의 인자를 저장하는 클래스
 */
public class IfthenReformatParam {
    private List<ReformatParam> params;
    public IfthenReformatParam(){
        params = new ArrayList<>();
    }

    public List<ReformatParam> getParams() {
        return params;
    }

    /**
     * Stores the caller's list reference without copying it, and accepts null.
     */
    public void setParams(List<ReformatParam> params) {
        this.params = params;
    }
}
