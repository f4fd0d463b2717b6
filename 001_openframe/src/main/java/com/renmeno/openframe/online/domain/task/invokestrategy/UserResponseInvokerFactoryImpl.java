/*
 * Spring component that creates a new UserResponseInvoker on each call from the provider's screen
 * and commarea storages, so invoker state is never shared between tasks.
 */
package com.renmeno.openframe.online.domain.task.invokestrategy;

import com.renmeno.openframe.online.domain.context.provider.RequestScopeProvider;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class UserResponseInvokerFactoryImpl implements UserResponseInvokerFactory {

	private final RequestScopeProvider provider;
	@Override
	public ServiceInvokerStrategy getInstance() {
		return new UserResponseInvoker(provider.getScreenDataStorage(), provider.getCommareaStorage());
	}
}
