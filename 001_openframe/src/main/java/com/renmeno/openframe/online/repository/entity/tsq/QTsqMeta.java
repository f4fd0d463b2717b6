/*
 * Provides Querydsl paths for the TsqMeta entity: its access time, queue size, last item number
 * and model name columns, the application association and the embedded queue key. Constructors
 * taking a name, another path or bare metadata all pass through the three-argument one. That
 * constructor gives type, metadata and inits to EntityPathBase before it builds the two nested
 * paths.
 */
package com.renmeno.openframe.online.repository.entity.tsq;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;
import com.renmeno.openframe.online.repository.entity.QApplicationEntity;

import java.time.LocalDateTime;

/**
 * QTsqMeta is a Querydsl query type for TsqMeta
 */
public class QTsqMeta extends EntityPathBase<TsqMeta> {

    private static final long serialVersionUID = -491388171L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared default instance whose variable is tsqMeta. A query that needs two TsqMeta aliases
     * must build another one with the String constructor, because both would otherwise share one
     * variable.
     */
    public static final QTsqMeta tsqMeta = new QTsqMeta("tsqMeta");

    public final DateTimePath<LocalDateTime> accessTime = createDateTime("accessTime", LocalDateTime.class);

    public final QApplicationEntity applicationEntity;

    public final NumberPath<Integer> lastItemNumber = createNumber("lastItemNumber", Integer.class);

    public final NumberPath<Integer> queueSize = createNumber("queueSize", Integer.class);

    public final StringPath tsmodelName = createString("tsmodelName");

    public final QTsqMetaPK tsqMetaPK;

    public QTsqMeta(String variable) {
        this(TsqMeta.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTsqMeta(Path<? extends TsqMeta> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTsqMeta(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTsqMeta(PathMetadata metadata, PathInits inits) {
        this(TsqMeta.class, metadata, inits);
    }

    public QTsqMeta(Class<? extends TsqMeta> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Unlike in QTsq, these nested paths are created from the property path alone, with no
        // init rules passed down to them. Each stays null when the inits here do not include it.
        this.applicationEntity = inits.isInitialized("applicationEntity") ? new QApplicationEntity(forProperty("applicationEntity")) : null;
        this.tsqMetaPK = inits.isInitialized("tsqMetaPK") ? new QTsqMetaPK(forProperty("tsqMetaPK")) : null;
    }

}
