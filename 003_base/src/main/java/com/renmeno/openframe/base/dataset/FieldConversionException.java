/*
 * Reports a failure while converting a field's bytes. It carries the field, the offset where
 * conversion failed, and the buffer that was being read. toString adds all three to the usual
 * message, with the buffer shown as hex, so the failing record can be inspected from a log.
 */
package com.renmeno.openframe.base.dataset;

import com.renmeno.openframe.base.common.CommonUtils;
import com.renmeno.openframe.base.exceptions.OFBaseException;
import com.renmeno.openframe.base.layout.Field;

import java.nio.ByteBuffer;

/**
 *  field data conversion exception
 *
 */
public class FieldConversionException extends OFBaseException {
    private static final long serialVersionUID = 1115261549037775722L;

    private final Field field;
    private final int offset;
    private final ByteBuffer data;

    public FieldConversionException(String message, Throwable cause, Field field, int offset, ByteBuffer data) {
        super(message, cause);
        
        this.field = field;
        this.offset = offset;
        this.data = data;
    }

    /**
     * Appends the field description, the error offset and a hex dump of the data after the
     * standard exception text.
     */
    @Override
    public String toString() {
        return super.toString()
            + "\n<Error Field>\n" + field
            + "\n--Error offset: " + offset
            + "\n\n<data>\n" + CommonUtils.getHexString(data);
    }

    public Field getField() {
        return field;
    }

    public int getOffset() {
        return offset;
    }

    public ByteBuffer getData() {
        return data;
    }
}
