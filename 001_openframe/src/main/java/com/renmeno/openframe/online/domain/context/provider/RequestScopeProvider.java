/*
 * Bundles the per-request context storages into one request-scoped Spring bean, so each HTTP
 * request gets a fresh set, created with the bean and dropped when the request ends. State kept
 * here lasts no longer than the request, so data meant for a later request has to go through the
 * HTTP session, as CommareaStorage does.
 */
package com.renmeno.openframe.online.domain.context.provider;

import com.renmeno.openframe.online.domain.context.storage.CommandInfoStorage;
import com.renmeno.openframe.online.domain.context.storage.CommareaStorage;
import com.renmeno.openframe.online.domain.context.storage.DataStorage;
import com.renmeno.openframe.online.domain.context.storage.RequestInfoStorage;
import com.renmeno.openframe.online.domain.context.storage.ScreenDataStorage;

import org.springframework.stereotype.Component;
import org.springframework.web.context.annotation.RequestScope;

@Component
@RequestScope
public class RequestScopeProvider {
    private final DataStorage dataStorage = new DataStorage();

    public DataStorage getDataStorage() {
        return this.dataStorage;
    }

    private final RequestInfoStorage requestInfoStorage = new RequestInfoStorage();

    public RequestInfoStorage getRequestInfoStorage() {
        return this.requestInfoStorage;
    }

    private final CommandInfoStorage commandInfoStorage = new CommandInfoStorage();

    public CommandInfoStorage getCommandInfoStorage() {
        return this.commandInfoStorage;
    }

    /**
     * ScreenDataStorage carries its own request-scope annotation, but this instance is made with
     * new, so it is a plain field owned by this bean and not the Spring-managed one.
     */
    private final ScreenDataStorage screenDataStorage = new ScreenDataStorage();

    public ScreenDataStorage getScreenDataStorage() {
        return this.screenDataStorage;
    }

    private final CommareaStorage commareaStorage = new CommareaStorage();

    public CommareaStorage getCommareaStorage() {
        return this.commareaStorage;
    }

}
