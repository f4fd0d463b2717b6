/*
 * Checks how OFDecider evaluates conditions against a job with two steps: STEP01 ended with 0, and
 * SORCE ended with 8 and is the current step. Each condition is turned into a TRUE or FALSE status
 * name, or an exception.
 */
package com.renmeno.openframe.batch.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.renmeno.openframe.batch.exception.OpenFrameBatchRuntimeException;

import org.junit.jupiter.api.Test;
import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.StepExecution;

class OFDeciderTest {

	@Test
	void evaluatesRcAndRunConditions() {
		JobExecution job = new JobExecution(1L);
		job.createStepExecution("STEP01").setExitStatus(new ExitStatus("0"));
		StepExecution last = job.createStepExecution("SORCE");
		last.setExitStatus(new ExitStatus("8"));

		// 0 == 0 and 8 > 4, so the result is TRUE.
		assertEquals("TRUE", decide("STEP01.RC == 0 && SORCE.RC > 4", job, last));
		// A bare RC refers to the current step, SORCE: 8 < 8 is false.
		assertEquals("FALSE", decide("RC < 8", job, last));
		assertEquals("TRUE", decide("SORCE.RUN", job, last));
		// RUN is true for a step that has an execution in the job and false for one that has none.
		assertEquals("FALSE", decide("STEP09.RUN", job, last));
		// Unlike RUN, asking for the RC of a step that never ran throws instead of giving FALSE.
		assertThrows(OpenFrameBatchRuntimeException.class, () -> decide("STEP09.RC == 0", job, last));
	}

	private static String decide(String condition, JobExecution job, StepExecution step) {
		OFDecider decider = new OFDecider();
		decider.setCondition(condition);
		return decider.decide(job, step).getName();
	}
}
