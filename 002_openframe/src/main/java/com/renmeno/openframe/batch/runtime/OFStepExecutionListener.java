/*
 * Step listener that keeps the application context. After each step it logs the StepExecution at
 * debug level and returns that step's own exit status, so the exit codes OFDecider and the runtime
 * later read pass through unchanged.
 */
package com.renmeno.openframe.batch.runtime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.StepExecution;
import org.springframework.batch.core.StepExecutionListener;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Step 실행 후 후작업을 위한 클래스.
 */
@Component
public class OFStepExecutionListener implements StepExecutionListener {

	private static final Logger log = LoggerFactory.getLogger(OFStepExecutionListener.class);

	public final ApplicationContext applicationContext;

	@Override
	public ExitStatus afterStep(final StepExecution stepExecution) {
		log.debug("afterStep() in StepExecutionListener START");
		log.debug("StepExecution = " + stepExecution);

		// Returning the status the step already has leaves its exit code as it is, for example "4"
		// or "COMPLETED".
		return stepExecution.getExitStatus();
	}

	@Override
	public void beforeStep(final StepExecution stepExecution) {
	}

	/**
	 * 생성자
	 * @param applicationContext Application Context
	 */
	public OFStepExecutionListener(final ApplicationContext applicationContext) {
		// Spring injects the context through this constructor because the class is a @Component.
		this.applicationContext = applicationContext;
	}

	/**
	 * Application Context 조회.
	 * @return Application Context
	 */
	public ApplicationContext getApplicationContext() {
		return this.applicationContext;
	}
}
