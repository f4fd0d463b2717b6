/*
 * Looks up counter and application records for the application named in configuration, so callers
 * supply only a counter's name and pool. Every counter key is a CounterPK of the configured app
 * name, name and pool. The two entity getters differ only in whether the repository's for-update
 * query is used, and both turn an absent row into InvalidRequestException.counterNotFound.
 */
package com.renmeno.openframe.online.domain.counter;

import com.renmeno.openframe.online.configuration.PropertyGetter;
import com.renmeno.openframe.online.repository.ApplicationRepository;
import com.renmeno.openframe.online.repository.CounterRepository;
import com.renmeno.openframe.online.repository.entity.counter.Counter;
import com.renmeno.openframe.online.repository.entity.counter.CounterPK;
import com.renmeno.openframe.online.service.dto.counter.CounterIdentifierDto;
import com.renmeno.openframe.online.service.exception.InvalidRequestException;

import java.util.Optional;

import org.springframework.stereotype.Component;

@Component
public class CounterUtil {

    private final CounterRepository counterRepository;
    private final PropertyGetter propertyGetter;
    private final ApplicationRepository applicationRepository;

    /**
     * Existence check only; unlike the getters, it returns false for a missing counter instead of
     * throwing.
     */
    public boolean isExistedCounter(CounterIdentifierDto identifierDto) {
        String name = identifierDto.getName();
        String pool = identifierDto.getPool();
        CounterPK counterPK = new CounterPK(propertyGetter.getAppName(), name, pool);

        return counterRepository.existsById(counterPK);
    }

    public Counter getCounterEntity(CounterIdentifierDto identifierDto) {
        String name = identifierDto.getName();
        String pool = identifierDto.getPool();
        Optional<Counter> foundCounter = counterRepository.findById(new CounterPK(propertyGetter.getAppName(), name, pool));
        if (!foundCounter.isPresent()) throw InvalidRequestException.counterNotFound(name, pool);
        return foundCounter.get();
    }

    /**
     * Uses the repository's findForUpdateByCounterPK query so the caller can read, modify and
     * write the row, as CounterUpdater.rewind does.
     */
    public Counter getCounterEntityForUpdate(CounterIdentifierDto identifierDto) {
        String name = identifierDto.getName();
        String pool = identifierDto.getPool();
        Optional<Counter> foundCounter = counterRepository.findForUpdateByCounterPK(new CounterPK(propertyGetter.getAppName(), name, pool));
        if (!foundCounter.isPresent()) throw InvalidRequestException.counterNotFound(name, pool);
        return foundCounter.get();
    }

    /**
     * True when an application record exists for the configured app name; the counter tables are
     * not consulted.
     */
    public boolean isExistedApplication() {
        return applicationRepository.findByAppName(propertyGetter.getAppName()).isPresent();
    }

    public CounterUtil(final CounterRepository counterRepository, final PropertyGetter propertyGetter, final ApplicationRepository applicationRepository) {
        this.counterRepository = counterRepository;
        this.propertyGetter = propertyGetter;
        this.applicationRepository = applicationRepository;
    }
}
