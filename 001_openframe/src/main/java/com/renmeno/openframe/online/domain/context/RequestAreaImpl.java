/*
 * Turns the data storage of the request-scoped provider into a typed slot that callers can test,
 * read and replace. The bean itself is session-scoped.
 */
package com.renmeno.openframe.online.domain.context;

import com.renmeno.openframe.online.domain.context.provider.RequestScopeProvider;
import com.renmeno.openframe.online.service.api.RequestArea;

import org.springframework.stereotype.Service;
import org.springframework.web.context.annotation.SessionScope;

@SessionScope
@Service
public class RequestAreaImpl implements RequestArea {

	private final RequestScopeProvider requestScopeProvider;

	@Override
	public boolean isTwaEmpty() {
		return requestScopeProvider.getDataStorage().isEmpty();
	}

	/**
	 * The cast is unchecked: a mismatched type fails with ClassCastException at the caller's
	 * assignment, not here.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getTwa() {
		return (T)requestScopeProvider.getDataStorage().getData();
	}

	@Override
	public <T> void setTwa(T input) {
		requestScopeProvider.getDataStorage().setData(input);
	}

	public RequestAreaImpl(final RequestScopeProvider requestScopeProvider) {
		this.requestScopeProvider = requestScopeProvider;
	}
}
