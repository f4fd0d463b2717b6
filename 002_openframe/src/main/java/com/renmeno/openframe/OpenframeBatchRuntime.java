/*
 * Starts a Spring Boot context around one job XML file, runs a single named job from it, and turns
 * the outcome into a process exit code. The XML path reaches the context as the user.xml property,
 * which the batch configuration imports. The job name and KEY=VALUE arguments are then resolved
 * against that context.
 */
package com.renmeno.openframe;

import java.util.Arrays;

import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.Job;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.JobParametersBuilder;
import org.springframework.batch.core.configuration.annotation.EnableBatchProcessing;
import org.springframework.batch.core.converter.DefaultJobParametersConverter;
import org.springframework.batch.core.explore.JobExplorer;
import org.springframework.batch.core.launch.JobLauncher;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.util.StringUtils;

/**
 * Batch Runtime에 대한 Entry Class
 */
@SpringBootApplication
@EnableBatchProcessing
public class OpenframeBatchRuntime {

	/**
	 * Batch에 대한 main method
	 * @param args arguments
	 */
	public static void main(String[] args) throws Exception {
		// The value returned by run becomes the JVM's exit status.
		System.exit(run(args));
	}

	/**
	 * Job XML의 Job을 실행한다.
	 * @param args Job XML 경로, Job 이름, KEY=VALUE Job Parameter
	 * @return Step exit code 중 가장 높은 값, Job이 실패한 경우 1 이상
	 */
	public static int run(String[] args) throws Exception {
		// args[0] must exist. Turning off spring.batch.job.enabled keeps Boot from launching jobs
		// on startup, so only the job named in args[1] runs, and only once.
		try (ConfigurableApplicationContext context = new SpringApplicationBuilder(OpenframeBatchRuntime.class)
				.properties("user.xml=file:" + args[0], "spring.batch.job.enabled=false").run()) {
			Job job = context.getBean(args[1], Job.class);
			// Every argument after the job name is read as a KEY=VALUE pair and becomes a job
			// parameter.
			JobParameters parameters = new DefaultJobParametersConverter().getJobParameters(
					StringUtils.splitArrayElementsIntoProperties(Arrays.copyOfRange(args, 2, args.length), "="));
			// getNextJobParameters applies the job's incrementer to the parameters so that each
			// launch forms a new job instance.
			JobExecution execution = context.getBean(JobLauncher.class).run(job,
					new JobParametersBuilder(parameters, context.getBean(JobExplorer.class)).getNextJobParameters(job).toJobParameters());
			// Only purely numeric step exit codes count, and COMPLETED is ignored. For example,
			// steps ending with 4, COMPLETED and 8 give 8, and no numeric codes gives 0.
			int rc = execution.getStepExecutions().stream().map(step -> step.getExitStatus().getExitCode())
					.filter(code -> code.matches("\\d+")).mapToInt(Integer::parseInt).max().orElse(0);
			// Any status other than COMPLETED forces at least 1. For example, a FAILED job whose
			// steps all ended COMPLETED returns 1.
			return execution.getStatus() == BatchStatus.COMPLETED ? rc : Math.max(rc, 1);
		}
	}
}
