/*
 * Prints an indented flow trace to standard output for classes or methods marked with FlowTrace.
 * In a marked class, run gets entry and exit lines, and methods whose first argument is an
 * OpenFrameContext get start and end lines, two spaces deeper per nesting level. After each such
 * call, the context's goto target and return flag add lines, tracked through instance fields that
 * persist across advised calls.
 */
package com.renmeno.openframe.runtime.flow.debug;

import com.renmeno.openframe.runtime.context.OpenFrameContext;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class TracingAspect {
	
	private String sourceGoTo;
	/**
	 * Set by the first traced method that returns with a goto target; the next traced start line
	 * names that source and then clears both fields.
	 */
	private boolean isGoTo;
	/**
	 * Leading spaces per line: each traced context method adds 2 while it runs, so a call nested
	 * two deep prints 4.
	 */
	private int indentation;
	
	@Pointcut("execution(* *(..))")
	public void tracingMethod() { }
	
	@Around("tracingMethod() && @within(unit)")
	public Object flowTracingForClass(ProceedingJoinPoint pjp, FlowTrace unit) throws Throwable {
		Object ret = null;
		
		if (pjp.getSignature().getName().equals("run")) {
			String className = pjp.getTarget().getClass().getName();
			
			System.out.println(String.format("%s[%s] entry class entered", StringUtils.repeat(' ', this.indentation), className));
			
			ret = pjp.proceed();
			
			System.out.println(String.format("%s[%s] entry class exited", StringUtils.repeat(' ', this.indentation), className));
			
		} else {
			// only flow methods taking the context as first argument are traced
			if (pjp.getArgs().length > 0 && pjp.getArgs()[0] instanceof OpenFrameContext) {
				if (this.isGoTo) {
					System.out.println(String.format("%s[%s] method start (Goto from [%s] method)", StringUtils.repeat(' ', this.indentation), pjp.getSignature().getName(), this.sourceGoTo));
					this.isGoTo = false;
					this.sourceGoTo = "";
				} else {
					System.out.println(String.format("%s[%s] method start", StringUtils.repeat(' ', this.indentation), pjp.getSignature().getName()));
				}
				
				// Restored in finally so an exception leaves later lines at the right depth,
				// though this method's end lines are then skipped.
				this.indentation += 2;
				try {
					ret = pjp.proceed();
				} finally {
					this.indentation -= 2;
				}
				
				OpenFrameContext context = (OpenFrameContext)pjp.getArgs()[0];
				
				// Goto still pending after return: the first traced method to see it records
				// itself as source; enclosing methods returning while it is pending print a rewind
				// line.
				if (context.getGotoTarget() != null) {
					if (!this.isGoTo) {
						System.out.println(String.format("%s[%s] Goto target set", StringUtils.repeat(' ', this.indentation), pjp.getSignature().getName()));
						this.sourceGoTo = pjp.getSignature().getName();
						this.isGoTo = true;
					} else {
						System.out.println(String.format("%s[%s] Rewind to find Goto target", StringUtils.repeat(' ', this.indentation), pjp.getSignature().getName()));
					}
				} else if (context.getReturnFlag()) {
					System.out.println(String.format("%s[%s] Return flag on", StringUtils.repeat(' ', this.indentation), pjp.getSignature().getName()));
				}
				
				System.out.println(String.format("%s[%s] method end", StringUtils.repeat(' ', this.indentation), pjp.getSignature().getName()));
				
			} else {
				ret = pjp.proceed();
			}
		}
		
		return ret;
	}

	@Around("tracingMethod() && @annotation(unit)")
	public Object flowTracingForMethod(ProceedingJoinPoint pjp, FlowTrace unit) throws Throwable {
		Object ret = null;
		
		// Method-level marking prints class-qualified lines without indentation or goto tracking.
		System.out.println(String.format("[%s.%s] method start", pjp.getTarget().getClass().getName(), pjp.getSignature().getName()));
		
		ret = pjp.proceed();
		
		System.out.println(String.format("[%s.%s] method end", pjp.getTarget().getClass().getName(), pjp.getSignature().getName()));
		
		return ret;
	}
}
