/*
 * Stores queue entries keyed by TdqPK, adding the custom take and insert, plus a bulk delete of
 * one whole queue.
 */
package com.renmeno.openframe.online.repository;

import com.renmeno.openframe.online.repository.entity.tdq.Tdq;
import com.renmeno.openframe.online.repository.entity.tdq.TdqPK;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface TdqRepository extends JpaRepository<Tdq, TdqPK>, CustomTdqRepository {

    /**
     * Removes every entry of the queue for that application in one statement, skipping entity
     * callbacks and cascades; flushes before, clears after, and returns the count, 0 for an empty
     * queue.
     */
    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query("delete from Tdq tdq where tdq.tdqPK.queueName = :queueName and tdq.tdqPK.applicationEntity.appName = :appName")
    int deleteByNameAndAppName(@Param("queueName") String queueName, @Param("appName") String appName);
}
