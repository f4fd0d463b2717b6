/*
 * Querydsl query type mirroring ApplicationEntity: the static applicationEntity instance is the
 * usual query root, and its two StringPath fields name the entity properties used in predicates
 * such as applicationEntity.appName.eq(...). QCounterPK and QTdqPK build it through the Path
 * constructor for their own applicationEntity property.
 */
package com.renmeno.openframe.online.repository.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QApplicationEntity is a Querydsl query type for ApplicationEntity
 */
public class QApplicationEntity extends EntityPathBase<ApplicationEntity> {

    private static final long serialVersionUID = 104578541L;

    public static final QApplicationEntity applicationEntity = new QApplicationEntity("applicationEntity");

    public final StringPath appDesc = createString("appDesc");

    public final StringPath appName = createString("appName");

    public QApplicationEntity(String variable) {
        super(ApplicationEntity.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses the given path's type and metadata, so the result addresses that property instead of
     * a new root variable.
     */
    public QApplicationEntity(Path<? extends ApplicationEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QApplicationEntity(PathMetadata metadata) {
        super(ApplicationEntity.class, metadata);
    }

}
