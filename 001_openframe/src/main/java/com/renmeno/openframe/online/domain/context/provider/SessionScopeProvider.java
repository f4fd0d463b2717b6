/*
 * Holds a single DataStorage in a session-scoped Spring bean, so a value set here persists across
 * the requests of one HTTP session.
 */
package com.renmeno.openframe.online.domain.context.provider;

import com.renmeno.openframe.online.domain.context.storage.DataStorage;

import org.springframework.stereotype.Component;
import org.springframework.web.context.annotation.SessionScope;

@Component
@SessionScope
public class SessionScopeProvider {
    private final DataStorage dataStorage = new DataStorage();

    public DataStorage getDataStorage() {
        return this.dataStorage;
    }
}
