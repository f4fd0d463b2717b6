/*
 * Changes a stored counter's current value in one of two ways: it sets a caller-supplied value
 * after two range checks, or it advances the value and wraps to the minimum at the limit. Both
 * paths load the counter through CounterUtil, keyed by the configured application name plus the
 * identifier's name and pool. Both then write through CounterRepository.updateCurrentValue with a
 * key built the same way. Values outside the counter's own bounds raise InvalidRequestException,
 * while values outside the caller's conditions raise SuppressedException.
 */
package com.renmeno.openframe.online.domain.counter;

import com.renmeno.openframe.online.configuration.PropertyGetter;
import com.renmeno.openframe.online.domain.CommandValidator;
import com.renmeno.openframe.online.repository.CounterRepository;
import com.renmeno.openframe.online.repository.entity.counter.Counter;
import com.renmeno.openframe.online.repository.entity.counter.CounterPK;
import com.renmeno.openframe.online.service.dto.counter.CounterConditionDto;
import com.renmeno.openframe.online.service.dto.counter.CounterIdentifierDto;
import com.renmeno.openframe.online.service.dto.counter.CounterStructureDto;
import com.renmeno.openframe.online.service.exception.InvalidRequestException;
import com.renmeno.openframe.online.service.exception.SuppressedException;

public class CounterUpdater {
    private final CounterRepository counterRepository;
    private final CommandValidator commandValidator;
    private final CounterUtil counterUtil;
    private final PropertyGetter propertyGetter;

    public void update(CounterIdentifierDto identifierDto, CounterStructureDto structureDto, CounterConditionDto conditionDto) {
        Counter counter = counterUtil.getCounterEntity(identifierDto);
        Long updateValue = structureDto.getValue();


        // The counter's stored min/max bounds are checked before the caller's
        // comparemin/comparemax, so a value outside both ranges is reported as the
        // InvalidRequestException.
        if (!commandValidator.isValidUpdatedValue(counter.getMinValue(), counter.getMaxValue()).test(updateValue)) {
            throw InvalidRequestException.invalidValueCompareMinAndMax(counter.getMinValue(), counter.getMaxValue(), updateValue);
        }

        if (!commandValidator.isAssignableNumber(conditionDto.getComparemin(), conditionDto.getComparemax()).test(updateValue)) {
            throw SuppressedException.invalidValueWithCompareMinMax(conditionDto.getComparemin().intValue(), conditionDto.getComparemax().intValue(), updateValue);
        }

        CounterPK counterPK = makeCounterPK(identifierDto);
        counterRepository.updateCurrentValue(updateValue, counterPK);
    }

    public void rewind(CounterIdentifierDto identifierDto, CounterConditionDto conditionDto) {
        // Reads with the repository's for-update query because the new value is derived from the
        // stored current value.
        Counter counter = counterUtil.getCounterEntityForUpdate(identifierDto);
        Integer increment = conditionDto.getIncrement();
        long incrementedValue = counter.getCurrentValue() + increment;
        boolean mustRewind = commandValidator.isCounterAtLimit(counter.getMaxValue()).test(incrementedValue);
        // Example: current 7 and increment 3 give 10; if isCounterAtLimit(max) accepts 10, the
        // stored value becomes minValue, otherwise it becomes 10.
        long updateValue = (mustRewind) ? counter.getMinValue() : incrementedValue;

        CounterPK counterPK = makeCounterPK(identifierDto);
        int updated = counterRepository.updateCurrentValue(updateValue, counterPK);
        // Exactly one row must change; any other count is reported as an undefined request error.
        if (updated != 1) throw InvalidRequestException.undefined();
        // The update is issued before this check, so when no wrap happened the incremented value
        // has already been sent to the repository and the exception only signals that the limit
        // was not reached.
        if (!mustRewind) throw SuppressedException.notLimitYet(incrementedValue, counter.getMaxValue());
    }

    private CounterPK makeCounterPK(CounterIdentifierDto identifierDto) {
        return new CounterPK(propertyGetter.getAppName(), identifierDto.getName(), identifierDto.getPool());
    }
    
    public CounterUpdater(final CounterRepository counterRepository, final CommandValidator commandValidator, final CounterUtil counterUtil, final PropertyGetter propertyGetter) {
        this.counterRepository = counterRepository;
        this.commandValidator = commandValidator;
        this.counterUtil = counterUtil;
        this.propertyGetter = propertyGetter;
    }
}
