/*
 * Produces the next job parameters by adding or incrementing a numeric counter, by default under
 * key JOB_, so each launch forms a distinct job instance.
 */
package com.renmeno.openframe.batch.runtime;

import com.renmeno.openframe.batch.exception.JobParameterInvalidException;

import org.springframework.batch.core.JobParameter;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.JobParametersBuilder;
import org.springframework.batch.core.JobParametersIncrementer;
import org.springframework.stereotype.Component;

@Component
public class OFRunIdIncrementer implements JobParametersIncrementer{
	
	private static String RUN_ID_KEY = "JOB_";
	
	private String key = RUN_ID_KEY;

	@Override
	public JobParameters getNext(final JobParameters parameters) {
		// A null argument is treated as an empty parameter set.
		JobParameters params = (parameters==null) ? new JobParameters() : parameters;
		JobParameter runIdParameter = params.getParameters().get(key);
		long id = 1;
		if (runIdParameter != null) {
			try {
				// Example: JOB_=7 gives 8, and a missing key gives 1. A non-numeric value such as
				// abc throws JobParameterInvalidException.
				id = Long.parseLong(runIdParameter.getValue().toString()) + 1;
			}
			catch (NumberFormatException exception) {
				throw new JobParameterInvalidException(key + id, exception);
			}
		}
		// The builder copies all the existing parameters and overwrites only the counter key.
		return new JobParametersBuilder(params).addLong(key, id).toJobParameters();
	}
	
	public void setKey(final String key) {
		this.key = key;
	}
}
