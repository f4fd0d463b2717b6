/*
 * Declares counter operations keyed by a CounterIdentifierDto: create, delete, get, query, update
 * and rewind. Some overloads also take a CounterStructureDto or a CounterConditionDto. Every
 * method is marked @OnlineInfoHandle and @Transactional with REQUIRES_NEW. Under Spring's
 * transaction semantics, each call therefore runs in its own new transaction and suspends any
 * transaction the caller has. A counter change commits or rolls back on its own, separate from the
 * caller's work.
 */
package com.renmeno.openframe.online.service.api;

import com.renmeno.openframe.online.domain.handle.OnlineInfoHandle;
import com.renmeno.openframe.online.service.dto.counter.CounterConditionDto;
import com.renmeno.openframe.online.service.dto.counter.CounterIdentifierDto;
import com.renmeno.openframe.online.service.dto.counter.CounterStructureDto;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public interface CounterManager {

  /**
   * Because of REQUIRES_NEW, a counter created here stays committed even if the caller's
   * surrounding transaction later rolls back.
   */
  @OnlineInfoHandle
  @Transactional(propagation = Propagation.REQUIRES_NEW)
  void create(CounterIdentifierDto counterIdentifierDto);

  @OnlineInfoHandle
  @Transactional(propagation = Propagation.REQUIRES_NEW)
  void create(CounterIdentifierDto counterIdentifierDto, CounterStructureDto counterStructureDto);

  @OnlineInfoHandle
  @Transactional(propagation = Propagation.REQUIRES_NEW)
  void delete(CounterIdentifierDto counterIdentifierDto);

  /**
   * get returns the counter value as an int. It runs in a separate transaction, so it does not
   * join the caller's transaction.
   */
  @OnlineInfoHandle
  @Transactional(propagation = Propagation.REQUIRES_NEW)
  int get(CounterIdentifierDto counterIdentifierDto);

  @OnlineInfoHandle
  @Transactional(propagation = Propagation.REQUIRES_NEW)
  int get(CounterIdentifierDto counterIdentifierDto, CounterConditionDto counterConditionDto);

  /**
   * query returns the counter's CounterStructureDto. That is the same type that create and update
   * accept.
   */
  @OnlineInfoHandle
  @Transactional(propagation = Propagation.REQUIRES_NEW)
  CounterStructureDto query(CounterIdentifierDto counterIdentifierDto);

  @OnlineInfoHandle
  @Transactional(propagation = Propagation.REQUIRES_NEW)
  void update(CounterIdentifierDto counterIdentifierDto, CounterStructureDto counterStructureDto);

  @OnlineInfoHandle
  @Transactional(propagation = Propagation.REQUIRES_NEW)
  void update(CounterIdentifierDto counterIdentifierDto, CounterStructureDto counterStructureDto,
      CounterConditionDto counterConditionDto);

  /**
   * rewind takes the same identifier as the other operations. The second overload adds a
   * CounterConditionDto, as the second get and third update overloads do.
   */
  @OnlineInfoHandle
  @Transactional(propagation = Propagation.REQUIRES_NEW)
  void rewind(CounterIdentifierDto counterIdentifierDto);

  @OnlineInfoHandle
  @Transactional(propagation = Propagation.REQUIRES_NEW)
  void rewind(CounterIdentifierDto counterIdentifierDto, CounterConditionDto counterConditionDto);
}
