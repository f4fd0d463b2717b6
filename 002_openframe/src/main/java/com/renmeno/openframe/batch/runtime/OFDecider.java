/*
 * Chooses a flow branch by rewriting a JCL-style condition into a JavaScript boolean expression
 * and evaluating it. decide stores the current job and step executions, then evalCondition splits
 * the condition into tokens. RC tokens become exit codes and RUN tokens become true or false, and
 * the result goes to the js script engine. The answer comes back as flow status TRUE or FALSE.
 */
package com.renmeno.openframe.batch.runtime;

import com.renmeno.openframe.batch.exception.DecisionConditionNotValidException;
import com.renmeno.openframe.batch.exception.OpenFrameBatchRuntimeException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.StepExecution;
import org.springframework.batch.core.job.flow.FlowExecutionStatus;
import org.springframework.batch.core.job.flow.JobExecutionDecider;

/**
 * JCL의 IF & THEN 구문으로 생성된 Job의 Step-Flow를 결정하기 위한 Class
 */
public class OFDecider implements JobExecutionDecider {
	
	private static final Logger log = LoggerFactory.getLogger(OFDecider.class);

	/**
	 * Must be set before decide runs, because evalCondition splits it directly.
	 */
	private String condition;
	StepExecution stepExecution;
	/**
	 * decide sets these two fields on each call, and the replace helpers read them through the
	 * getters.
	 */
	JobExecution jobExecution;

	@Override
	public FlowExecutionStatus decide(final JobExecution jobExecution, final StepExecution stepExecution) {
		boolean conditionStatus = true;
		log.debug("condition = " + this.getCondition());

		// STEP 01. 현재 StepExecution과 JobExecution을 설정한다.
		setStepExecution(stepExecution);
		setJobExecution(jobExecution);

		// step 02. Condition을 Evaluation한다.
		conditionStatus = evalCondition();

		log.debug("condition result = " + conditionStatus);

		if (conditionStatus) {
			return new FlowExecutionStatus("TRUE");
		} else {
			return new FlowExecutionStatus("FALSE");
		}
	}
	
	/**
	 * JCL Condition이 true인지 false인지를 return한다.
	 * @return condition의 결과가 true인 경우에 true를 return하고
	 * 					 false인 경우에 false를 return한다.
	 */
	private boolean evalCondition() {
		boolean result = false;
		
		ScriptEngineManager manager = new ScriptEngineManager();
        ScriptEngine engine = manager.getEngineByName("js");
        String finalCondition = condition;
        List<String> rcList = new ArrayList<String>();
        List<String> abendList = new ArrayList<String>();
        List<String> runList = new ArrayList<String>();
        // Splits on spaces, <, >, =, ! and parentheses, so "STEP1.RC > 4" yields STEP1.RC, an
        // empty token and 4. Empty tokens and numbers match none of the lists.
        String[] condArr = finalCondition.split("[ ><=!()]");
        
        for(int i =0; i<condArr.length; i++) {
        	// The first test that matches decides the list. The ABEND test is case-sensitive,
        	// while the RC and RUN tests are not.
        	if(condArr[i].toUpperCase().endsWith("RC")) {
        		rcList.add(condArr[i]);
        	} else if(condArr[i].contains("ABEND")){
        		abendList.add(condArr[i]);
        	} else if(condArr[i].toUpperCase().contains("RUN")) {
        		runList.add(condArr[i]);
        	}
        }
        
        // 긴 토큰부터 치환하여 짧은 토큰이 긴 토큰의 일부를 덮어쓰지 않도록 한다.
        Comparator<String> c = new Comparator<String>() {
			@Override
			public int compare(String s1, String s2) {
				return Integer.compare(s2.length(), s1.length());
			}
		};
		
		// Example: in "RC < 4 && STEP1.RC == 0", replacing RC first would leave STEP1.0, which the
		// STEP1.RC replacement could no longer find.
		Collections.sort(rcList, c);
		Collections.sort(abendList, c);
		Collections.sort(runList, c);
        
        for(String e : rcList) {
        	finalCondition = finalCondition.replace(e, replaceRC(e));
        }
        for(String e : abendList) {
        	// replaceABEND always throws, so any ABEND token aborts the decision before
        	// evaluation. That exception is raised outside the try below and is not wrapped.
        	finalCondition = finalCondition.replace(e, replaceABEND(e));
        }
        for(String e : runList) {
        	finalCondition = finalCondition.replace(e, replaceRUN(e));
        }
		
        try {
            // Any evaluation failure, including a non-Boolean result, becomes
            // DecisionConditionNotValidException. Example: "0 > 4 && 0 == 0" yields false.
            result=(boolean) engine.eval(finalCondition);
        } catch (Exception e) {
            throw new DecisionConditionNotValidException("Condition [" + finalCondition + "] is not valid.");
        }
		
		return result;
	}
	
	private String replaceRC(String rcString){
		String replaceResult = "";
		
		// A bare RC means the current step's exit code, or 0 when there is no current step. Mixed
		// case such as Rc falls to the final else and throws.
		if(rcString.equals("RC") || rcString.equals("rc")) {
			if(getStepExecution() == null) {
				replaceResult = "0";
			}else {
		        replaceResult = getStepExecution().getExitStatus().getExitCode();
			}
		}
		else if (rcString.matches("[A-Za-z0-9]+[.][Rr][Cc]")) {
			String stepName = rcString.split("\\.")[0];
			Iterator<StepExecution> iter = getJobExecution().getStepExecutions().iterator();
			
			while(iter.hasNext()) {
				StepExecution ex = iter.next();
				// When several executions share the step name, the last one iterated supplies the
				// code.
				if(ex.getStepName().equals(stepName)) {
					replaceResult = ex.getExitStatus().getExitCode();
				}
			}
			
			if(replaceResult.equals(""))
				throw new OpenFrameBatchRuntimeException("Step [" + stepName + "] does not exist.");
		} else {
			throw new OpenFrameBatchRuntimeException("Condition [" + rcString + "] is not valid.");
		}
		
		// Only COMPLETED maps to 0. A numeric code such as 4 passes through, and other text
		// reaches the script engine as it is.
		return replaceResult.replace("COMPLETED", "0");
	}
	
	private String replaceABEND(String abendString){
        throw new OpenFrameBatchRuntimeException("Syntax [ABEND] is not valid.");
	}
	
	private String replaceRUN(String runString) {
		String replaceResult = "false";
		
		// Example: STEP2.RUN becomes true when any execution named STEP2 exists in this job,
		// whatever its status, and false otherwise. Step names must be letters and digits.
		if (runString.matches("[A-Za-z0-9]+[.][Rr][Uu][Nn]")) {
			String stepName = runString.split("\\.")[0];
			Iterator<StepExecution> iter = getJobExecution().getStepExecutions().iterator();
			
			while(iter.hasNext()) {
				if(iter.next().getStepName().equals(stepName)) {
					replaceResult = "true";
				}
			}
		} else {
			throw new OpenFrameBatchRuntimeException("Condition [" + runString + "] is not valid.");
		}
		
		return replaceResult;
	}
	
	/**
	 * JCL Condition설정.
	 * @param condition JCL Condition
	 */
	public void setCondition(final String condition) {
		this.condition = condition;
	}

	/**
	 * Condition 조회.
	 * @return JCL Condition
	 */
	public String getCondition() {
		return this.condition;
	}

	/**
	 * StepExecution설정
	 * @param stepExecution StepExecution
	 */
	public void setStepExecution(final StepExecution stepExecution) {
		this.stepExecution= stepExecution;
	}

	/**
	 * StepExecution조회
	 * @return StepExecution
	 */
	public StepExecution getStepExecution() {
		return this.stepExecution;
	}
	
	/**
	 * JobExecution설정
	 * @param jobExecution JobExecution
	 */
	public void setJobExecution(final JobExecution jobExecution) {
		this.jobExecution = jobExecution;
	}
	
	/**
	 * JobExecution조회
	 * @return JobExecution
	 */
	public JobExecution getJobExecution() {
		return this.jobExecution;
	}
}
