/*
 * Hands out counter numbers and reads counter settings. numbering loads the counter for update,
 * turns a zero increment into 1, and returns the current value, or the minimum after a wrap, while
 * storing that value plus the increment, so each call returns the value from before the step.
 * Limit, range and reduce decisions come from CommandValidator predicates. The new value is
 * written through a repository update keyed by the counter's composite key.
 */
package com.renmeno.openframe.online.domain.counter;

import com.renmeno.openframe.online.domain.CommandValidator;
import com.renmeno.openframe.online.repository.CounterRepository;
import com.renmeno.openframe.online.repository.entity.counter.Counter;
import com.renmeno.openframe.online.repository.entity.counter.CounterPK;
import com.renmeno.openframe.online.service.dto.counter.CounterConditionDto;
import com.renmeno.openframe.online.service.dto.counter.CounterIdentifierDto;
import com.renmeno.openframe.online.service.dto.counter.CounterStructureDto;
import com.renmeno.openframe.online.service.exception.ConditionException;
import com.renmeno.openframe.online.service.exception.InvalidRequestException;
import com.renmeno.openframe.online.service.exception.SuppressedException;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class CounterGetter {

    private final CounterRepository counterRepository;
    private final CommandValidator commandValidator;
    private final CounterUtil counterUtil;

    public long numbering(CounterIdentifierDto identifierDto, CounterConditionDto conditionDto) {
        Counter counter = counterUtil.getCounterEntityForUpdate(identifierDto);
        int increment = getIncrement(conditionDto);

        // The increment is checked against the counter's own minimum and maximum after zero has
        // been turned into 1, and before anything is computed.
        if(commandValidator.isInvalidIncrement(counter.getMinValue(), counter.getMaxValue()).test(increment))
            throw InvalidRequestException.invalidIncrementInCounter(increment);

        return getNextValueAndUpdate(identifierDto, conditionDto, counter);
    }

    private long getNextValueAndUpdate(CounterIdentifierDto identifierDto, CounterConditionDto conditionDto, Counter counter) {
        // Example: current value 5 and increment 0, taken as 1: nextValue is 5, 6 is stored and 5
        // is returned.
        long nextValue = getNextValue(counter, conditionDto);

        long willBeUpdatedValue;
        try {
            willBeUpdatedValue = getWillBeUpdatedValue(nextValue, counter.getMaxValue(), conditionDto);
        } catch (ConditionException ce) {
            // Without the wrap option, a failed step ends the call with limitAlready and nothing
            // is written.
            if (!conditionDto.isWrap()) {
                throw SuppressedException.limitAlready();
            }
            // wrap: restart from the counter's minimum value

            nextValue = counter.getMinValue();
            if (!commandValidator.isAssignableNumber(conditionDto.getComparemin(), conditionDto.getComparemax()).test(nextValue)) {
                throw SuppressedException.invalidValueWithCompareMinMax(conditionDto.getComparemin().intValue(), conditionDto.getComparemax().intValue(), nextValue);
            }
            // Example: minimum 1 and increment 2 store 3 and return 1.
            willBeUpdatedValue = nextValue + getIncrement(conditionDto);
        }
        updateTo(willBeUpdatedValue, identifierDto, counter);
        return nextValue;
    }

    private void updateTo(long willBeUpdatedValue, CounterIdentifierDto identifierDto, Counter counter){
        // The region comes from the loaded entity's application, not from the configured
        // application name.
        String regionName = counter.getCounterPK().getApplicationEntity().getAppName();
        int updated = counterRepository.updateCurrentValue(willBeUpdatedValue, new CounterPK(regionName, identifierDto.getName(), identifierDto.getPool()));
        // A row count below 1 means the update matched no counter for this key, and it is reported
        // as an undefined request.
        if(updated < 1) // validation check
            throw InvalidRequestException.undefined();
    }

    /**
     * Called separately by numbering, getWillBeUpdatedValue and the wrap path, so each of them
     * works with the same step.
     */
    private Integer getIncrement(CounterConditionDto conditionDto) {
        Integer increment = conditionDto.getIncrement();
        /*  increment handling:
        *   1. when it's zero      : set 1
        *   2. otherwise           : set itself
        */
        if(increment.intValue() == 0) {
            increment = 1;
        }
        return increment;
    }

    private long getNextValue(Counter counter, CounterConditionDto conditionDto) {
        long currentValue = counter.getCurrentValue();
        boolean wrap = conditionDto.isWrap();
        // At the limit with wrap set, the candidate restarts at the minimum, and the compare range
        // check below also applies to that restarted value.
        if(commandValidator.isCounterAtLimit(counter.getMaxValue()).test(counter.getCurrentValue())){
            // at the limit
            if(!wrap) { // wrap option must also exist
                throw SuppressedException.limitAlready();
            }
            currentValue = counter.getMinValue();
        }
        // The value to be returned must lie in the condition's compare range; otherwise the call
        // fails before anything is updated.
        if(commandValidator.isAssignableNumber(conditionDto.getComparemin(), conditionDto.getComparemax()).test(currentValue)) {
            return currentValue;
        }else {
            throw SuppressedException.invalidValueWithCompareMinMax(conditionDto.getComparemin().intValue(), conditionDto.getComparemax().intValue(), currentValue);
        }
    }

    private long getWillBeUpdatedValue(long currentValue, long max, CounterConditionDto conditionDto) {
        // reduce option is valid when it is at limit
        Integer increment = getIncrement(conditionDto);
        long incrementedValue = currentValue + increment.intValue();
        // When isReduceAvailable holds for the current value, reduce stores max + 1 instead of
        // current + increment, so max 100 stores 101; without reduce the call ends with
        // limitAlready.
        if(commandValidator.isReduceAvailable(max, increment).test(currentValue)) {
            if (conditionDto.isReduce()) {
                return max + 1;
            } else {
                throw SuppressedException.limitAlready();
            }
        } else {
            return incrementedValue;
        }
    }

    public CounterStructureDto query(CounterIdentifierDto identifierDto) {
        Counter counter = counterUtil.getCounterEntity(identifierDto);
        return makeStructureDto(counter);
    }

    private CounterStructureDto makeStructureDto(Counter counter) {
        // Each Long is narrowed to int with intValue before it goes into the DTO.
        return CounterStructureDto.builder()
                .value(counter.getCurrentValue().intValue())
                .maximum(counter.getMaxValue().intValue())
                .minimum(counter.getMinValue().intValue())
                .build();
    }

}
