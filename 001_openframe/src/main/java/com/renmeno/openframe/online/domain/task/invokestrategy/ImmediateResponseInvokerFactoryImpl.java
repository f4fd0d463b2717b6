/*
 * Spring component that builds a new ImmediateResponseInvoker on each call. It uses the provider's
 * screen and commarea storages plus the shared NextInputDtoUtil, so the invoker's per-task state
 * never carries over between calls.
 */
package com.renmeno.openframe.online.domain.task.invokestrategy;

import com.renmeno.openframe.online.domain.context.provider.RequestScopeProvider;
import com.renmeno.openframe.online.domain.task.util.NextInputDtoUtil;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class ImmediateResponseInvokerFactoryImpl implements ImmediateResponseInvokerFactory {
	private final RequestScopeProvider provider;
	private final NextInputDtoUtil nextInputDtoUtil;
	@Override
	public ServiceInvokerStrategy getInstance() {
		return new ImmediateResponseInvoker(provider.getScreenDataStorage(), provider.getCommareaStorage(), nextInputDtoUtil);
	}
}
