/*
 * A MyBatis mapper whose annotated SQL gives keyed access to EXAMPLE_FILE; each read returns a
 * Cursor over the selected rows. Both the record key and the alternate key have three reads: one
 * for an equal key, one for keys at or above ascending, and one for keys at or below descending.
 * These give the start points for forward and backward browsing.
 */
package com.renmeno.openframe.example;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.cursor.Cursor;

/**
 * DAO of the sample keyed file EXAMPLE_FILE (bean "exampleFileDao"), called by the runtime's
 * PrimaryKeyDaoWrapper and, with the suffix "Alt", by AlternateIndexDaoWrapper for the alternate key.
 */
@Mapper
public interface ExampleFileDao {

    String SELECT = "SELECT REC_KEY AS recKey, ALT_KEY AS altKey, REC_DATA AS recData FROM EXAMPLE_FILE ";

    @Select(SELECT + "WHERE REC_KEY = #{key}")
    Cursor<ExampleRecord> readEq(String key);

    @Select(SELECT + "WHERE REC_KEY = #{key} FOR UPDATE")
    Cursor<ExampleRecord> readEqForUpdate(String key);

    /**
     * NOWAIT makes the database report a locked row at once instead of waiting for the lock.
     */
    @Select(SELECT + "WHERE REC_KEY = #{key} FOR UPDATE NOWAIT")
    Cursor<ExampleRecord> readEqForUpdateNoWait(String key);

    @Select(SELECT + "WHERE REC_KEY >= #{key} ORDER BY REC_KEY")
    Cursor<ExampleRecord> readGe(String key);

    @Select(SELECT + "WHERE REC_KEY <= #{key} ORDER BY REC_KEY DESC")
    Cursor<ExampleRecord> readLe(String key);

    @Insert("INSERT INTO EXAMPLE_FILE (REC_KEY, ALT_KEY, REC_DATA) VALUES (#{recKey}, #{altKey}, #{recData})")
    void writeDto(ExampleRecord dto);

    @Update("UPDATE EXAMPLE_FILE SET ALT_KEY = #{dto.altKey}, REC_DATA = #{dto.recData} WHERE REC_KEY = #{key}")
    void rewriteDtoWithKey(@Param("key") String key, @Param("dto") ExampleRecord dto);

    @Delete("DELETE FROM EXAMPLE_FILE WHERE REC_KEY = #{key}")
    void delete(String key);

    @Select(SELECT + "WHERE ALT_KEY = #{key}")
    Cursor<ExampleRecord> readEqAlt(String key);

    @Select(SELECT + "WHERE ALT_KEY >= #{key} ORDER BY ALT_KEY")
    Cursor<ExampleRecord> readGeAlt(String key);

    @Select(SELECT + "WHERE ALT_KEY <= #{key} ORDER BY ALT_KEY DESC")
    Cursor<ExampleRecord> readLeAlt(String key);

    /**
     * Deletes every row with this alternate key, however many there are.
     */
    @Delete("DELETE FROM EXAMPLE_FILE WHERE ALT_KEY = #{key}")
    void deleteAlt(String key);
}
