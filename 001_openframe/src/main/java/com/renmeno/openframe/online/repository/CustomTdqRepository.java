/*
 * Declares the hand-written queue operations that TdqRepository merges in: take the oldest entry,
 * and insert with a database-assigned time.
 */
package com.renmeno.openframe.online.repository;

import com.renmeno.openframe.online.repository.entity.tdq.Tdq;
import com.renmeno.openframe.online.repository.entity.tdq.TdqPK;

public interface CustomTdqRepository {

    Tdq selectAndDeleteOldestData(TdqPK tdqPK);

    void saveUsingDbTimestamp(Tdq tdq);
}
