/*
 * Composite key of a TSQ meta row, made of an application name and a queue name, each a column of
 * at most 16 characters. Equality and hashing use both strings through the null-tolerant Objects
 * helpers.
 */
package com.renmeno.openframe.online.repository.entity.tsq;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * TSQ Meta Table의 PK
 * Application Name, TSQ Name으로 구성
 */
@Getter
@NoArgsConstructor
@Embeddable
public class TsqMetaPK implements Serializable {

    @Column(name = "APP_NAME", length = 16)
    private String appName;

    @Column(name = "TSQ_NAME", length = 16)
    private String queueName;

    public TsqMetaPK(String appName, String queueName) {
        this.appName = appName;
        this.queueName = queueName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TsqMetaPK tsqMetaPK = (TsqMetaPK) o;
        // Both names must match. Two keys with null names compare equal.
        return Objects.equals(getAppName(), tsqMetaPK.getAppName())
                && Objects.equals(getQueueName(), tsqMetaPK.getQueueName());
    }

    @Override
    public int hashCode() {
        // Hashes the same pair that equals compares, so equal keys share a hash.
        return Objects.hash(getAppName(), getQueueName());
    }

}
