/*
 * Read-only counter options built with Lombok's builder, which fills any option left unset with
 * its default: a step of 1, no reduce, no wrap, and a compare range of 0 to Integer.MAX_VALUE.
 */
package com.renmeno.openframe.online.service.dto.counter;

import lombok.Builder;

@Builder
public class CounterConditionDto {
    @Builder.Default private Integer increment = 1;
    @Builder.Default private boolean reduce = false;
    @Builder.Default private boolean wrap = false;
    @Builder.Default private Integer comparemax = Integer.MAX_VALUE;
    @Builder.Default private Integer comparemin = 0;

    /**
     * Package-private so that instances come from the generated builder. A null passed explicitly
     * to the builder is stored as is, and the getters return it unchanged.
     */
    CounterConditionDto(final Integer increment, final boolean reduce, final boolean wrap, final Integer comparemax, final Integer comparemin) {
        this.increment = increment;
        this.reduce = reduce;
        this.wrap = wrap;
        this.comparemax = comparemax;
        this.comparemin = comparemin;
    }

    public Integer getIncrement() {
        return increment;
    }

    public boolean isReduce() {
        return reduce;
    }

    public boolean isWrap() {
        return wrap;
    }

    public Integer getComparemax() {
        return comparemax;
    }

    public Integer getComparemin() {
        return comparemin;
    }
}
