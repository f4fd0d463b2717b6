/*
 * Persists a counter in OFM_ONLINE_COUNTER with its current value and bounds, keyed by an embedded
 * composite key; QCounter exposes the same fields for queries.
 */
package com.renmeno.openframe.online.repository.entity.counter;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * JPA needs the no-argument constructor to create instances when loading rows.
 */
@NoArgsConstructor
@Entity
@Getter
@Table(name = "OFM_ONLINE_COUNTER")
public class Counter {

    @EmbeddedId
    private CounterPK counterPK;

    @Column(name = "CURR_VALUE", length = 20)
    private Long currentValue;

    @Column(name = "MAX_VALUE", length = 20)
    private Long maxValue;

    @Column(name = "MIN_VALUE", length = 20)
    private Long minValue;

    /**
     * Builds the embedded key from the three strings, so callers never construct CounterPK
     * themselves; the three Long values are stored as given.
     */
    public Counter(String regionName, String name, String pool, Long currentValue, Long maxValue, Long minValue) {
        this.counterPK = new CounterPK(regionName, name, pool);
        this.currentValue = currentValue;
        this.maxValue = maxValue;
        this.minValue = minValue;
    }

}
