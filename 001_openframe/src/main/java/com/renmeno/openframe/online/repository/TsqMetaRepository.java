/*
 * Stores queue metadata keyed by TsqMetaPK, adding the native write-and-read methods, plus a bulk
 * delete of one queue's metadata.
 */
package com.renmeno.openframe.online.repository;

import com.renmeno.openframe.online.repository.entity.tsq.TsqMeta;
import com.renmeno.openframe.online.repository.entity.tsq.TsqMetaPK;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface TsqMetaRepository extends JpaRepository<TsqMeta, TsqMetaPK>, CustomTsqMetaRepository {

    /**
     * Deletes the metadata for that queue and application in one statement, skipping entity
     * callbacks and cascades; flushes before, clears after, and returns the rows removed, 0 if
     * none.
     */
    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query("delete from TsqMeta tsqMeta where tsqMeta.tsqMetaPK.queueName = :queueName and tsqMeta.tsqMetaPK.appName = :appName")
    int deleteByNameAndAppName(@Param("queueName") String queueName, @Param("appName") String appName);
}
