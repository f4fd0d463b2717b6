/*
 * Hands out one DaoWrapper per DAO bean name, building it from the Spring context on the first
 * request. Each wrapper is kept in a map, so later requests reuse the same wrapper and the methods
 * it has already resolved.
 */
package com.renmeno.openframe.online.domain.daoexecutor.daowrapper;

import com.renmeno.openframe.online.service.exception.FileNotFoundException;

import java.util.Map;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

@RequiredArgsConstructor
@Service
public class DaoWrapperMap {

	/**
	 * Spring fills this with the DaoWrapper beans keyed by bean name, and the wrappers built here
	 * are added to it.
	 */
	private final Map<String, DaoWrapper> wrapperMap;
	private final ApplicationContext applicationContext;

	public boolean doesItExistBean(String daoName) {
		return applicationContext.containsBean(daoName);
	}
	
	public DaoWrapper getDaoWrapperInstance(String daoName) {
		if(!wrapperMap.containsKey(daoName)) {
			Object dao = getBeanFromContext(daoName);
			wrapperMap.put(daoName, new PrimaryKeyDaoWrapper(daoName, dao));
		}
		return wrapperMap.get(daoName);
	}

	public DaoWrapper getAlternativeDaoWrapperInstance(String daoName, String suffix) {
		// The space keeps this key apart from the plain daoName key, e.g. "account" and "account
		// ByName".
		String key = daoName + ' ' + suffix;
		if(!wrapperMap.containsKey(key)) {
			Object dao = getBeanFromContext(daoName);
			wrapperMap.put(key, new AlternateIndexDaoWrapper(daoName, suffix, dao));
		}
		return wrapperMap.get(key);
	}


    private Object getBeanFromContext(String daoName) {
        try {
            return applicationContext.getBean(daoName);
        } catch (NoSuchBeanDefinitionException e) {
            // A bean name that is not found is reported as the project's FileNotFoundException
            // instead of Spring's exception.
            throw FileNotFoundException.fileNotFound(daoName);
        }
    }
	
}
