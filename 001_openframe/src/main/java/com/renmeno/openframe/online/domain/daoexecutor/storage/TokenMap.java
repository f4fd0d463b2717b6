/*
 * Hands out increasing integer tokens for keys and maps each token back to its key.
 */
package com.renmeno.openframe.online.domain.daoexecutor.storage;

import com.renmeno.openframe.online.service.exception.ConditionException;

import java.util.concurrent.ConcurrentHashMap;

public class TokenMap {
  private final ConcurrentHashMap<Integer, Object> concurrentHashMap;
  private int counter;

  public TokenMap() {
    concurrentHashMap = new ConcurrentHashMap<>();
    counter = 1;
  }

  public synchronized <T> int makeToken(T key) {
    // The counter starts at 1 and is incremented before use, so the first token is 2.
    counter++;

    // Fails once the counter reaches Integer.MAX_VALUE, so the last token issued is MAX_VALUE - 1
    // and the counter never wraps.
    if (counter >= Integer.MAX_VALUE){
      throw new ConditionException("내부에서 관리 가능한 token의 개수를 초과함.");
    }

    concurrentHashMap.put(counter, key);
    return counter;
  }

  public <T> T getKey(int token) {
    return (T) concurrentHashMap.get(token);
  }
}
