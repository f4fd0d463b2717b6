/*
 * Keeps a concurrent set of keys; adding a duplicate leaves a single entry, and lookups use the
 * keys' equals and hashCode.
 */
package com.renmeno.openframe.online.domain.daoexecutor.storage;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class UpdatableList {
  private final Set<Object> daoRequestSet;

  public UpdatableList() {
    this.daoRequestSet = ConcurrentHashMap.newKeySet();
  }

  public <K> void put(K updateableKey) {
    daoRequestSet.add(updateableKey);
  }

  public <K> boolean isContain(K comparisonKey) {
    return daoRequestSet.contains(comparisonKey);
  }
}
