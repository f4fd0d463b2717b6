/*
 * Supplies a strategy for the immediate next-transaction path.
 */
package com.renmeno.openframe.online.domain.task.invokestrategy;

public interface ImmediateResponseInvokerFactory {
	public ServiceInvokerStrategy getInstance();
}
