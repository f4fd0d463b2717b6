package com.renmeno.openframe.online.service.api;

import org.springframework.stereotype.Service;

/**
 * Record access through a named alternate key instead of the primary key. Every call names both
 * the target file and the alternate key. Unlike RecordKeyAccessor, there is no update by token
 * here. Writes, reads, locked reads and deletes all go through the alternate key name.
 */
@Service
public interface AlternateRecordKeyAccessor{
    /**
     * 데이터 원본 파일에 대해 대체 인덱스(Alternate Key)가 명시된 데이터를 작성한다.
     *
     * @param targetFile 데이터를 적재할 데이터 파일명
     * @param altKeyName 데이터를 적재하고자 하는 데이터 원본 파일 대체 Key
     * @param record 데이터 원본 파일에 적재하고자 하는 데이터 레코드 DTO
     * @param <T> 데이터 레코드의 타입
     */
    <T> void write(String targetFile, String altKeyName, T record);

    /**
     * 데이터 원본 파일에 대해 대체 인덱스(Alternate Key)가 명시된 데이터를 작성한다.
     *
     * @param targetFile 데이터를 적재할 데이터 파일명
     * @param altKeyName 데이터를 적재하고자 하는 데이터 원본 파일 대체 Key
     * @param record 데이터 원본 파일에 적재하고자 하는 데이터 레코드 DTO
     * @param <T> 데이터 레코드의 타입
     * @param <K> 기록된 데이터 레코드의 키 타입
     */
    <T, K> void writeWithReturningId(String targetFile, String altKeyName, T record);

    /**
     * 데이터 원본 파일에 대해 대체 인덱스(Alternate Key)가 명시된 레코드에 대해 SHARE LOCK을 적용하고 해당 레코드를 읽어온다.
     *
     * @param targetFile 작업 대상 파일명
     * @param altkeyName 데이터를 읽어오고자 하는 데이터 원본 파일 대체 Key
     * @param key 대상 레코드 키
     * @param <K> 키의 타입
     * @return 읽어온 데이터 레코드
     */
    <T, K> T read(String targetFile, String altkeyName, K key);

    /**
     * 데이터 원본 파일에 대해 대체 인덱스(Alternate Key)가 명시된 레코드에 대해 EXCLUSIVE LOCK을 적용하고 해당 레코드를 읽어온다.
     *
     * @param targetFile 작업 대상 파일명
     * @param altkeyName 데이터를 읽어오고자 하는 데이터 원본 파일 대체 Key
     * @param key 대상 레코드 키
     * @param <K> 키의 타입
     * @return 읽어온 데이터 레코드
     */
    <T, K> T readForUpdate(String targetFile, String altkeyName, K key);
    <T, K> T readForUpdateNoWait(String targetFile, String altkeyName, K key);

    /**
     * 데이터 파일에 대해 대체 인덱스(Alternate Key)가 명시된 유저 KEY을 삭제한다.
     *
     * @param targetFile 작업 대상 파일명
     * @param altkeyName 데이터를 삭제하고자 하는 데이터 원본 파일 대체 Key
     * @param key 삭제를 수행할 레코드 키
     * @param <K>  키의 타입
     */
    <K> void deleteWithKey(String targetFile, String altkeyName, K key);
}
