/*
 * Lombok-generated data holder for one field's data and error message, keyed by project, dataset,
 * record sequence, layout and field sequence.
 */
package com.renmeno.openframe.dataset.api.dto.output;

import lombok.Data;

@Data
public class MigErrRecFldDto {
    int projectId;
    String filepath;
    String dsname;
    String volume;
    int recSeq;
    long layoutId;
    int fldSeq;
    String fldData;
    String errMsg;
}
