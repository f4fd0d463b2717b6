/*
 * Adapts one DAO bean to the DaoWrapper calls for an alternate index, which is chosen by a suffix.
 * On the first use of each operation, the method is looked up on the DAO by reflection, using a
 * name and the runtime classes of the arguments. That method is cached in a field and invoked on
 * the DAO; reads hand back the DAO's MyBatis Cursor as is. Only the reads and delete append the
 * suffix to the method name, while the write and rewrite calls use the bare names. A method that
 * cannot be found or accessed surfaces as InvalidRequestException.
 */
package com.renmeno.openframe.online.domain.daoexecutor.daowrapper;

import com.renmeno.openframe.online.service.exception.InvalidRequestException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.ClassUtils;
import org.apache.ibatis.cursor.Cursor;

@Slf4j
@RequiredArgsConstructor
public class AlternateIndexDaoWrapper implements DaoWrapper{

	private final String daoName;
	private final String suffix;
	/**
	 * Every reflective call runs on this object, and lookups use its runtime class, so only its
	 * public methods or inherited public ones are found.
	 */
	private final Object dao;

	/**
	 * One cache field per operation, null until that operation is first called; after that it is
	 * reused for every call whatever the later argument types are.
	 */
	private Method readEq;
	private Method readEqForUpdate;
	private Method readEqForUpdateNoWait;
	private Method readGt;
	private Method readGe;
	private Method readLt;
	private Method readLe;
	private Method writeDto;
	private Method writeDtoReturnLastKey;
	private Method rewriteDto;
	private Method rewriteDtoWithKey;
	private Method delete;

	@Override
	public String getDaoId(){
		// Example: daoName "account" with suffix "ByName" gives "accountByName".
		return daoName + suffix;
	};
	
	@Override
	@SuppressWarnings("unchecked")
	public <T, K> Cursor<T> readEq(K key) {
		if(readEq == null) {
			// With suffix "ByName" this resolves readEqByName; the key's runtime class picks the
			// overload, so the key must not be null.
			readEq = getMethod("readEq" + suffix, key);
		}
		return (Cursor<T>) executeMethod(dao, readEq, key);
	}


	@Override
	@SuppressWarnings("unchecked")
	public <T, K> Cursor<T> readEqForUpdate(K key) {
		if(readEqForUpdate == null) {
			readEqForUpdate = getMethod("readEqForUpdate" + suffix, key);
		}
		return (Cursor<T>) executeMethod(dao, readEqForUpdate, key);
	}

	
	@Override
	@SuppressWarnings("unchecked")
	public <T, K> Cursor<T> readEqForUpdateNoWait(K key) {
		if(readEqForUpdateNoWait == null) {
			readEqForUpdateNoWait = getMethod("readEqForUpdateNoWait" + suffix, key);
		}
		return (Cursor<T>) executeMethod(dao, readEqForUpdateNoWait, key);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public <T, K> Cursor<T> readGt(K key) {
		if(readGt == null) {
			readGt = getMethod("readGt" + suffix, key);
		}
		return (Cursor<T>) executeMethod(dao, readGt, key);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T, K> Cursor<T> readGe(K key) {
		if(readGe == null) {
			readGe = getMethod("readGe" + suffix, key);
		}
		return (Cursor<T>) executeMethod(dao, readGe, key);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public <T, K> Cursor<T> readLt(K key) {
		if(readLt == null) {
			readLt = getMethod("readLt" + suffix, key);
		}
		return (Cursor<T>) executeMethod(dao, readLt, key);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T, K> Cursor<T> readLe(K key) {
		if(readLe == null) {
			readLe = getMethod("readLe" + suffix, key);
		}
		return (Cursor<T>) executeMethod(dao, readLe, key);
	}

	@Override
	public <T> void writeDto(T dto) {
		if(writeDto == null) {
			// No suffix is added here, so this wrapper and a primary-key wrapper over the same DAO
			// reach the same writeDto.
			writeDto = getMethod("writeDto", dto);
		}
		executeMethod(dao, writeDto, dto);
	}

	@Override
	public <T> void writeDtoReturnLastKey(T dto) {
		if(writeDtoReturnLastKey == null) {
			writeDtoReturnLastKey = getMethod("writeDtoReturnLastKey", dto);
		}
		executeMethod(dao, writeDtoReturnLastKey, dto);
	}
	
	@Override
	public <T> void rewriteDto(T dataDto) {
		if(rewriteDto == null) {
			rewriteDto = getMethod("rewriteDto", dataDto);
		}
		executeMethod(dao, rewriteDto, dataDto);
	}

	@Override
	public <K, T> void rewriteDtoWithKey(K key, T dataDto) {
		if(rewriteDtoWithKey == null) {
			rewriteDtoWithKey = getMethod("rewriteDtoWithKey", key, dataDto);
		}
		executeMethod(dao, rewriteDtoWithKey, key, dataDto);
	}

	@Override
	public <K> void delete(K key) {
		if(delete == null) {
			// Unlike the writes, delete takes the suffix, e.g. deleteByName.
			delete = getMethod("delete" + suffix, key);
		}
		executeMethod(dao, delete, key);
	}

	// Resolves the DAO method by argument runtime types, unboxing wrapper types to primitives
	private <T> Method getMethod(String methodName, Object... args) {
		try {
			Class<?>[] params = new Class<?>[args.length];
			for (int i=0; i < args.length; i++) {
				// Example: an Integer key becomes int, so the DAO must declare readEqByName(int);
				// a parameter of Integer or Object is not matched, because Class.getMethod needs
				// exact parameter types.
				if (ClassUtils.isPrimitiveWrapper(args[i].getClass())) {
					params[i] = ClassUtils.wrapperToPrimitive(args[i].getClass());
				} else {
					params[i] = args[i].getClass();
				}
			}
			return this.dao.getClass().getMethod(methodName, params);
		}
		catch(NoSuchMethodException e) {
			throw InvalidRequestException.invalidDaoMethod(methodName);
		}
	}
	
	@SuppressWarnings("unchecked")
	private <T> T executeMethod(Object instance, Method method, Object... args) {
		try {
			return (T) method.invoke(instance, args);

		} catch (IllegalAccessException e) {
			throw InvalidRequestException.invalidDaoMethod(method.getName());

		} catch (InvocationTargetException e) {
	        // Rethrows the exception raised inside the DAO method itself, so callers see that
	        // exception and not the reflection wrapper.
	        throw (RuntimeException) e.getCause();
		}
	}
}
