/*
 * Declares native writes to queue metadata that return the row as read back afterwards.
 */
package com.renmeno.openframe.online.repository;

import com.renmeno.openframe.online.repository.entity.tsq.TsqMeta;

public interface CustomTsqMetaRepository {

    TsqMeta createInitialMetaAndSelect(TsqMeta tsqMeta);

    TsqMeta updateAccessTimeAndSelect(TsqMeta wrappedTsqMeta);
}
