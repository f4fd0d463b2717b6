/*
 * Query type for Counter: the static counter root has number paths for the three Long columns and
 * a nested QCounterPK for the key. Every constructor ends in the three-argument one, which uses
 * PathInits to decide whether the nested key path is built; DIRECT2 reaches two levels, so
 * counter.counterPK.applicationEntity.appName is usable from the root.
 */
package com.renmeno.openframe.online.repository.entity.counter;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QCounter is a Querydsl query type for Counter
 */
public class QCounter extends EntityPathBase<Counter> {

    private static final long serialVersionUID = 462512932L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCounter counter = new QCounter("counter");

    public final QCounterPK counterPK;

    public final NumberPath<Long> currentValue = createNumber("currentValue", Long.class);

    public final NumberPath<Long> maxValue = createNumber("maxValue", Long.class);

    public final NumberPath<Long> minValue = createNumber("minValue", Long.class);

    public QCounter(String variable) {
        this(Counter.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCounter(Path<? extends Counter> path) {
        // Derives the init set from the path's metadata through PathInits.getFor, with INITS as
        // the root default.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCounter(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCounter(PathMetadata metadata, PathInits inits) {
        this(Counter.class, metadata, inits);
    }

    public QCounter(Class<? extends Counter> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Builds counterPK only when inits marks it and hands down the sub-inits for the next
        // level; otherwise the field stays null and dereferencing it throws NullPointerException.
        this.counterPK = inits.isInitialized("counterPK") ? new QCounterPK(forProperty("counterPK"), inits.get("counterPK")) : null;
    }

}
