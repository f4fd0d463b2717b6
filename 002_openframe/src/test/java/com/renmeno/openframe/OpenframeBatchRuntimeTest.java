/*
 * Boots the batch runtime with a test job XML and checks several things: runs through the
 * command-line entry, symbol resolution into tasklet beans, decider transitions, utility steps and
 * listener calls. The job repository lives in a temporary directory that is set before the context
 * starts. spring.batch.job.enabled=false stops Boot from launching jobs at startup, so each test
 * launches only the job it names.
 */
package com.renmeno.openframe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.verify;

import com.renmeno.openframe.batch.runtime.OFJobListener;
import com.renmeno.openframe.batch.runtime.OFStepExecutionListener;
import com.renmeno.openframe.batch.runtime.OFTasklet;
import com.renmeno.openframe.batch.runtime.data.Dd;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.Job;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobParametersBuilder;
import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.explore.JobExplorer;
import org.springframework.batch.core.launch.JobLauncher;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.batch.repeat.RepeatStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.SpyBean;
import org.springframework.context.ApplicationContext;

@SpringBootTest(classes = OpenframeBatchRuntime.class, properties = {"user.xml=file:" + OpenframeBatchRuntimeTest.JOBS, "spring.batch.job.enabled=false"})
class OpenframeBatchRuntimeTest {

	// The path is relative to the module directory. It is also passed as the job file argument in
	// the ABEND run below.
	static final String JOBS = "src/test/resources/test-jobs.xml";

	@TempDir
	static Path dir;

	@Autowired
	private ApplicationContext context;

	@Autowired
	private JobLauncher jobLauncher;

	@Autowired
	private JobExplorer jobExplorer;

	// SpyBean wraps the real listener, so it still runs and its calls can be verified afterwards.
	@SpyBean
	private OFJobListener jobListener;

	@SpyBean
	private OFStepExecutionListener stepListener;

	/** a step that abends */
	public static class Abend extends OFTasklet {
		/**
		 * Throws on every run, so any step using this tasklet fails.
		 */
		@Override
		public RepeatStatus execute(StepContribution contribution, ChunkContext chunkContext) {
			throw new IllegalStateException("S0C7");
		}
	}

	// A static @TempDir is injected before @BeforeAll runs, and @BeforeAll runs before the Spring
	// context is built for the first test instance. The context therefore sees openframe.batch.db
	// pointing into the temp dir.
	@BeforeAll
	static void jobRepository() {
		System.setProperty("openframe.batch.db", dir.resolve("batch").toString());
	}

	@Test
	void runsJobXmlAndExitsWithItsReturnCode() throws Exception {
		// The arguments are the job file, the job name, then a KEY=VALUE job parameter.
		String[] args = {"sample-job.xml", "SAMPLE", "USER=TEST"};
		assertEquals(0, OpenframeBatchRuntime.run(args));
		// Running the same arguments a second time still returns 0. JOB_ is 1 after the first run
		// and 2 after the second, so each run gets a new job instance.
		assertEquals(0, OpenframeBatchRuntime.run(args));
		JobExecution last = jobExplorer.getLastJobExecution(jobExplorer.getLastJobInstance("SAMPLE"));
		assertEquals(2L, last.getJobParameters().getLong("JOB_"));
		assertEquals("TEST", last.getJobParameters().getString("USER"));
		assertEquals(List.of("STEP01:0", "STEP02:0"), steps(last));

		// A job file path and the ABEND job name, with no parameters; the failing job is expected
		// to return 1.
		assertEquals(1, OpenframeBatchRuntime.run(new String[] {JOBS, "ABEND"}));
	}

	@Test
	void resolvesGlobalSymbolsBeforeFlowScopedOnes() {
		OFTasklet tasklet = context.getBean("U1T", OFTasklet.class);
		// The expected PARM combines a global part and a scoped part, showing both symbol sets
		// were applied.
		assertEquals("GLOBAL.SCOPED", tasklet.getParm());
		Dd dd = tasklet.getDd().get("SYSUT2");
		assertEquals("SCOPED.OUT", dd.getTarget());
		assertEquals("FILE", dd.getType());
		assertEquals(true, dd.isTruncateSuccess());
		assertEquals("GLOBAL", dd.getOutputs().get(0).getService());
		assertEquals(true, dd.getOutputs().get(0).isHold());
	}

	@Test
	void takesTheDecidersTransition() throws Exception {
		// Only D1 and D3 ran, so the decider sent the flow past any other step.
		assertEquals(List.of("D1:0", "D3:0"), steps(launch("DECIDE")));
	}

	@Test
	void utilityStepsEndWithZero() throws Exception {
		JobExecution execution = launch("UTILS");
		assertEquals(BatchStatus.COMPLETED, execution.getStatus());
		assertEquals(List.of("U1:0", "U2:0", "U3:0", "U4:0", "U5:0"), steps(execution));
	}

	@Test
	void listenersRunAroundJobAndSteps() throws Exception {
		JobExecution execution = launch("ABEND");
		assertEquals(BatchStatus.FAILED, execution.getStatus());
		// Verified against the same JobExecution instance that launch returned.
		verify(jobListener).beforeJob(execution);
		verify(jobListener).afterJob(execution);
		verify(stepListener).beforeStep(argThat(step -> step.getStepName().equals("A1")));
		// afterStep still runs for the failed step and sees the FAILED exit code.
		verify(stepListener).afterStep(argThat(step -> step.getExitStatus().getExitCode().equals(ExitStatus.FAILED.getExitCode())));
	}

	private JobExecution launch(String name) throws Exception {
		Job job = context.getBean(name, Job.class);
		// getNextJobParameters looks at the last run through the explorer and increments its
		// parameters. Repeated launches of a job therefore create new instances instead of reusing
		// a completed one.
		return jobLauncher.run(job, new JobParametersBuilder(jobExplorer).getNextJobParameters(job).toJobParameters());
	}

	private static List<String> steps(JobExecution execution) {
		// Gives one "NAME:EXITCODE" entry per step in execution order, such as "STEP01:0".
		return execution.getStepExecutions().stream()
				.map(step -> step.getStepName() + ":" + step.getExitStatus().getExitCode()).collect(Collectors.toList());
	}
}
