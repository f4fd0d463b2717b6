/*
 * Deletes a counter by its composite key of configured application name, counter name and pool.
 * The manager confirms that the counter exists before calling delete.
 */
package com.renmeno.openframe.online.domain.counter;

import com.renmeno.openframe.online.configuration.PropertyGetter;
import com.renmeno.openframe.online.repository.CounterRepository;
import com.renmeno.openframe.online.repository.entity.counter.CounterPK;
import com.renmeno.openframe.online.service.dto.counter.CounterIdentifierDto;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class CounterRemover {

    private final CounterRepository counterRepository;
    private final PropertyGetter propertyGetter;

    public void delete(CounterIdentifierDto identifierDto) {
        String name = identifierDto.getName();
        String pool = identifierDto.getPool();
        CounterPK counterPK = new CounterPK(propertyGetter.getAppName(),name,pool);
        counterRepository.deleteById(counterPK);
    }
}
