/*
 * Spring Batch tasklet that does nothing beyond logging, setting the exit status to "0" and ending
 * the step after a single call.
 */
package com.renmeno.openframe.batch.utility;

import com.renmeno.openframe.batch.runtime.OFTasklet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.batch.repeat.RepeatStatus;

public class IDCAMS extends OFTasklet {
    private static final Logger log = LoggerFactory.getLogger(IDCAMS.class);

    @Override
    public RepeatStatus execute(StepContribution contribution, ChunkContext chunkContext) throws Exception {
        log.info("IDCAMS start. but IDCAMS is not supported.");
        // A custom ExitStatus with code "0" replaces the step's status, so any downstream check of
        // this step's exit code sees "0".
        contribution.setExitStatus(new ExitStatus("0"));
        log.info("IDCAMS finished.");
        // Returning FINISHED stops the repeat loop, so execute is not called again.
        return RepeatStatus.FINISHED;
    }
}
