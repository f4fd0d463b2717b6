package com.renmeno.openframe.runtime.intsort;

import org.apache.ibatis.cursor.Cursor;

/**
 * sort 메서드들을 실행시키기 위한 interface
 * 기본 구현은 지원하지 않음 기본값을 'non-override method' 예외 메시지로 설정
 * @param <DTO>
 */
public interface CommonSortInterface<DTO> {
    // mybatis 쿼리 실행
    default void insertInputTableToSdTable() { throw new RuntimeException("non-override method"); }
    /**
     * Implementations override only the steps their sort uses. Calling any other step throws.
     */
    default void insertInputTableToOutputTable() { throw new RuntimeException("non-override method"); }
    default void insertInputRecordToSdTable(DTO record) { throw new RuntimeException("non-override method"); }
    default void insertSdTableToOutputTable() { throw new RuntimeException("non-override method"); }
    /**
     * The MyBatis Cursor is Closeable, so callers close it once reading ends.
     */
    default Cursor<DTO> selectAllFromSdTable() { throw new RuntimeException("non-override method"); }
    default void deleteRecord() { throw new RuntimeException("non-override method"); }
}
