/*
 * Builds Querydsl paths over the Tsq entity so queries can refer to its byte array data, its
 * tsqMeta association and its embedded tsqPK key. The four shorter constructors all forward to the
 * last one. That constructor hands type, metadata and init rules to EntityPathBase. It then builds
 * the nested tsqMeta and tsqPK paths only when those rules allow them.
 */
package com.renmeno.openframe.online.repository.entity.tsq;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ArrayPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QTsq is a Querydsl query type for Tsq
 */
public class QTsq extends EntityPathBase<Tsq> {

    private static final long serialVersionUID = -447848240L;

    /**
     * Init rules used when a root path is built, such as the shared tsq instance; they decide
     * which nested paths the main constructor creates.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTsq tsq = new QTsq("tsq");

    public final ArrayPath<byte[], Byte> data = createArray("data", byte[].class);

    public final QTsqMeta tsqMeta;

    public final QTsqPK tsqPK;

    public QTsq(String variable) {
        this(Tsq.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTsq(Path<? extends Tsq> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTsq(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTsq(PathMetadata metadata, PathInits inits) {
        this(Tsq.class, metadata, inits);
    }

    public QTsq(Class<? extends Tsq> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // A nested path the inits leave out stays null, so reaching through it throws a
        // NullPointerException. tsqMeta and tsqPK receive their own sub-rules from inits.get,
        // which lets their nested paths be built in turn.
        this.tsqMeta = inits.isInitialized("tsqMeta") ? new QTsqMeta(forProperty("tsqMeta"), inits.get("tsqMeta")) : null;
        this.tsqPK = inits.isInitialized("tsqPK") ? new QTsqPK(forProperty("tsqPK"), inits.get("tsqPK")) : null;
    }

}
