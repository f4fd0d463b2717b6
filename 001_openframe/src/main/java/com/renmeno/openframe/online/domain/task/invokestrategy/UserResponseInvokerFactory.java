/*
 * Supplies a strategy that hands the response back to the user.
 */
package com.renmeno.openframe.online.domain.task.invokestrategy;

public interface UserResponseInvokerFactory {
	public ServiceInvokerStrategy getInstance();
}
