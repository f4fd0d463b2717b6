/*
 * Spring component that creates a new WebClientParallelInvoker on each call. It passes the
 * provider's screen storage and the property getter that supplies the server URL and URI, so each
 * parallel task gets its own client and DTO.
 */
package com.renmeno.openframe.online.domain.task.invokestrategy;

import com.renmeno.openframe.online.configuration.PropertyGetter;
import com.renmeno.openframe.online.domain.context.provider.RequestScopeProvider;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class WebClientParallelInvokerFactory implements ParallelInvokerFactory {
	private final RequestScopeProvider provider;
	private final PropertyGetter propertyGetter;
	@Override
	public ServiceInvokerStrategy getInstance() {
		return new WebClientParallelInvoker(provider.getScreenDataStorage(), propertyGetter);
	}
}
