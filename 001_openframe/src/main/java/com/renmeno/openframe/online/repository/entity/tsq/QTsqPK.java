/*
 * Querydsl path for the embeddable TsqPK key, exposing the itemIndex number and the nested queue
 * key path. Its constructors converge on the three-argument one, which builds tsqMetaPK only when
 * the init rules include it.
 */
package com.renmeno.openframe.online.repository.entity.tsq;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QTsqPK is a Querydsl query type for TsqPK
 */
public class QTsqPK extends BeanPath<TsqPK> {

    private static final long serialVersionUID = -885426485L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTsqPK tsqPK = new QTsqPK("tsqPK");

    /**
     * Position of an item inside one queue. Together with tsqMetaPK it selects a single Tsq row.
     */
    public final NumberPath<Integer> itemIndex = createNumber("itemIndex", Integer.class);

    public final QTsqMetaPK tsqMetaPK;

    public QTsqPK(String variable) {
        this(TsqPK.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTsqPK(Path<? extends TsqPK> path) {
        // PathInits.getFor picks the init rules from the path's metadata and uses INITS as the
        // rules for a root path.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTsqPK(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTsqPK(PathMetadata metadata, PathInits inits) {
        this(TsqPK.class, metadata, inits);
    }

    public QTsqPK(Class<? extends TsqPK> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // When the inits omit tsqMetaPK, this field is null, and filtering on appName or queueName
        // through this path then fails.
        this.tsqMetaPK = inits.isInitialized("tsqMetaPK") ? new QTsqMetaPK(forProperty("tsqMetaPK")) : null;
    }

}
