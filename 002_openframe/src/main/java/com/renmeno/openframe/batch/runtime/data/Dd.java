/*
 * Holds one set of settings: a type and target fixed at construction, two truncate flags and a
 * list of Output entries, built through the Lombok builder on the package-private constructor.
 */
package com.renmeno.openframe.batch.runtime.data;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
public class Dd {
    private final String type;
    private final String target;
    private boolean truncateSuccess;
    private boolean truncateFail;
    private List<Output> outputs;

    @Builder
    Dd(final String type, final String target, final boolean truncateSuccess, final boolean truncateFail, final List<Output> outputs) {
        this.type = type;
        this.target = target;
        this.truncateSuccess = truncateSuccess;
        this.truncateFail = truncateFail;
        this.outputs = outputs;
    }
}
