/*
 * Holds a single DataStorage in a singleton Spring bean, so the value set through it is shared by
 * every request and session.
 */
package com.renmeno.openframe.online.domain.context.provider;

import com.renmeno.openframe.online.domain.context.storage.DataStorage;

import org.springframework.stereotype.Component;

@Component
public class ApplicationScopeProvider {
    private final DataStorage dataStorage = new DataStorage();

    public DataStorage getDataStorage() {
        return this.dataStorage;
    }
}
