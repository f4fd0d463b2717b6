/*
 * Composite key of one queued item: the owning queue's TsqMetaPK plus an integer item index.
 * equals and hashCode check both parts null-safely, and canEqual lets a subclass refuse equality.
 * This lets keys serve as JPA embedded identifiers and as hash-based map keys.
 */
package com.renmeno.openframe.online.repository.entity.tsq;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * TSQ Data Table의 PK (변경 금지)
 * TSQ Name, Application Name, Seq Number로 구성
 */
@Getter
@NoArgsConstructor
@Embeddable
public class TsqPK implements Serializable {
    private TsqMetaPK tsqMetaPK;

    @Column(name = "ITEM_IDX", length = 20)
    private Integer itemIndex;

    public TsqPK(TsqMetaPK tsqMetaPK, Integer itemIndex) {
        this.tsqMetaPK = tsqMetaPK;
        this.itemIndex = itemIndex;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TsqPK)) {
            return false;
        }
        TsqPK other = (TsqPK) o;
        // Asks the other key whether it accepts this one, so a subclass that narrows canEqual
        // keeps equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        Object thisItemIndex = getItemIndex();
        Object otherItemIndex = other.getItemIndex();
        // Two null indexes count as equal, while a null against a value does not.
        if (thisItemIndex == null ? otherItemIndex != null : !thisItemIndex.equals(otherItemIndex)) {
            return false;
        }
        Object thisTsqMetaPK = getTsqMetaPK();
        Object otherTsqMetaPK = other.getTsqMetaPK();
        if (thisTsqMetaPK == null ? otherTsqMetaPK != null : !thisTsqMetaPK.equals(otherTsqMetaPK)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof TsqPK;
    }

    @Override
    public int hashCode() {
        final int prime = 59;
        int result = 1;
        Object itemIndexValue = getItemIndex();
        // A null part adds the constant 43 in place of its hashCode, so half-filled keys still
        // hash without error. The two parts are combined in the same order as equals checks them.
        result = result * prime + (itemIndexValue == null ? 43 : itemIndexValue.hashCode());
        Object tsqMetaPKValue = getTsqMetaPK();
        result = result * prime + (tsqMetaPKValue == null ? 43 : tsqMetaPKValue.hashCode());
        return result;
    }
    
}
