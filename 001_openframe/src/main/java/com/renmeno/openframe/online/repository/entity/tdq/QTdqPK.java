/*
 * Query type for the TDQ composite key, with a string path for the queue name, a date-time path
 * for the insert timestamp and a nested QApplicationEntity for the owning application. It is a
 * bean path because TdqPK is embeddable. QTdq builds it as its tdqPK field, so predicates such as
 * tdq.tdqPK.queueName.eq(...) and ordering by tdq.tdqPK.insertTime run through these fields.
 */
package com.renmeno.openframe.online.repository.entity.tdq;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;
import com.renmeno.openframe.online.repository.entity.QApplicationEntity;

import java.time.LocalDateTime;

/**
 * QTdqPK is a Querydsl query type for TdqPK
 */
public class QTdqPK extends BeanPath<TdqPK> {

    private static final long serialVersionUID = -1258224599L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTdqPK tdqPK = new QTdqPK("tdqPK");

    public final QApplicationEntity applicationEntity;

    /**
     * Typed as LocalDateTime to match TdqPK.insertTime, so predicates can use before and after
     * comparisons.
     */
    public final DateTimePath<LocalDateTime> insertTime = createDateTime("insertTime", LocalDateTime.class);

    public final StringPath queueName = createString("queueName");

    public QTdqPK(String variable) {
        this(TdqPK.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTdqPK(Path<? extends TdqPK> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTdqPK(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTdqPK(PathMetadata metadata, PathInits inits) {
        this(TdqPK.class, metadata, inits);
    }

    public QTdqPK(Class<? extends TdqPK> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Same rule as QCounterPK: built only if inits names applicationEntity, otherwise left
        // null.
        this.applicationEntity = inits.isInitialized("applicationEntity") ? new QApplicationEntity(forProperty("applicationEntity")) : null;
    }

}
