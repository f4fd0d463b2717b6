/*
 * Holds per-request data-access state: ReadPoints by integer id, key tokens, and, for each DAO
 * name, the set of keys marked updatable plus the most recent one. Because the bean is request
 * scoped, each request gets a fresh instance, so nothing here outlives one service call.
 * setKeyToUpdateable must run for a DAO name before getLastUpdateKey is called for it, or the
 * lookup fails with InvalidRequestException.
 */
package com.renmeno.openframe.online.domain.daoexecutor.storage;

import com.renmeno.openframe.online.domain.daoexecutor.DataAccessContext;
import com.renmeno.openframe.online.service.dto.ReadPoint;
import com.renmeno.openframe.online.service.exception.InvalidRequestException;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.context.annotation.RequestScope;

@Component
@RequestScope
public class DataAccessContextImpl implements DataAccessContext {
  private static final Logger log = LoggerFactory.getLogger(DataAccessContextImpl.class);

  /**
   * Token numbers are unique only within this instance's map, so a token issued in one request has
   * no meaning in another.
   */
  private TokenMap tokenMap = new TokenMap();
  /**
   * ConcurrentHashMap returns null from get for an unknown id and rejects null keys or values, so
   * check isContain before relying on getReadPoint.
   */
  private Map<Integer, ReadPoint> dataAccessPropertiesMap = new ConcurrentHashMap<>();
  private Map<String, UpdatableList> updatableListOfEachAccess = new ConcurrentHashMap<>();
  /**
   * Values are always written with Optional.of, so a present entry is never empty; a missing entry
   * means no update key was ever set for that DAO name.
   */
  private Map<String, Optional<?>> lastUpdateKeyOfEachAccess = new ConcurrentHashMap<>();

  @Override
  public ReadPoint getReadPoint(int readPointId) {
    return dataAccessPropertiesMap.get(readPointId);
  }

  @Override
  public void putReadPoint(int readPointId, ReadPoint readPoint) {
    dataAccessPropertiesMap.put(readPointId, readPoint);
  }

  @Override
  public boolean isContain(int readPointId) {
    return dataAccessPropertiesMap.containsKey(readPointId);
  }

  @Override
  public <K> int makeToken(K key) {
    return tokenMap.makeToken(key);
  }

  @Override
  public <K> K getKeyFromToken(int token) {
    return tokenMap.getKey(token);
  }

  @Override
  public <K> void setKeyToUpdateable(String daoName, K updateableKey) {
    if (!updatableListOfEachAccess.containsKey(daoName)){
      updatableListOfEachAccess.put(daoName, new UpdatableList());
    }
    updatableListOfEachAccess.get(daoName).put(updateableKey);
    // Overwrites the previous entry, so only the latest key per DAO is kept here, while the
    // UpdatableList keeps every key that was added.
    lastUpdateKeyOfEachAccess.put(daoName, Optional.of(updateableKey));
  }

  @Override
  public <K> boolean isUpdateableKey(String daoName, K key) {
    // An unknown DAO name answers false instead of failing.
    if (!updatableListOfEachAccess.containsKey(daoName)){
      return false;
    }

    return updatableListOfEachAccess.get(daoName).isContain(key);
  }

  @Override
  public <K> K getLastUpdateKey(String daoName) {
    try{
      // For an unknown daoName, get returns null and calling get() on it throws
      // NullPointerException, which is turned into InvalidRequestException.undefined.
      return (K) lastUpdateKeyOfEachAccess.get(daoName).get();
    } catch (NullPointerException e){
      throw InvalidRequestException.undefined(e);
    }
  }
}
