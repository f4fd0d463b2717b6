/*
 * Builds a new Counter entity for the configured application from the identifier and structure
 * DTOs and saves it. The duplicate and application checks are done by the caller before create
 * runs.
 */
package com.renmeno.openframe.online.domain.counter;

import com.renmeno.openframe.online.configuration.PropertyGetter;
import com.renmeno.openframe.online.repository.CounterRepository;
import com.renmeno.openframe.online.repository.entity.counter.Counter;
import com.renmeno.openframe.online.service.dto.counter.CounterIdentifierDto;
import com.renmeno.openframe.online.service.dto.counter.CounterStructureDto;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class CounterCreator {
    private final CounterRepository counterRepository;
    private final PropertyGetter propertyGetter;

    public void create(CounterIdentifierDto identifierDto, CounterStructureDto structureDto) {
        String name = identifierDto.getName();
        String pool = identifierDto.getPool();

        Long value = structureDto.getValue();
        // A missing start value becomes 0, while minimum and maximum pass through unchanged, null
        // included.
        if (value == null)
            value = 0L;

        Long min = structureDto.getMinimum();
        Long max = structureDto.getMaximum();
        // The constructor takes the maximum before the minimum.
        Counter counter = new Counter(propertyGetter.getAppName(), name, pool, value, max, min);

        counterRepository.save(counter);
    }
}
