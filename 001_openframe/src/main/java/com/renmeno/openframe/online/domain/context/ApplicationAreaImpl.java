/*
 * Gives callers one shared data slot held in the data storage of the application-scoped provider.
 * Callers can test the slot for emptiness, read it as any type, or replace it.
 */
package com.renmeno.openframe.online.domain.context;

import com.renmeno.openframe.online.domain.context.provider.ApplicationScopeProvider;
import com.renmeno.openframe.online.service.api.ApplicationArea;

import org.springframework.stereotype.Service;

@Service
public class ApplicationAreaImpl implements ApplicationArea {

	private final ApplicationScopeProvider applicationScopeProvider;

	@Override
	public boolean isCwaEmpty() {
		return applicationScopeProvider.getDataStorage().isEmpty();
	}

	/**
	 * The cast is unchecked, so a wrong target type fails with ClassCastException where the caller
	 * assigns the result, not inside this method.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getCwa() {
		return (T)applicationScopeProvider.getDataStorage().getData();
	}

	@Override
	public <T> void setCwa(T input) {
		applicationScopeProvider.getDataStorage().setData(input);
	}

	public ApplicationAreaImpl(final ApplicationScopeProvider applicationScopeProvider) {
		this.applicationScopeProvider = applicationScopeProvider;
	}
}
