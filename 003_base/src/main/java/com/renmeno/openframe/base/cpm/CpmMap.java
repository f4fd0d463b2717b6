/*
 * Holds one table set: a convert type, a 256-entry CpmOption per byte value, a 256-entry byte
 * table sc, and a 0x10000-row table dc of two bytes per row. The no-arg constructor allocates
 * full-size tables, while the other keeps the caller's arrays by reference, so their sizes are the
 * caller's to get right.
 */
package com.renmeno.openframe.base.cpm;

import com.renmeno.openframe.base.cpm.CpmEnums.CpmOption;

public class CpmMap {
    private CpmOption convertType;
    /**
     * Indexed 0–255, so a Java byte must be masked with 0xFF first; a negative index throws
     * ArrayIndexOutOfBoundsException.
     */
    private CpmOption[] byteType = new CpmOption[256];
    private byte[] sc = new byte[256];
    private byte[][] dc = new byte[0x10000][2];

    public CpmMap() {}
    public CpmMap(CpmOption convertType, CpmOption[] byteType, byte[] sc, byte[][] dc) {
        this.convertType = convertType;
        this.byteType = byteType;
        this.sc = sc;
        this.dc = dc;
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

    public byte getSc(int index) {
        return this.sc[index];
    }

    public void setSc(int index, byte sc) {
        this.sc[index] = sc;
    }

    /**
     * Returns the live two-byte row, so writes to it change this map.
     */
    public byte[] getDc(int index) {
        return this.dc[index];
    }

    public void setDc(int row, int col, byte dc) {
        this.dc[row][col] = dc;
    }

    public CpmOption getConvertType() {
        return convertType;
    }

    public void setConvertType(CpmOption convertType) {
        this.convertType = convertType;
    }
}
