/*
 * Declares record-level file access for one record type and its key type. Only open and close must
 * be implemented. Every other operation except getDsName throws a RuntimeException by default, so
 * an implementation overrides just the reads, writes, key positioning or deletes its dataset
 * supports. Every call takes the shared OpenFrameContext.
 */
package com.renmeno.openframe.runtime.file;

import com.renmeno.openframe.runtime.context.OpenFrameContext;

/**
 * basic interface for FileIO
 * @param <FileRecordClass> DTO type to input value
 * @param <KeyType> DTO type's primary key type
 */
public interface FileBaseOperation<FileRecordClass, KeyType> {
    void open(OpenFrameContext context);
    default void start(OpenFrameContext context, KeyType key) {
        throw new RuntimeException("not supported operation for dataset");
    }
    /**
     * Positions by key using a KeyOperationType comparison (EQ, GT, GTEQ, LT), while the
     * two-argument form takes no comparison; both throw unless overridden.
     */
    default void start(OpenFrameContext context, KeyType key, KeyOperationType type) {
        throw new RuntimeException("not supported operation for dataset");
    }
    default FileRecordClass readNextRecord(OpenFrameContext context) {
        throw new RuntimeException("not supported operation for dataset");
    }
    default FileRecordClass readNext(OpenFrameContext context) {
        throw new RuntimeException("not supported operation for dataset");
    }
    default FileRecordClass readKey(OpenFrameContext context, KeyType key) {
        throw new RuntimeException("not supported operation for dataset");
    }
    default void write(OpenFrameContext context, FileRecordClass data) {
        throw new RuntimeException("not supported operation for dataset");
    }
    default void rewrite(OpenFrameContext context, FileRecordClass data, KeyType seq) {
        throw new RuntimeException("not supported operation for dataset");
    }
    default void delete(OpenFrameContext context, KeyType key) {
        throw new RuntimeException("not supported operation for dataset");
    }
    void close(OpenFrameContext context);
    /**
     * Returns an empty string unless an implementation overrides it.
     */
    default String getDsName() { return ""; }
}
