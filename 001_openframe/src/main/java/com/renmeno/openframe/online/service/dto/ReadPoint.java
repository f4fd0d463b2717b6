package com.renmeno.openframe.online.service.dto;

import com.renmeno.openframe.online.domain.daoexecutor.direction.CursorMoveStrategy;

/**
 * A cursor position over a dataset. Keys taken from entities read while scrolling are used to
 * fetch the next DTO or to lock the current record.
 */
public interface ReadPoint {

    String getDataAccessMethodName();
    boolean isActive();

    /**
     * Once closed, isActive is expected to report false.
     */
    void close();

    /**
     * Entity로 부터 Key를 추출합니다.
     *
     * @param entity 스크롤 방향으로 읽어온 다음 Entity
     * @param <T> Entity type
     * @param <K> Key type
     * @return Entity의 Key
     */
    <T, K> K getKey(final T entity);

    /**
     * 접근한 Key와 스크롤 방향전략으로 DTO 객체를 반환 받습니다.
     *
     * @param key Dataset 접근에 사용되는 Key 값
     * @param scrollStrategy 스크롤 방향전략
     * @param <T> DTO type
     * @param <K> Key type
     * @return DTO 객체
     */
    <T, K> T getDtoFromKeyAndDirection(final K key, final CursorMoveStrategy scrollStrategy);

    /**
     * 접근한 Key를 활용해 락킹합니다.
     *
     * @param key Dataset 접근에 사용되는 Key 값
     * @param <K> Key type
     */
    <K> void lockingCurrentPosition(final K key);

    /**
     * 접근한 Key로 NO WAIT 방식으로 락킹 합니다.
     *
     * @param key Dataset 접근에 사용되는 Key 값
     * @param <K> Key type
     */
    <K> void lockingCurrentPositionNoWait(final K key);
}
