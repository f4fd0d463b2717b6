/*
 * Keeps a session-scoped data slot, backed by the data storage of the session-scoped provider.
 * Callers can test the slot for emptiness, read it with an unchecked cast, or overwrite it.
 */
package com.renmeno.openframe.online.domain.context;

import com.renmeno.openframe.online.domain.context.provider.SessionScopeProvider;
import com.renmeno.openframe.online.service.api.TerminalArea;

import org.springframework.stereotype.Service;
import org.springframework.web.context.annotation.SessionScope;

@SessionScope
@Service
public class TerminalAreaImpl implements TerminalArea {

	private final SessionScopeProvider sessionScopeProvider;

	@Override
	public boolean isTctuaEmpty() {
		return sessionScopeProvider.getDataStorage().isEmpty();
	}

	/**
	 * Type erasure makes this cast unchecked, so a wrong type fails with ClassCastException at the
	 * caller's assignment instead of here.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getTctua() {
		return (T)sessionScopeProvider.getDataStorage().getData();
	}

	@Override
	public <T> void setTctua(T input) {
		sessionScopeProvider.getDataStorage().setData(input);
	}

	public TerminalAreaImpl(final SessionScopeProvider sessionScopeProvider) {
		this.sessionScopeProvider = sessionScopeProvider;
	}
}
