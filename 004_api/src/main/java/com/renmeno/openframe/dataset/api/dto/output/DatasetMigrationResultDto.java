/*
 * Result with a return code and message, plus total, success and failure counts.
 */
package com.renmeno.openframe.dataset.api.dto.output;

import lombok.Data;

@Data
public class DatasetMigrationResultDto {

    int returnCode;

    String returnMsg;

    int numTotal;

    int numSuccess;

    int numFailure;
}
