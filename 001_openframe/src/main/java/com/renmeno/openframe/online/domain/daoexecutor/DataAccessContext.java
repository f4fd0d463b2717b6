/*
 * Holds read points by numeric id, maps keys to integer tokens and back, and tracks updateable and
 * last-updated keys per DAO name.
 */
package com.renmeno.openframe.online.domain.daoexecutor;

import com.renmeno.openframe.online.service.dto.ReadPoint;

public interface DataAccessContext {
    ReadPoint getReadPoint(int readPointId);
    void putReadPoint(int readPointId, ReadPoint readPoint);
    boolean isContain(int readPointId);

    <K> int makeToken(K key);
    <K> K getKeyFromToken(int token);
    <K> void setKeyToUpdateable(String daoName, K key);
    <K> boolean isUpdateableKey(String daoName, K key);
    <K> K getLastUpdateKey(String daoName);
}
