/*
 * Finds the item of a named queue whose index is one past the last item number stored in that
 * queue's metadata.
 */
package com.renmeno.openframe.online.repository;

import com.querydsl.jpa.impl.JPAQueryFactory;
import com.renmeno.openframe.online.repository.entity.tsq.QTsq;
import com.renmeno.openframe.online.repository.entity.tsq.Tsq;

import javax.persistence.EntityManager;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Repository;

@Repository
@RequiredArgsConstructor
public class CustomTsqRepositoryImpl implements CustomTsqRepository {

    private final EntityManager entityManager;

    @Override
    public Tsq selectNextTsqDataByName(String queueName, String regionName) {

        JPAQueryFactory queryFactory = new JPAQueryFactory(entityManager);
        QTsq qTsq = new QTsq("tsq");

        // The fetch join loads the metadata in the same query, and regionName is matched against
        // the key's application name. With lastItemNumber 3 this returns item 4, or null when that
        // item does not exist.
        return queryFactory.selectFrom(qTsq)
            .join(qTsq.tsqMeta)
            .fetchJoin()
            .where(qTsq.tsqPK.tsqMetaPK.queueName.eq(queueName)
                .and(qTsq.tsqPK.tsqMetaPK.appName.eq(regionName))
                .and(qTsq.tsqPK.itemIndex.eq(qTsq.tsqMeta.lastItemNumber.add(1))))
            .fetchFirst();

    }
}
