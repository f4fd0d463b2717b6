package com.renmeno.openframe.online.service.api;

import com.renmeno.openframe.online.domain.handle.OnlineInfoHandle;
import com.renmeno.openframe.online.service.dto.TimeInfo;

/**
 * getCurrentTime is live, but EIB date and time stay fixed from transaction start until ASKTIME
 * refreshes them. setTime always uses the server's time zone.
 */
public interface Time {
    /**
     * 
     * 현재 시간을 밀리세컨드 단위로 리턴한다.(Unix Timestamp)
     * 1970년 1월 1일 부터 현재 시간(UTC)까지 초과한 밀리세컨드를 반환한다.
     */
    @OnlineInfoHandle
    long getCurrentTime();
    
    /**
     * 
     * 새로운 비지니스 트랜잭션 시작 시점 기준의 EIBTIME 를 리턴한다. 
     * ASKTIME 실행 시 갱신된다.
     */
    String getEibTime();
    
    /**
     * 
     * 새로운 비지니스 트랜잭션 시작 시점 기준의 EIBDATE 를 리턴한다.
     * ASKTIME 실행 시 갱신된다.
     */
    String getEibDate();
    
    /**
     * 
     * 시간 값 기반으로 TimeInfo 객체를 생성하여 리턴한다.
     * timeZoneId 값은 지원하지 않고 기본 값으로 현재 서버 시간대 기준을 사용한다.
     */
    @OnlineInfoHandle
    TimeInfo setTime(Long utcDate);
}
