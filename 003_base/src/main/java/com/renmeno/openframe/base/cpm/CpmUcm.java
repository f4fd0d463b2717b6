/*
 * Holds a table in the same shape as CpmMap, except that each of the 0x10000 rows pairs a two-byte
 * code with a separate int length, read and written one cell at a time. Default construction
 * allocates every table, and the four-argument constructor keeps the given arrays by reference.
 */
package com.renmeno.openframe.base.cpm;

import com.renmeno.openframe.base.cpm.CpmEnums.CpmOption;

public class CpmUcm {
    private CpmOption convertType;
    private CpmOption[] byteType = new CpmOption[256];
    /**
     * Parallel to code: entry i of length belongs with row i of code, and both hold 65536 entries
     * when default-allocated.
     */
    private int[] length = new int[0x10000];
    private byte[][] code = new byte[0x10000][2];

    public CpmUcm() {}
    public CpmUcm(CpmOption convertType, CpmOption[] byteType, int[] length, byte[][] code) {
        this.convertType = convertType;
        this.byteType = byteType;
        this.length = length;
        this.code = code;
    }

    public CpmOption getByteType(int index) {
        return byteType[index];
    }

    public CpmOption[] getByteTypeArray() {
        return byteType;
    }

    public void setByteType(int index, CpmOption byteType) {
        this.byteType[index] = byteType;
    }

    public void setByteTypeArray(CpmOption[] byteType) {
        this.byteType = byteType;
    }

    public int getLength(int index) {
        return this.length[index];
    }
    public void setLength(int index, int length) {
        this.length[index] = length;
    }

    /**
     * For default-allocated rows col must be 0 or 1; anything else throws
     * ArrayIndexOutOfBoundsException.
     */
    public byte getCode(int row, int col) {
        return this.code[row][col];
    }
    public void setCode(int row, int col, byte code) {
        this.code[row][col] = code;
    }

    public CpmOption getConvertType() {
        return convertType;
    }

    public void setConvertType(CpmOption convertType) {
        this.convertType = convertType;
    }
}
