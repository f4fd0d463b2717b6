/*
 * Supplies the job repository, job explorer, job launcher and transaction manager that
 * @EnableBatchProcessing uses, all built from an injected data source and transaction manager. It
 * loads the shared batch-context.xml together with the job XML named by the user.xml property. The
 * three components are created once in a @PostConstruct step, in an order where the launcher comes
 * last because it needs the repository.
 */
package com.renmeno.openframe.batch.config;

import com.renmeno.openframe.batch.runtime.data.Output;

import javax.annotation.PostConstruct;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.configuration.annotation.BatchConfigurer;
import org.springframework.batch.core.explore.JobExplorer;
import org.springframework.batch.core.explore.support.JobExplorerFactoryBean;
import org.springframework.batch.core.launch.JobLauncher;
import org.springframework.batch.core.launch.support.SimpleJobLauncher;
import org.springframework.batch.core.repository.ExecutionContextSerializer;
import org.springframework.batch.core.repository.JobRepository;
import org.springframework.batch.core.repository.dao.Jackson2ExecutionContextStringSerializer;
import org.springframework.batch.core.repository.support.JobRepositoryFactoryBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;
import org.springframework.transaction.PlatformTransactionManager;

@Configuration
@ImportResource({"com/renmeno/openframe/batch/config/batch-context.xml", "${user.xml}"})
public class BatchConfig implements BatchConfigurer {

	private static final Logger log = LoggerFactory.getLogger(BatchConfig.class);

	// These three fields stay null until afterPropertiesSet has run, so the getters return null if
	// they are called earlier.
	private JobRepository jobRepository;

	private JobExplorer jobExplorer;

	private JobLauncher jobLauncher;

	@Autowired
	private ExecutionContextSerializer executionContextSerializer;

	@Autowired
	private PlatformTransactionManager batchTransactionManager;

	@Autowired
	private DataSource batchDataSource;

	@Override
	public JobRepository getJobRepository() throws Exception {
		return jobRepository;
	}

	@Override
	public JobLauncher getJobLauncher() throws Exception {
		return jobLauncher;
	}

	@Override
	public JobExplorer getJobExplorer() throws Exception {
		return jobExplorer;
	}

	@Override
	public PlatformTransactionManager getTransactionManager() {
		return batchTransactionManager;
	}

	protected JobLauncher createJobLauncher() throws Exception {

		SimpleJobLauncher jobLauncher = new SimpleJobLauncher();
		// Reads the jobRepository field, so createJobRepository must already have run.
		// SimpleJobLauncher.afterPropertiesSet rejects a null repository.
		jobLauncher.setJobRepository(jobRepository);
		jobLauncher.afterPropertiesSet();
		return jobLauncher;
	}
	
    protected JobRepository createJobRepository() throws Exception {
    	
        JobRepositoryFactoryBean factory = new JobRepositoryFactoryBean();
        factory.setDataSource(batchDataSource);
        // The repository's metadata writes go through the same injected batch transaction manager.
        factory.setTransactionManager(this.getTransactionManager());
        // The database type is fixed to Oracle whatever the data source is, and it selects the
        // metadata SQL and sequence handling.
        factory.setDatabaseType("ORACLE");
        factory.setSerializer(executionContextSerializer);
        
        factory.afterPropertiesSet();
        return factory.getObject();
    }

	protected JobExplorer createJobExplorer() throws Exception {

		JobExplorerFactoryBean jobExplorerFactoryBean = new JobExplorerFactoryBean();
		jobExplorerFactoryBean.setDataSource(batchDataSource);
		// The explorer uses the same serializer as the repository, so execution contexts written
		// by one can be read back by the other.
		jobExplorerFactoryBean.setSerializer(executionContextSerializer);
		jobExplorerFactoryBean.afterPropertiesSet();
		return jobExplorerFactoryBean.getObject();
	}

	@PostConstruct
	public void afterPropertiesSet() throws Exception {
		// The order matters: the repository, then the explorer, then the launcher that depends on
		// the repository.
		jobRepository = createJobRepository();
		jobExplorer = createJobExplorer();
		jobLauncher = createJobLauncher();
	}

	@Bean
	public static ExecutionContextSerializer customSerializer() {
		// Naming Output here lets Output objects stored in an execution context deserialize back
		// into that type.
		return new Jackson2ExecutionContextStringSerializer(new String[]{Output.class.getName()});  
	}
}
