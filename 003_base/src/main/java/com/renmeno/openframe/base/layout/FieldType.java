/*
 * Lists the storage types a layout field can have, each tied to a fixed integer code from 0 to 9,
 * and maps them to names used elsewhere. fromInt turns a stored code into a constant and rejects
 * unknown codes. toJavaType and toDBType give, as strings, the Java type name and the database
 * column type for a type. Both treat GROUP as text, so a whole group becomes one string value, and
 * both send the four integer-like types, PACKED and ZONED included, to integer forms. NULL has no
 * mapping in either and falls to the default branch, which throws OFBaseIllegalArgumentException.
 */
package com.renmeno.openframe.base.layout;

import com.renmeno.openframe.base.exceptions.OFBaseIllegalArgumentException;

public enum FieldType {
    NULL                (0),
    GROUP               (1),
    STRING              (2),
    STRING_NATIONAL     (3),
    INTEGER_BIGEND      (4),
    FLOAT               (5),
    DOUBLE              (6),
    INTEGER             (7),
    PACKED              (8),
    ZONED               (9);

    private final int value;

    FieldType(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }

    /**
     * E.g. 8 returns PACKED; a negative code or one above 9 throws.
     */
    public static FieldType fromInt(int type) throws OFBaseIllegalArgumentException
    {
        switch (type)
        {
            case 0:
                return NULL;
            case 1:
                return GROUP;
            case 2:
                return STRING;
            case 3:
                return STRING_NATIONAL;
            case 4:
                return INTEGER_BIGEND;
            case 5:
                return FLOAT;
            case 6:
                return DOUBLE;
            case 7:
                return INTEGER;
            case 8:
                return PACKED;
            case 9:
                return ZONED;
            default:
                throw new OFBaseIllegalArgumentException("Invalid type");
        }
    }

    public static String toJavaType(FieldType fieldType) throws OFBaseIllegalArgumentException {
        // Switching on a null fieldType throws NullPointerException before any case is checked.
        switch (fieldType) {
            case GROUP:
            case STRING:
            case STRING_NATIONAL:
                return "String";
            case INTEGER:
            case INTEGER_BIGEND:
            case PACKED:
            case ZONED:
                return "int";
            case FLOAT:
                return "float";
            case DOUBLE:
                return "double";
            default:
                throw new OFBaseIllegalArgumentException("Invalid cobol type");
        }
    }

    /**
     * Uses the same grouping as toJavaType: text types give VARCHAR, integer-like types NUMBER,
     * and FLOAT and DOUBLE the binary float and binary double column types.
     */
    public static String toDBType(FieldType fieldType) throws OFBaseIllegalArgumentException {
        switch (fieldType) {
            case GROUP:
            case STRING:
            case STRING_NATIONAL:
                return "VARCHAR";
            case INTEGER:
            case INTEGER_BIGEND:
            case PACKED:
            case ZONED:
                return "NUMBER";
            case FLOAT:
                return "BINARY_FLOAT";
            case DOUBLE:
                return "BINARY_DOUBLE";
            default:
                throw new OFBaseIllegalArgumentException("Invalid type information");
        }
    }

}
