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

  private TokenMap tokenMap = new TokenMap();
  private Map<Integer, ReadPoint> dataAccessPropertiesMap = new ConcurrentHashMap<>();
  private Map<String, UpdatableList> updatableListOfEachAccess = new ConcurrentHashMap<>();
  private Map<String, Optional<?>> lastUpdateKeyOfEachAccess = new ConcurrentHashMap<>();

  @Override
  public ReadPoint getReadPoint(int fileIndex) {
    return dataAccessPropertiesMap.get(fileIndex);
  }

  @Override
  public void putReadPoint(int fileIndex, ReadPoint readPoint) {
    dataAccessPropertiesMap.put(fileIndex, readPoint);
  }

  @Override
  public boolean isContain(int fileIndex) {
    return dataAccessPropertiesMap.containsKey(fileIndex);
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
  public <K> void setKeyToUpdateable(String path, K updateableKey) {
    if (!updatableListOfEachAccess.containsKey(path)){
      updatableListOfEachAccess.put(path, new UpdatableList());
    }
    updatableListOfEachAccess.get(path).put(updateableKey);
    lastUpdateKeyOfEachAccess.put(path, Optional.of(updateableKey));
  }

  @Override
  public <K> boolean isUpdateableKey(String path, K updateCondition) {
    if (!updatableListOfEachAccess.containsKey(path)){
      return false;
    }

    return updatableListOfEachAccess.get(path).isContain(updateCondition);
  }

  @Override
  public <K> K getLastUpdateKey(String path) {
    try{
      return (K) lastUpdateKeyOfEachAccess.get(path).get();
    } catch (NullPointerException e){
      throw InvalidRequestException.undefined(e);
    }
  }
}
