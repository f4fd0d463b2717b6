package com.renmeno.openframe.online.service.api;

import com.renmeno.openframe.online.service.dto.ReadPoint;

import java.util.function.Function;

/**
 * Read point IDs must be unique. find looks a read point up by the same ID that was passed to
 * declare.
 */
public interface ReadPointManager {

    /**
     * readpoint 를 정의한다. 해당 메소드에서는 readpoint 의 DAO와 getKeyFunction을 설정한다.
     *
     * @param daoName readpoint 가 읽을 DAO bean 의 이름
     * @param readPointId readpoint 를 식별할 수 있는 unique 한 id (find 에 같은 id 를 넘긴다)
     * @param getKeyFunction data request dto 에서 key 를 추출하는 방법을 지정한다. readpoint 에 key 개념이 없는경우(unprotected)인경우 빈 문자열 하나를 리스트에 넣어서 return 하도록 하면 된다.
     * @param <T>  data request dto type
     * @param <K> key type (token 생성에 사용할 키의 타입 명시--- 키 기반 분산을 위함)
     * @return 등록된 ReadPoint
     */
    <T,K> ReadPoint declare(String daoName, int readPointId, Function<T, K> getKeyFunction);

    /**
     * 식별자를 이용해 readpoint 를 찾는다.
     *
     * @param readPointId readpoint 를 식별할 수 있는 unique 한 id
     * @return 찾은 ReadPoint
     */
    ReadPoint find(int readPointId);

    /**
     * Returns the manager for read points declared over alternate indexes.
     */
    AlternateReadPointManager alternateIndex();
}
