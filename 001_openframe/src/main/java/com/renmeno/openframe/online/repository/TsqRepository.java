/*
 * Stores queue items keyed by queue, application and index, adding the next-item lookup, plus bulk
 * statements that overwrite one item's data or remove a whole queue.
 */
package com.renmeno.openframe.online.repository;

import com.renmeno.openframe.online.repository.entity.tsq.Tsq;
import com.renmeno.openframe.online.repository.entity.tsq.TsqPK;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface TsqRepository extends JpaRepository<Tsq, TsqPK>, CustomTsqRepository {

    /**
     * Overwrites the data of the item picked by queue, application and index in one statement;
     * pending changes are flushed first and loaded entities detached after, so a Tsq read earlier
     * keeps its old data. Returns the rows changed, 0 when no item matches.
     */
    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query("update Tsq tsq set tsq.data = :data where tsq.tsqPK.tsqMetaPK.queueName = :name and tsq.tsqPK.tsqMetaPK.appName = :appName and tsq.tsqPK.itemIndex = :index")
    int updateTsqDataByNameAndIndex(@Param("data") byte[] data,
        @Param("name") String name,
        @Param("appName") String appName,
        @Param("index") int index);

    /**
     * Removes every item of the queue for that application at once, returning the count; loaded
     * Tsq entities are detached afterwards.
     */
    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query("delete from Tsq tsq where tsq.tsqPK.tsqMetaPK.queueName = :queueName and tsq.tsqPK.tsqMetaPK.appName = :appName")
    int deleteByNameAndAppName(@Param("queueName") String queueName, @Param("appName") String appName);
}
