/*
 * Supplies a strategy that starts another transaction in parallel.
 */
package com.renmeno.openframe.online.domain.task.invokestrategy;

public interface ParallelInvokerFactory {
	public ServiceInvokerStrategy getInstance();
}
