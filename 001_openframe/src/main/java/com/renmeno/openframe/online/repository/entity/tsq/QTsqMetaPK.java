/*
 * Querydsl path for the embeddable TsqMetaPK key, exposing its appName and queueName parts. It has
 * no nested paths, so its three constructors only forward type and metadata, with no init rules.
 */
package com.renmeno.openframe.online.repository.entity.tsq;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QTsqMetaPK is a Querydsl query type for TsqMetaPK
 */
public class QTsqMetaPK extends BeanPath<TsqMetaPK> {

    private static final long serialVersionUID = 222372784L;

    public static final QTsqMetaPK tsqMetaPK = new QTsqMetaPK("tsqMetaPK");

    public final StringPath appName = createString("appName");

    public final StringPath queueName = createString("queueName");

    public QTsqMetaPK(String variable) {
        super(TsqMetaPK.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Keeps the incoming path's type and metadata, so a key path reached through a parent property
     * keeps that parent as its prefix.
     */
    public QTsqMetaPK(Path<? extends TsqMetaPK> path) {
        super(path.getType(), path.getMetadata());
    }

    public QTsqMetaPK(PathMetadata metadata) {
        super(TsqMetaPK.class, metadata);
    }

}
