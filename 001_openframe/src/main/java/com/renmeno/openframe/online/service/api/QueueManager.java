package com.renmeno.openframe.online.service.api;

import com.renmeno.openframe.online.domain.handle.OnlineInfoHandle;
import com.renmeno.openframe.online.service.dto.queue.TsqDto;

import java.io.Serializable;

/**
 * There are two queue kinds. A transient queue holds one item per name, and each write replaces
 * the last. A temporary queue appends items with rising indexes and keeps a read pointer that
 * moves on each read. Temporary reads return an empty TsqDto, not null, when no data is left, so
 * callers test the DTO contents rather than test for null. Deleting either kind twice does
 * nothing. The wait flag decides whether a write conflict or an empty transient read blocks or
 * fails.
 */
public interface QueueManager {

    /**
     * Transient 큐를 작성한다. Transient 큐에 데이터를 하나씩 만 작성할 수 있기 때문에,
     * 이미 존재하는 이름으로 해당 메소드를 호출할 시, 이전 데이터가 덮어씌워진다.
     *
     * @param queueName 큐의 이름
     * @param item 기록할 데이터
     * @param <T> 기록할 데이터 클래스
     */
    @OnlineInfoHandle
    <T extends Serializable> void writeTransientQueue(String queueName, T item);

    /**
     * Transient 큐로부터 데이터를 읽는다. WAIT 설정에 따라 데이터가 없을 경우 메소드의 수행을 일시정지하거나 예외를 발생시킨다.
     * WAIT 설정은 일관성 있게 엔진 전체에 적용.
     *
     * @param queueName 큐의 이름
     * @param clazz 읽으려고 하는 데이터의 타입
     * @param wait 여부
     * @param <T> 읽으려고하는 데이터 클래스
     * @return 큐에서 읽어온 데이터
     */
    @OnlineInfoHandle
    <T extends Serializable> T readTransientQueue(String queueName, Class<T> clazz, boolean wait);

    /**
     * Transient 큐를 삭제한다. 이미 삭제된 큐를 다시 삭제할 경우, 예외가 발생하지 않고 아무일도 일어나지 않는다.
     *
     * @param queueName 큐의 이름
     */
    @OnlineInfoHandle
    void deleteTransientQueue(String queueName);

    /**
     * Temporary 큐를 작성한다. 데이터를 기록하는 순서대로 순서대로 데이터의 인덱스가 증가하며. 읽을 때는
     * 원하는 인덱스의 데이터를 선택해 읽을 수 있다.
     *
     * @param queueName 큐의 이름
     * @param item 기록할 데이터
     * @param wait 기록 중 충돌이 발생했을 때, 메소드 수행을 일시정지할지 여부
     * @param <T> 기록할 데이터 클래스
     */
    @OnlineInfoHandle
    <T extends Serializable> void writeTemporaryQueue(String queueName, T item, boolean wait);

    /**
     * Temporary 큐를 작성한다. Item 버퍼 사용이 설정되었을 경우 사용할 수 있으며, 수행 시 해당 버퍼 만큼 데이터를 작성할 수 있다.
     * 데이터를 기록하는 순서대로 순서대로 데이터의 인덱스가 증가하며. 읽을 때는 원하는 인덱스의 데이터를 선택해 읽을 수 있다.
     *
     * @param queueName 큐의 이름
     * @param item 기록할 데이터
     * @param index 데이터를 기록할 인덱스
     * @param wait 기록 중 충돌이 발생했을 때, 메소드 수행을 일시정지할지 여부
     * @param <T> 기록할 데이터 클래스
     */
    @OnlineInfoHandle
    <T extends Serializable> void writeTemporaryQueue(String queueName, T item, int index, boolean wait);

    /**
     * Temporary 큐를 작성한다. 수행 이후 작성된 데이터의 개수를 반환한다. (하나의 queueName에 대해 작성 후 Temporary 큐의 길이)
     * 데이터를 기록하는 순서대로 순서대로 데이터의 인덱스가 증가하며. 읽을 때는 원하는 인덱스의 데이터를 선택해 읽을 수 있다.
     *
     * @param queueName 큐의 이름
     * @param item 기록할 데이터
     * @param wait 기록 중 충돌이 발생했을 때, 메소드 수행을 일시정지할지 여부
     * @param <T> 기록할 데이터 클래스
     * @return 기록 후 데이터의 개수
     */
    @OnlineInfoHandle
    <T extends Serializable> int writeTemporaryQueueWithCount(String queueName, T item, boolean wait);

    /**
     * Temporary 큐를 작성한다. 수행 이후 작성된 데이터의 개수를 반환한다. (하나의 queueName에 대해 작성 후 Temporary 큐의 길이)
     * 데이터를 기록하는 순서대로 순서대로 데이터의 인덱스가 증가하며. 읽을 때는 원하는 인덱스의 데이터를 선택해 읽을 수 있다.
     *
     * @param queueName 큐의 이름
     * @param item 기록할 데이터
     * @param index 데이터를 기록할 인덱스
     * @param wait 기록 중 충돌이 발생했을 때, 메소드 수행을 일시정지할지 여부
     * @param <T> 기록할 데이터 클래스
     * @return 기록 후 데이터의 개수
     */
    @OnlineInfoHandle
    <T extends Serializable> int writeTemporaryQueueWithCount(String queueName, T item, int index, boolean wait);

    /**
     * 이전 포인터로부터 Temporary 큐의 데이터를 읽는다. 한번씩 읽어올 때 마다 큐의 포인터가 이동.
     * 데이터가 없을 시 빈DTO 반환.
     *
     * @param queueName 큐의 이름
     * @param clazz 읽으려고 하는 데이터의 타입
     * @param <T> 읽으려고 하는 데이터의 타입
     * @return TSQDTO 데이터
     */
    @OnlineInfoHandle
    <T extends Serializable> TsqDto<T> readTemporaryQueue(String queueName, Class<T> clazz);

    /**
     * 명시된 인덱스에 데이터가 있는 경우 인덱스의 데이터만 읽어오며, 그렇지 않을 경우 포인터의 데이터를 읽는다.
     * readTemporaryQueue와 동일하게 데이터가 없을 시 빈DTO 반환.
     *
     * @param queueName 큐의 이름
     * @param clazz 읽으려고 하는 데이터의 타입
     * @param index 읽으려는 데이터의 인덱스
     * @param <T> 읽으려고 하는 데이터의 타입
     * @return TSQDTO 데이터
     */
    @OnlineInfoHandle
    <T extends Serializable> TsqDto<T> readTemporaryQueue(String queueName, Class<T> clazz, int index);

    /**
     * Temporary 큐를 삭제한다. 이미 삭제된 큐를 다시 삭제할 경우, 예외가 발생하지 않고 아무일도 일어나지 않는다.
     *
     * @param queueName 큐의 이름
     */
    @OnlineInfoHandle
    void deleteTemporaryQueue(String queueName);

}
