/*
 * Query type for the Counter key. It is a bean path rather than an entity path because the key is
 * embedded. It offers string paths for name and pool and a nested QApplicationEntity for the key's
 * application reference, and the inits passed down from QCounter decide whether that nested path
 * exists.
 */
package com.renmeno.openframe.online.repository.entity.counter;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;
import com.renmeno.openframe.online.repository.entity.QApplicationEntity;

/**
 * QCounterPK is a Querydsl query type for CounterPK
 */
public class QCounterPK extends BeanPath<CounterPK> {

    private static final long serialVersionUID = 2093298719L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Standalone root named counterPK; because it is built with DIRECT2, its applicationEntity
     * path is created.
     */
    public static final QCounterPK counterPK = new QCounterPK("counterPK");

    public final QApplicationEntity applicationEntity;

    public final StringPath name = createString("name");

    public final StringPath pool = createString("pool");

    public QCounterPK(String variable) {
        this(CounterPK.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCounterPK(Path<? extends CounterPK> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCounterPK(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCounterPK(PathMetadata metadata, PathInits inits) {
        this(CounterPK.class, metadata, inits);
    }

    public QCounterPK(Class<? extends CounterPK> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // QApplicationEntity has no nested paths, so no inits are passed on; when inits does not
        // name applicationEntity, the field is null.
        this.applicationEntity = inits.isInitialized("applicationEntity") ? new QApplicationEntity(forProperty("applicationEntity")) : null;
    }

}
