/*
 * Query type for Tdq, pairing an array path over the stored bytes with a nested QTdqPK for the
 * composite key. Construction follows the same chain as QCounter: every constructor reaches the
 * three-argument one, where the inits decide whether tdqPK, and through it the application path,
 * is created.
 */
package com.renmeno.openframe.online.repository.entity.tdq;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ArrayPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QTdq is a Querydsl query type for Tdq
 */
public class QTdq extends EntityPathBase<Tdq> {

    private static final long serialVersionUID = -877285970L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTdq tdq = new QTdq("tdq");

    /**
     * Exposes the LOB column as a path whose element type is Byte.
     */
    public final ArrayPath<byte[], Byte> data = createArray("data", byte[].class);

    public final QTdqPK tdqPK;

    public QTdq(String variable) {
        this(Tdq.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTdq(Path<? extends Tdq> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTdq(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTdq(PathMetadata metadata, PathInits inits) {
        this(Tdq.class, metadata, inits);
    }

    public QTdq(Class<? extends Tdq> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Null when tdqPK is not initialized; from the static tdq root, DIRECT2 builds it and
        // passes it the next level's inits.
        this.tdqPK = inits.isInitialized("tdqPK") ? new QTdqPK(forProperty("tdqPK"), inits.get("tdqPK")) : null;
    }

}
