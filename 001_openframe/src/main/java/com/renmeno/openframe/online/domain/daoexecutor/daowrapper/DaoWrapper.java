/*
 * Sets out what a caller can run against one DAO: keyed reads that return MyBatis cursors, for
 * equality, locking and range comparisons, plus write, rewrite and delete, with getDaoId naming
 * the target.
 */
package com.renmeno.openframe.online.domain.daoexecutor.daowrapper;

import java.lang.reflect.InvocationTargetException;

import org.apache.ibatis.cursor.Cursor;

public interface DaoWrapper {

    String getDaoId();

	<T, K> Cursor<T> readEq(K key);

	<T, K> Cursor<T> readEqForUpdate(K key);
	
	<T, K> Cursor<T> readEqForUpdateNoWait(K key);

	<T, K> Cursor<T> readGt(K key) throws InvocationTargetException, IllegalAccessException;

	<T, K> Cursor<T> readGe(K key) throws InvocationTargetException, IllegalAccessException;

	<T, K> Cursor<T> readLt(K key) throws InvocationTargetException, IllegalAccessException;

	<T, K> Cursor<T> readLe(K key) throws InvocationTargetException, IllegalAccessException;

	<T> void writeDto(T dto) throws InvocationTargetException, IllegalAccessException;

	<T> void writeDtoReturnLastKey(T dto) throws InvocationTargetException, IllegalAccessException;

	<T> void rewriteDto(T dataDto) throws InvocationTargetException, IllegalAccessException;
	
	<K, T> void rewriteDtoWithKey(K key, T dataDto) throws InvocationTargetException, IllegalAccessException;

	<K> void delete(K key) throws InvocationTargetException, IllegalAccessException;

}
