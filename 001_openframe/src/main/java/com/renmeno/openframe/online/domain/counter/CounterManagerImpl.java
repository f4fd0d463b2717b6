/*
 * Public counter API. Each method first checks through CounterUtil that the counter exists (for
 * create, that it does not), throws InvalidRequestException when the check fails, and then hands
 * the work to a helper built in the constructor. Overloads without a condition pass
 * CounterConditionDto.builder().build(), so both forms share one code path in the helpers. Each
 * call runs in its own new transaction.
 */
package com.renmeno.openframe.online.domain.counter;

import com.renmeno.openframe.online.configuration.PropertyGetter;
import com.renmeno.openframe.online.domain.CommandValidator;
import com.renmeno.openframe.online.domain.handle.OnlineInfoHandle;
import com.renmeno.openframe.online.repository.CounterRepository;
import com.renmeno.openframe.online.service.api.CounterManager;
import com.renmeno.openframe.online.service.dto.counter.CounterConditionDto;
import com.renmeno.openframe.online.service.dto.counter.CounterIdentifierDto;
import com.renmeno.openframe.online.service.dto.counter.CounterStructureDto;
import com.renmeno.openframe.online.service.exception.InvalidRequestException;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CounterManagerImpl implements CounterManager {
    private final CounterUtil counterUtil;
    private final CounterCreator counterCreator;
    private final CounterGetter counterGetter;
    private final CounterUpdater counterUpdater;
    private final CounterRemover counterRemover;
    private final PropertyGetter propertyGetter;

    /**
     * The helpers are built here with new instead of being injected, and they share this bean's
     * repository, validator, util and property getter. Because they are not Spring beans,
     * transactions come only from the methods of this class.
     */
    public CounterManagerImpl(CounterRepository counterRepository, CommandValidator validator, CounterUtil counterUtil, PropertyGetter propertyGetter) {
        this.counterUtil = counterUtil;
        this.propertyGetter = propertyGetter;

        this.counterCreator = new CounterCreator(counterRepository, propertyGetter);
        this.counterGetter = new CounterGetter(counterRepository, validator, counterUtil);
        this.counterUpdater = new CounterUpdater(counterRepository, validator, counterUtil, propertyGetter);
        this.counterRemover = new CounterRemover(counterRepository, propertyGetter);
    }

    /**
     * REQUIRES_NEW starts a fresh transaction and suspends any caller transaction, so a counter
     * change commits or rolls back on its own, apart from the calling work.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    @OnlineInfoHandle
    public void create(CounterIdentifierDto identifier) {
        // The start value then follows CounterCreator's rule, which is 0 when the structure
        // carries no value.
        create(identifier, CounterStructureDto.builder().build());
    }

    /**
     * Counter create
     *
     * @param identifier name, pool
     * @param structure value, minimum, maximum
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    @OnlineInfoHandle
    public void create(CounterIdentifierDto identifier, CounterStructureDto structure) {
        // if the counter's name already exists in the pool ,
        if(counterUtil.isExistedCounter(identifier))
            throw InvalidRequestException.duplicateCounter(identifier.getName(), identifier.getPool());

        // Checked after the duplicate test, so a duplicate name is reported even when the
        // application itself is unknown.
        if (!counterUtil.isExistedApplication())
            throw InvalidRequestException.invalidApplicationName(propertyGetter.getAppName());

        counterCreator.create(identifier, structure);
    }

    /**
     * Counter delete
     *
     * @param identifier name, pool
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    @OnlineInfoHandle
    public void delete(CounterIdentifierDto identifier) {
        // Every operation except create requires the counter to exist and fails with
        // counterNotFound, naming the name and pool.
        if(!counterUtil.isExistedCounter(identifier))
            throw InvalidRequestException.counterNotFound(identifier.getName(), identifier.getPool());
        counterRemover.delete(identifier);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    @OnlineInfoHandle
    public int get(CounterIdentifierDto identifier) {
        if(!counterUtil.isExistedCounter(identifier))
            throw InvalidRequestException.counterNotFound(identifier.getName(), identifier.getPool());
        // The long from numbering is cast to int, which keeps only the low 32 bits for values
        // outside the int range.
        return (int) counterGetter.numbering(identifier, CounterConditionDto.builder().build());
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    @OnlineInfoHandle
    public int get(CounterIdentifierDto identifier, CounterConditionDto condition) {
        if(!counterUtil.isExistedCounter(identifier))
            throw InvalidRequestException.counterNotFound(identifier.getName(), identifier.getPool());
        // The caller's condition sets the increment, wrap, reduce and the compare range that
        // CounterGetter applies.
        return (int) counterGetter.numbering(identifier, condition);
    }

    /**
     * Counter query
     *
     * @param identifier name, pool
     * @return CounterStructure: value, maximum, minimum
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    @OnlineInfoHandle
    public CounterStructureDto query(CounterIdentifierDto identifier) {
        if(!counterUtil.isExistedCounter(identifier))
            throw InvalidRequestException.counterNotFound(identifier.getName(), identifier.getPool());
        return counterGetter.query(identifier);
    }

    /**
     * Counter Update
     *
     * @param identifier name, pool
     * @param structure value, minimum, maximum
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    @OnlineInfoHandle
    public void update(CounterIdentifierDto identifier, CounterStructureDto structure) {
        if(!counterUtil.isExistedCounter(identifier))
            throw InvalidRequestException.counterNotFound(identifier.getName(), identifier.getPool());
        // A null value is rejected here, before CounterUpdater is reached.
        if(structure.getValue() == null)
            throw InvalidRequestException.invalidValueInCounter();
        counterUpdater.update(identifier, structure, CounterConditionDto.builder().build());
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    @OnlineInfoHandle
    public void update(CounterIdentifierDto identifier, CounterStructureDto structure, CounterConditionDto condition) {
        if(!counterUtil.isExistedCounter(identifier))
            throw InvalidRequestException.counterNotFound(identifier.getName(), identifier.getPool());
        if(structure.getValue() == null)
            throw InvalidRequestException.invalidValueInCounter();
        counterUpdater.update(identifier, structure, condition);
    }

    /**
     * Counter rewind
     *
     * @param identifier name, pool
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    @OnlineInfoHandle
    public void rewind(CounterIdentifierDto identifier) {
        if(!counterUtil.isExistedCounter(identifier))
            throw InvalidRequestException.counterNotFound(identifier.getName(), identifier.getPool());
        // Delegates to CounterUpdater.rewind with a builder-default condition.
        counterUpdater.rewind(identifier, CounterConditionDto.builder().build());
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    @OnlineInfoHandle
    public void rewind(CounterIdentifierDto identifier, CounterConditionDto condition) {
        if(!counterUtil.isExistedCounter(identifier))
            throw InvalidRequestException.counterNotFound(identifier.getName(), identifier.getPool());
        counterUpdater.rewind(identifier, condition);
    }

}
