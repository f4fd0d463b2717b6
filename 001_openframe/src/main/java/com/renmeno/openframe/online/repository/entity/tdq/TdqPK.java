/*
 * Composite key embedded in Tdq, combining a lazily loaded application reference, the queue name
 * and the insertion timestamp. It is Serializable, and equals and hashCode cover the same three
 * fields so that equal keys hash alike. Both methods read the fields through hand-written getters.
 */
package com.renmeno.openframe.online.repository.entity.tdq;

import com.renmeno.openframe.online.repository.entity.ApplicationEntity;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

@Embeddable
@NoArgsConstructor
@AllArgsConstructor
public class TdqPK implements Serializable {

    /**
     * LAZY means loading a key need not load the application row; APP_NAME holds the
     * ApplicationEntity id.
     */
    @ManyToOne(targetEntity = ApplicationEntity.class,
               fetch = FetchType.LAZY)
    @JoinColumn(name = "APP_NAME")
    private ApplicationEntity applicationEntity;

    @Column(name = "TDQ_NAME", length = 16)
    private String queueName;

    @Column(name = "INSERT_TIME", columnDefinition = "TIMESTAMP")
    private LocalDateTime insertTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass() must match exactly, an instance of a subclass never equals a plain
        // TdqPK.
        if (o == null || getClass() != o.getClass()) return false;
        TdqPK tdqPK = (TdqPK) o;
        // The first two fields are compared with their own equals, while insertTime goes through
        // Objects.equals, so two null times match.
        return getApplicationEntity().equals(tdqPK.getApplicationEntity())
                && getQueueName().equals(tdqPK.getQueueName())
                && Objects.equals(getInsertTime(), tdqPK.getInsertTime());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getApplicationEntity(), getQueueName(), getInsertTime());
    }
    
    public ApplicationEntity getApplicationEntity(){
        return this.applicationEntity;
    }
    
    public String getQueueName(){
        return this.queueName;
    }
    
    public LocalDateTime getInsertTime(){
        return this.insertTime;
    }

}
