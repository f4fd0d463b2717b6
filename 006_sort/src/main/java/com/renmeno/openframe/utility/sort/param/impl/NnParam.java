package com.renmeno.openframe.utility.sort.param.impl;

import com.renmeno.openframe.utility.sort.param.ReformatParam;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 리포맷 옵션이 N<n1> 케이스인 경우, 이를 위해 필요한 매개변수를 저장하는 클래스
 */
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class NnParam extends ReformatParam{
    /**
     * input record의 첫번째 바이트로부터의 offset
     */
    private int offset;
    /**
     * 필드의 총 길이 n1
     */
    private int length;
}
