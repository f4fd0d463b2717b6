package com.renmeno.openframe.online.service.api;

import com.renmeno.openframe.online.domain.handle.OnlineInfoHandle;
import com.renmeno.openframe.online.service.dto.ReadPoint;

/**
 * open positions the read point at a key and returns that record. readNext and readPrev then move
 * forward or back with a token and return null past the end. The ForUpdate variants take an update
 * lock and wait for it. The NoWait variants throw when the lock is already held. close releases
 * the lock, and makeToken creates the cursor.
 */
public interface ReadPointAccessor {

    /**
     * 해당 READPOINT에 포지션을 위치시킨다.
     *
     * @param readPoint 읽기용 READPOINT
     * @param key 읽기용 READPOINT 상에서 조회할 키
     * @param <K> 키의 타입
     * @return 읽어온 데이터 레코드
     */
    @OnlineInfoHandle
    <T, K> T open(ReadPoint readPoint, K key);

    /**
     * 해당 READPOINT를 순방향으로 읽는다.
     *
     * @param readPoint 읽기용 READPOINT
     * @param token READPOINT 상에서 조회할 토큰
     * @param <T> 읽어온 데이터 레코드 타입
     * @return 읽어온 데이터 레코드. 없으면 null이 반환된다.
     */
    @OnlineInfoHandle
    <T, K> T readNext(ReadPoint readPoint, K token);

    /**
     * Update lock이 걸린 상태로 순방향 읽기를 한다.
     * DataException 의 하위 Exception이 발생할 수 있다.
     *
     * @param readPoint 읽기용 READPOINT
     * @param token READPOINT 상에서 조회할 토큰
     * @param <T> 읽어온 데이터 레코드 타입
     * @return 읽어온 데이터 레코드. 없으면 null이 반환된다.
     */
    @OnlineInfoHandle
    <T, K> T readNextForUpdate(ReadPoint readPoint, K token);


    /**
     * Update lock이 걸린 상태로 순방향 읽기를 한다. 이미 lock이 걸려있을 경우, 예외가 발생한다.
     * DataException 의 하위 Exception이 발생할 수 있다.
     *
     * @param readPoint 읽기용 READPOINT
     * @param token READPOINT 상에서 조회할 토큰
     * @param <T> 읽어온 데이터 레코드 타입
     * @return 읽어온 데이터 레코드. 없으면 null이 반환된다.
     */
    @OnlineInfoHandle
    <T, K> T readNextForUpdateNoWait(ReadPoint readPoint, K token);

    /**
     * 해당 READPOINT를 역방향으로 읽는다.
     *
     * @param readPoint 읽기용 READPOINT
     * @param token READPOINT 상에서 조회할 토큰
     * @param <T> 읽어온 데이터 레코드 타입
     * @return 읽어온 데이터 레코드. 없으면 null이 반환된다.
     */
    @OnlineInfoHandle
    <T, K> T readPrev(ReadPoint readPoint, K token);

    /**
     * Update lock이 걸린 상태로 역방향 읽기를 한다.
     * DataException 의 하위 Exception이 발생할 수 있다.
     *
     * @param readPoint 읽기용 READPOINT
     * @param token READPOINT 상에서 조회할 토큰
     * @param <T> 읽어온 데이터 레코드 타입
     * @return 읽어온 데이터 레코드. 없으면 null이 반환된다.
     */
    @OnlineInfoHandle
    <T, K> T readPrevForUpdate(ReadPoint readPoint, K token);

    /**
     * Update lock이 걸린 상태로 역방향 읽기를 한다. 이미 lock이 걸려있을 경우, 예외가 발생한다.
     * DataException 의 하위 Exception이 발생할 수 있다.
     *
     * @param readPoint 읽기용 READPOINT
     * @param token READPOINT 상에서 조회할 토큰
     * @param <T> 읽어온 데이터 레코드 타입
     * @return 읽어온 데이터 레코드. 없으면 null이 반환된다.
     */
    @OnlineInfoHandle
    <T, K> T readPrevForUpdateNoWait(ReadPoint readPoint, K token);

    /**
     * 해당 READPOINT를 UNLOCK 시킨다.
     *
     * @param readPoint 읽기용 READPOINT
     */

    @OnlineInfoHandle
    void close(ReadPoint readPoint);

    /**
     * 해당 READPOINT의 커서를 만든다.
     *
     * @param readPoint 읽기용 READPOINT
     */
    @OnlineInfoHandle
    int makeToken(ReadPoint readPoint);

}
