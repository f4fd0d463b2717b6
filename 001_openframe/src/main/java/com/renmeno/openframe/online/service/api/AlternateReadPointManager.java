/*
 * Declares a read point on a record's alternate index, given an id and a key-deriving function.
 */
package com.renmeno.openframe.online.service.api;

import com.renmeno.openframe.online.service.dto.ReadPoint;

import java.util.function.Function;

public interface AlternateReadPointManager {
    <T,K> ReadPoint declare(String recordName, String indexName, int readPointId, Function<T,K> getKey);
}
