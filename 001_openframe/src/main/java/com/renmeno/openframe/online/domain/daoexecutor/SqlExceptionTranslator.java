/*
 * Maps a Spring DataAccessException into the domain ConditionException types used by the DAO
 * executors. The cause is checked first, so any DataAccessException wrapping a MyBatis
 * TypeException, even a BadSqlGrammarException, becomes sqlTypeException. Grammar errors come
 * next, and uncategorized SQL or data-access failures are reported as LockedException.
 */
package com.renmeno.openframe.online.domain.daoexecutor;

import com.renmeno.openframe.online.service.exception.ConditionException;
import com.renmeno.openframe.online.service.exception.InvalidRequestException;
import com.renmeno.openframe.online.service.exception.LockedException;

import org.apache.ibatis.type.TypeException;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.UncategorizedDataAccessException;
import org.springframework.jdbc.BadSqlGrammarException;
import org.springframework.jdbc.UncategorizedSQLException;

public class SqlExceptionTranslator {
    public static ConditionException detailingDataAccessException(DataAccessException e) {
        if (e.getCause() instanceof TypeException) {
            return InvalidRequestException.sqlTypeException(e);
        } else if(e instanceof BadSqlGrammarException) {
            return InvalidRequestException.badSqlException(e);
        } else if (e instanceof UncategorizedSQLException ||
                e instanceof UncategorizedDataAccessException){
            //쿼리 실행시 데이터 획득에 실패한 문제.
            return new LockedException("SQL 실행 중 데이터 획득 실패. ", e);
        }
        // Every other DataAccessException becomes a generic ConditionException that keeps the
        // original as its cause.
        return new ConditionException("db 요청 처리중 에러 발생.", e);
    }
}
