/*
 * Writes queue metadata rows with native SQL so ACC_TIME comes from the database clock in UTC,
 * then reads the row back by JPQL to return it with that stored time. Each write is flushed and
 * the persistence context cleared before the read, so the query loads fresh state rather than a
 * cached entity. Callers should treat entities they loaded earlier as detached.
 */
package com.renmeno.openframe.online.repository;

import com.renmeno.openframe.online.repository.entity.tsq.TsqMeta;

import java.util.List;

import javax.persistence.EntityManager;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Repository;

@Repository
@RequiredArgsConstructor
public class CustomTsqMetaRepositoryImpl implements CustomTsqMetaRepository {

    private static final String TABLE_NAME = "OFM_ONLINE_TSQ_META";

    private final EntityManager entityManager;

    @Override
    public TsqMeta createInitialMetaAndSelect(TsqMeta tsqMeta) {

        // Application name, queue name, last item number, size and model come from the argument;
        // only the access time is filled in by the database.
        String sql = "INSERT INTO " + TABLE_NAME + " (APP_NAME, TSQ_NAME, ITEM_LAST_NUMBER, ITEM_SIZE, TSMODEL_NAME, ACC_TIME) " +
            "VALUES (?, ?, ?, ?, ?, (SELECT SYSTIMESTAMP AT TIME ZONE 'UTC' AS TIMESTAMP FROM DUAL))";

        entityManager.createNativeQuery(sql)
            .setParameter(1, tsqMeta.getTsqMetaPK().getAppName())
            .setParameter(2, tsqMeta.getTsqMetaPK().getQueueName())
            .setParameter(3, tsqMeta.getLastItemNumber())
            .setParameter(4, tsqMeta.getQueueSize())
            .setParameter(5, tsqMeta.getTsmodelName())
            .executeUpdate();
        entityManager.flush();
        entityManager.clear();

        // The read back returns the database-assigned ACC_TIME that the argument lacks.
        return getTsqMeta(tsqMeta.getTsqMetaPK().getAppName(), tsqMeta.getTsqMetaPK().getQueueName());
    }

    @Override
    public TsqMeta updateAccessTimeAndSelect(TsqMeta tsqMeta) {

        // If no row matches, nothing changes and the following read returns null.
        String sql = "UPDATE " + TABLE_NAME + " SET ACC_TIME = SYSTIMESTAMP AT TIME ZONE 'UTC' WHERE APP_NAME = ? AND TSQ_NAME = ?";

        entityManager.createNativeQuery(sql)
            .setParameter(1, tsqMeta.getTsqMetaPK().getAppName())
            .setParameter(2, tsqMeta.getTsqMetaPK().getQueueName())
            .executeUpdate();
        entityManager.flush();
        entityManager.clear();

        return getTsqMeta(tsqMeta.getTsqMetaPK().getAppName(), tsqMeta.getTsqMetaPK().getQueueName());
    }


    /**
     * Matches the application through the associated entity and the queue through the key; returns
     * the first match, or null when none exists.
     */
    private TsqMeta getTsqMeta(String applicationName, String queueName) {
        List<TsqMeta> metaEntities = entityManager.createQuery(
                "select tsqMeta from TsqMeta tsqMeta where tsqMeta.applicationEntity.appName = :appName " +
                    "and tsqMeta.tsqMetaPK.queueName = :queueName", TsqMeta.class)
            .setParameter("appName", applicationName)
            .setParameter("queueName", queueName)
            .getResultList();

        if(metaEntities.isEmpty()) {
            return null;
        }

        return metaEntities.get(0);
    }
}
