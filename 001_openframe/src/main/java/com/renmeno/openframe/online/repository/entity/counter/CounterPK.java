/*
 * Composite key of a counter row, made of an application reference plus counter and pool names,
 * each name limited to 16 characters. equals and hashCode compare the application's name rather
 * than the entity object. A key built from a plain name string therefore matches a key whose
 * association was loaded lazily.
 */
package com.renmeno.openframe.online.repository.entity.counter;

import com.renmeno.openframe.online.repository.entity.ApplicationEntity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * Counter Table의 PK
 * Application Name, Counter Name, Pool Name으로 구성
 */
@Getter
@NoArgsConstructor
@Embeddable
public class CounterPK implements Serializable {

    /**
     * The association is loaded lazily and joined through APP_NAME. The three-argument constructor
     * fills it with an ApplicationEntity that holds only the name.
     */
    @ManyToOne(targetEntity = ApplicationEntity.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "APP_NAME")
    private ApplicationEntity applicationEntity;

    @Column(name = "COUNTER_NAME", length = 16)
    private String name;

    @Column(name = "POOL_NAME", length = 16)
    private String pool;

    public CounterPK(String appName, String name, String pool) {
        // Builds a new ApplicationEntity from the name alone; nothing is looked up.
        this.applicationEntity = new ApplicationEntity(appName);
        this.name = name;
        this.pool = pool;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CounterPK counterPK = (CounterPK) o;
        // Both keys must have a non-null application entity, since getAppName is called on each.
        // The no-arg constructor leaves the entity null.
        return Objects.equals(getApplicationEntity().getAppName(), counterPK.getApplicationEntity().getAppName())
                && Objects.equals(getName(), counterPK.getName())
                && Objects.equals(getPool(), counterPK.getPool());
    }

    @Override
    public int hashCode() {
        // Uses the same three values as equals, so keys that are equal get the same hash.
        return Objects.hash(getApplicationEntity().getAppName(), getName(), getPool());
    }

}
