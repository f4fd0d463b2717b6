/*
 * Describes one output entry: job instance id, file path, service and hold flag, created empty and
 * filled by setters, or all at once through the builder.
 */
package com.renmeno.openframe.batch.runtime.data;

import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class Output {
    private Long jobInstanceId;
    private String filePath;
    private String service;
    /**
     * Public as well as Lombok-wrapped, so callers can read or write it directly or use isHold and
     * setHold.
     */
    public boolean hold;

    @Builder
    public Output(final Long jobInstanceId, final String filePath, final String service, final boolean hold) {
        this.jobInstanceId = jobInstanceId;
        this.filePath = filePath;
        this.service = service;
        this.hold = hold;
    }
}
