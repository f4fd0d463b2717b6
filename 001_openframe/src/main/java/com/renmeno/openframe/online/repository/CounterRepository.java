/*
 * Reads and writes counter rows by their composite key, with a locking read and a bulk update of
 * the current value.
 */
package com.renmeno.openframe.online.repository;

import com.renmeno.openframe.online.repository.entity.counter.Counter;
import com.renmeno.openframe.online.repository.entity.counter.CounterPK;

import java.util.Optional;

import javax.persistence.LockModeType;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Lock;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface CounterRepository extends JpaRepository<Counter, CounterPK> {

    /**
     * Holds a pessimistic write lock on the row until the surrounding transaction ends, so other
     * lockers of the same key wait; an active transaction is required.
     */
    @Lock(LockModeType.PESSIMISTIC_WRITE)
    Optional<Counter> findForUpdateByCounterPK(CounterPK counterPK);

    /**
     * Pending changes are flushed first and the persistence context is cleared after, so Counter
     * objects loaded earlier are detached and must be reloaded; returns the rows changed, 0 if the
     * key is absent.
     */
    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query("update Counter ce set ce.currentValue = :value where ce.counterPK = :counterPK")
    int updateCurrentValue(@Param("value") long value, @Param("counterPK") CounterPK counterPK);
}
