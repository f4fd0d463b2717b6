/*
 * Holds run state in two string-keyed maps. The general map is supplied by the caller and stored
 * by reference, so its DD list, variable containers, file sequence ids and file iterators are
 * visible to any context built on the same map. The program map is created fresh for each instance
 * and holds return value and flag, goto target, method list, sort entries, file status, write
 * buffers, ESQL cursor and alter flags. Per-file keys are the program name, file name and a suffix
 * concatenated.
 */
package com.renmeno.openframe.runtime.context;

import com.renmeno.openframe.runtime.file.FileStatus;
import com.renmeno.openframe.runtime.intsort.CommonSortInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.apache.ibatis.cursor.Cursor;

public class OpenFrameContext {
	
	/**
	 * Fixed keys and key suffixes for the two maps; changing one makes values stored under the old
	 * key unreachable through these accessors.
	 */
	public final static String DD_LIST = "DdList";
	public final static String VARIABLE_CONTAINER_POSTFIX = "VariableContainer";
	public final static String RETURN_VALUE = "ReturnValue";
	public final static String RETURN_FLAG = "ReturnFlag";
	public final static String GOTO_TARGET = "GotoTarget";
	public final static String METHOD_LIST = "MethodList";
	public final static String COMMON_SORT_DAO = "CommonSortDao";
	public final static String COMMON_SORT_ITERATOR = "CommonSortIterator";
	
	public final static String FILE_SEQ_ID = "CurrentSeqId";
	public final static String FILE_ITERATOR = "Iterator";
	public final static String FILE_STATUS = "FileStatus";
	public final static String FILE_WRITE_BUFFER = "WriteBuffer";
	
	public final static String ESQL_CURSOR = "EsqlCursor";
	public final static String ESQL_ITERATOR = "EsqlIterator";
	
	public final static String ALTER_FLAG = "AlterFlag";
	
	private final Map<String, Object> generalContext;
	private final Map<String, Object> programContext;
	
	/**
	 * Stores the given map without copying it; the method list goes into the new program map
	 * through initPgmContext.
	 */
	public OpenFrameContext(Map generalContext, List<Consumer> methodList) {
		this.generalContext = generalContext;
		this.programContext = new HashMap<>();
		initPgmContext(methodList);
	}

	/**
	 * Seeds return value 0, flag false and no goto target, so the unboxing getters return values
	 * right after construction instead of failing on a missing entry.
	 */
	public void initPgmContext(List<Consumer> methodList) {
		setReturnValue(0);
		setGotoTarget(null);
		setReturnFlag(false);
		setMethodList(methodList);
	}
	
	public Map getDdList() {
		return (Map)generalContext.get(DD_LIST);
	}

	public void setDdList(Map dd) {
		generalContext.put(DD_LIST, dd);
	}

	public Object getProgramVariableContainer(String pgmName) {
		// The key is the program name followed by "VariableContainer", e.g.
		// "PGM1VariableContainer"; returns null if none was set.
		return generalContext.get(pgmName + VARIABLE_CONTAINER_POSTFIX);
	}

	public void setProgramVariableContainer(String pgmName, Object container) {
		generalContext.put(pgmName + VARIABLE_CONTAINER_POSTFIX, container);
	}

	public boolean getReturnFlag() {
		return (Boolean)programContext.get(RETURN_FLAG);
	}

	public void setReturnFlag(boolean flag) {
		programContext.put(RETURN_FLAG, flag);
	}

	public Consumer getGotoTarget() {
		return (Consumer)programContext.get(GOTO_TARGET);
	}

	public void setGotoTarget(Consumer method) {
		programContext.put(GOTO_TARGET, method);
	}

	public List<Consumer> getMethodList() {
		return (List<Consumer>)programContext.get(METHOD_LIST);
	}
	
	public void setMethodList(List<Consumer> methodList) {
		programContext.put(METHOD_LIST, methodList);
	}
	
	public int getReturnValue() {
		return (Integer)programContext.get(RETURN_VALUE);
	}
	
	public void setReturnValue(int returnValue) {
		programContext.put(RETURN_VALUE, returnValue);
	}
	
	public CommonSortInterface getCommonSortDao() {
		return (CommonSortInterface)programContext.get(COMMON_SORT_DAO);
	}
	
	public void setCommonSortDao(CommonSortInterface dao) {
		programContext.put(COMMON_SORT_DAO, dao);
	}

	public Iterator getCommonSortIterator() {
		return (Iterator)programContext.get(COMMON_SORT_ITERATOR);
	}
	
	public void setCommonSortIterator(Iterator iterator) {
		programContext.put(COMMON_SORT_ITERATOR, iterator);
	}

	public void setFileSeqId(String pgmName, String fdName, Long seqId) {
		// Kept in the general map, unlike file status and write buffers, so sequence ids and
		// iterators stay reachable from other contexts sharing that map.
		generalContext.put(pgmName + fdName + FILE_SEQ_ID, seqId);
	}

	public Long getFileSeqId(String pgmName, String fdName) {
		return (Long)generalContext.get(pgmName + fdName + FILE_SEQ_ID);
	}

	public <DTO> void setFileIterator(String pgmName, String fdName, Iterator<DTO> iterator) {
		generalContext.put(pgmName + fdName + FILE_ITERATOR, iterator);
	}

	public <DTO> Iterator<DTO> getFileIterator(String pgmName, String fdName) {
		return (Iterator<DTO>)generalContext.get(pgmName + fdName + FILE_ITERATOR);
	}

	public void setFileStatus(String pgmName, String fdName, FileStatus fileStatus) {
		programContext.put(pgmName + fdName + FILE_STATUS, fileStatus);
	}

	public FileStatus getFileStatus(String pgmName, String fdName) {
		return (FileStatus)programContext.get(pgmName + fdName + FILE_STATUS);
	}

	public <DTO> void initFileWriteBuffer(String pgmName, String fdName) {
		// Replaces any existing buffer with a new empty list; getFileWriteBuffer returns null
		// until this has run for that program and file.
		programContext.put(pgmName + fdName + FILE_WRITE_BUFFER, new ArrayList<DTO>());
	}

	public <DTO> List<DTO> getFileWriteBuffer(String pgmName, String fdName) {
		return (List<DTO>)programContext.get(pgmName + fdName + FILE_WRITE_BUFFER);
	}

	public Cursor getEsqlCursor() {
		return (Cursor)programContext.get(ESQL_CURSOR);
	}

	public void setEsqlCursor(Cursor cursor) {
		programContext.put(ESQL_CURSOR, cursor);
	}

	public Iterator getEsqlIterator() {
		return (Iterator)programContext.get(ESQL_ITERATOR);
	}

	public void setEsqlIterator(Iterator iterator) {
		programContext.put(ESQL_ITERATOR, iterator);
	}

	public void initAlterFlag(List<String> flagList) {
		Map<String, Boolean> alterFlagMap = new HashMap<>();
		// Every listed flag starts false; a duplicate name just resets the same entry.
		flagList.forEach(flagName ->alterFlagMap.put(flagName, false));
		programContext.put(ALTER_FLAG, alterFlagMap);
	}

	public boolean getAlterFlag(String flagName) {
		// initAlterFlag must run first, and the name must have been registered or set, because a
		// missing map or entry makes the cast or the unboxing throw.
		return ((Map<String, Boolean>)programContext.get(ALTER_FLAG)).get(flagName);
	}

	/**
	 * Adds the name if initAlterFlag did not list it, but still needs the map that call created.
	 */
	public void setAlterFlag(String flagName, boolean flagValue) {
		((Map<String, Boolean>)programContext.get(ALTER_FLAG)).put(flagName, flagValue);
	}

	/**
	 * Returns the live maps, so callers can read or change entries directly, bypassing the typed
	 * accessors.
	 */
	public Map<String, Object> getGeneralContext() {
		return generalContext;
	}
	
	public Map<String, Object> getProgramContext() {
		return programContext;
	}
}
