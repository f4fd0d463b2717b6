package com.renmeno.openframe.online.service.api;

import org.springframework.stereotype.Service;

/**
 * Primary-key access to data files. Updating an existing record takes the sequence readForUpdate,
 * then change, then update.
 */
@Service
public interface RecordKeyAccessor {

    /**
     * 데이터 원본 파일에 데이터를 적재한다.
     *
     * @param targetFile 데이터를 적재할 데이터 파일명
     * @param record 데이터 원본 파일에 적재하고자 하는 데이터 레코드 DTO
     * @param <T> 데이터 레코드의 타입
     */
    <T> void write(String targetFile, T record);

    /**
     * 데이터 원본 파일에 데이터를 적재한다.
     *
     * @param targetFile 데이터를 적재할 데이터 파일명
     * @param record 데이터 원본 파일에 적재하고자 하는 데이터 레코드 DTO
     * @param <T> 데이터 레코드의 타입
     * @param <K> 기록된 데이터 레코드의 키 타입
     */
    <T, K> void writeWithReturningId(String targetFile, T record);

    /**
     * 데이터 원본 파일에 대해 기본 인덱스(Primary Key)가 명시된 레코드에 대해 SHARE LOCK을 적용하고 해당 레코드를 읽어온다.
     *
     * @param targetFile 작업 대상 파일명
     * @param key 대상 레코드 키
     * @param <K> 키의 타입
     * @return 읽어온 데이터 레코드
     */
    <T, K> T read(String targetFile, K key);

    /**
     * 데이터 원본 파일에 대해 기본 인덱스(Primary Key)가 명시된 레코드에 대해 EXCLUSIVE LOCK을 적용하고 해당 레코드를 읽어온다.
     *
     * @param targetFile 작업 대상 파일명
     * @param key 대상 레코드 키
     * @param <K> 키의 타입
     * @return 읽어온 데이터 레코드
     */
    <T, K> T readForUpdate(String targetFile, K key);

    <T, K> T readForUpdateNoWait(String targetFile, K key);


    /**
     * 데이터 원본 파일에 대해 기본 인덱스(Primary Key)가 명시된 **기존** 레코드를 전달받은 DTO로 변경한다.
     * `(readForUpdate() - 변경- update())` 단계를 통해 데이터를 갱신한다.
     *
     * @param targetFile  작업 대상 파일명
     * @param token       대상 레코드 토큰
     * @param updatedData 수정할 DTO
     */
    <T> void update(String targetFile, int token, T updatedData);

    <T> void updateLast(String targetFile, T sharedDto);

    /**
     * 데이터 원본 파일에 대해 기본 인덱스(Primary Key)가 수행할 레코드를 삭제한다.
     *
     * @param targetFile 작업 대상 파일명
     * @param key        대상 레코드 키
     * @param <K>        키의 타입 
     */
    <K> void deleteWithKey(String targetFile, K key);

    void deleteWithToken(String targetFile, int token);
  
    void deleteLast(String targetFile);
    
    int makeToken(String targetFile);

    /**
     * Returns the same kind of access over a named alternate key instead of the primary key.
     */
    AlternateRecordKeyAccessor alternateIndex();
}
