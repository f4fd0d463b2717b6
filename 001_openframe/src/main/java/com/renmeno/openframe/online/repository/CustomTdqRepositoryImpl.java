/*
 * Implements a first-in-first-out take and an insert for queue rows keyed by queue name and
 * application. Inserts stamp INSERT_TIME from the database clock in UTC, and the take sorts by
 * that column, picks the earliest row under a pessimistic write lock and then deletes it by its
 * full key. Both operations run native or bulk statements, so they need a transaction opened by
 * the caller.
 */
package com.renmeno.openframe.online.repository;

import com.querydsl.jpa.impl.JPAQueryFactory;
import com.renmeno.openframe.online.repository.entity.tdq.QTdq;
import com.renmeno.openframe.online.repository.entity.tdq.Tdq;
import com.renmeno.openframe.online.repository.entity.tdq.TdqPK;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;

import lombok.RequiredArgsConstructor;

import org.hibernate.annotations.QueryHints;
import org.springframework.stereotype.Repository;

@Repository
@RequiredArgsConstructor
public class CustomTdqRepositoryImpl implements CustomTdqRepository {

    private final EntityManager entityManager;

    @Override
    public Tdq selectAndDeleteOldestData(TdqPK tdqPK) {
        JPAQueryFactory queryFactory = new JPAQueryFactory(entityManager);
        QTdq qTdq = new QTdq("tdq");

        // Null means the queue is empty, and nothing is deleted.
        Tdq tdq = selectOldestData(tdqPK);

        if (tdq == null) {
            return null;
        }

        // The bulk delete bypasses the persistence context, so the returned entity still carries
        // its data after its row is gone.
        queryFactory.delete(qTdq).where(qTdq.tdqPK.eq(tdq.getTdqPK()))
                .execute();

        return tdq;
    }

    private Tdq selectOldestData(TdqPK tdqPK) {

        JPAQueryFactory queryFactory = new JPAQueryFactory(entityManager);
        QTdq qTdq = new QTdq("tdq");

        // Turning off follow-on locking makes Hibernate put the lock in this select itself instead
        // of locking rows in separate statements afterwards. The application entity inside tdqPK
        // must be non-null.
        return queryFactory.selectFrom(qTdq)
                .where(qTdq.tdqPK.queueName.eq(tdqPK.getQueueName())
                    .and(qTdq.tdqPK.applicationEntity.appName.eq(
                        tdqPK.getApplicationEntity().getAppName())))
                .orderBy(qTdq.tdqPK.insertTime.asc())
                .setLockMode(LockModeType.PESSIMISTIC_WRITE)
                .setHint(QueryHints.FOLLOW_ON_LOCKING, false)
                .stream().findFirst().orElse(null);
    }

    @Override
    public void saveUsingDbTimestamp(Tdq tdq) {
        String tableName ="OFM_ONLINE_TDQ";
        // The row's time comes from the database and not from tdq, so the take compares values
        // from one clock whichever server inserted them.
        String query = "INSERT INTO "+tableName+" (APP_NAME, TDQ_NAME, DATA, INSERT_TIME) "
            + "VALUES (?, ?, ?, CAST(SYSTIMESTAMP AT TIME ZONE 'UTC' AS TIMESTAMP))";
        entityManager.createNativeQuery(query)
            .setParameter(1, tdq.getTdqPK().getApplicationEntity().getAppName())
            .setParameter(2, tdq.getTdqPK().getQueueName())
            .setParameter(3, tdq.getData())
            .executeUpdate();
        // Clearing detaches every entity this EntityManager holds, so callers must reload any they
        // still use.
        entityManager.flush();
        entityManager.clear();
    }
}
