package com.renmeno.openframe.runtime.dao;

import org.apache.ibatis.cursor.Cursor;

/**
 * <p> Internal interface
 * has Vsam/dbio/hibernate method
 */
@Deprecated
public interface DataAccessMethod {
	
	/**
	 * This methos find and return a cursor that matches search condition.
	 * 
	 * @param key
	 * @return cursor
	 */
	<T, K> Cursor<T> readEq(K key);
	
	/**
	 * This method find the record that matches search condition and return a cursor which is row locked. 
	 *  
	 * @param key
	 * @return cursor
	 */
	<T, K> Cursor<T> readEqForUpdate(K key);
	
	/**
	 * This method find the record that matches search condition and return a cursor which is no-wait locked.
	 * 
	 * @param key
	 * @return cursor
	 */
	<T, K> Cursor<T> readEqForUpdateNoWait(K key);
	
	/**
	 * This method find the first record whose key greater than given key  
	 * @param key
	 * @return cursor
	 */
	<T, K> Cursor<T> readGt(K key);
	
	/**
	 * This method find the first record whose key greater or equal than given key 
	 * @param key
	 * @return cursor
	 */
	<T, K> Cursor<T> readGe(K key);
	
	/**
	 * This method find the first record whose key less than given key 
	 * @param key
	 * @return cursor
	 */
	<T, K> Cursor<T> readLt(K key);
	
	/**
	 * This method find the first record whose key less or equal than given key
	 * @param key
	 * @return cursor
	 */
	<T, K> Cursor<T> readLe(K key);
	
	/** 
	 * Create a new record.
	 * 
	 * @param dto
	 */
	<T> void writeDto(T dto);

	/** 
	 * Create a new record, keeping the last key if it is available.
	 * 
	 * @param dto 
	 */
	<T> void writeDtoReturnLastKey(T dto);

	/**  Writes the record.
	 * @param dto
	 */
	<T> void rewriteDto(T dto);

	/** Writes the record with key.
	 *   
	 * @param key
	 * @param dto
	 */
	<K, T> void rewriteDtoWithKey(K key, T dto);

	/** Deletes the record with key. 
	 *  
	 * @param key
	 */
	<K> void delete(K key);
	
}
