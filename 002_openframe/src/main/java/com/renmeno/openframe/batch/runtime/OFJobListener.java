/*
 * Job listener that gets a HoldOutputMapper through its constructor. Neither of its hooks writes
 * to the database or changes the JobExecution.
 */
package com.renmeno.openframe.batch.runtime;

import com.renmeno.openframe.batch.mapper.HoldOutputMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobExecutionListener;
import org.springframework.stereotype.Component;

@Component
public class OFJobListener implements JobExecutionListener {
		
	private static final Logger log = LoggerFactory.getLogger(OFJobListener.class);

    private final HoldOutputMapper holdOutputMapper;
    
	public OFJobListener(final HoldOutputMapper holdOutputMapper) {
		this.holdOutputMapper = holdOutputMapper;
	}

	@Override
	public void afterJob(JobExecution jobExecution) {
		jobExecution.getExecutionContext();
	}

	@Override
	public void beforeJob(JobExecution jobExecution) {
	}
}
