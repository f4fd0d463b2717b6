/*
 * Holds five tables that are exchanged only as whole arrays: a 256-entry byteType, a 256-entry sc
 * with its parallel scType, and a 0x10000-row dc of two bytes per row with its parallel dcType.
 * Getters return the live arrays, and setters replace them with no copy or size check, so callers
 * fill the tables in place.
 */
package com.renmeno.openframe.base.cpm;

import com.renmeno.openframe.base.cpm.CpmEnums.CpmOption;

public class CpmUsr {
    private CpmOption[] byteType = new CpmOption[256];
    /**
     * scType[i] goes with sc[i], and dcType[i] goes with dc[i], by index.
     */
    private CpmOption[] scType = new CpmOption[256];
    private byte[] sc = new byte[256];
    private CpmOption[] dcType = new CpmOption[0x10000];
    private byte[][] dc = new byte[0x10000][2];

    public CpmUsr() {}
    public CpmUsr(CpmOption[] byteType, CpmOption[] scType, byte[] sc, CpmOption[] dcType, byte[][] dc) {
        this.byteType = byteType;
        this.scType = scType;
        this.sc = sc;
        this.dcType = dcType;
        this.dc = dc;
    }

    public CpmOption[] getByteType() {
        return byteType;
    }

    public CpmOption[] getScType() {
        return scType;
    }

    public byte[] getSc() {
        return sc;
    }

    public CpmOption[] getDcType() {
        return dcType;
    }

    public byte[][] getDc() {
        return dc;
    }

    public void setByteType(CpmOption[] byteType) {
        this.byteType = byteType;
    }

    public void setScType(CpmOption[] scType) {
        this.scType = scType;
    }

    public void setSc(byte[] sc) {
        this.sc = sc;
    }

    public void setDcType(CpmOption[] dcType) {
        this.dcType = dcType;
    }

    public void setDc(byte[][] dc) {
        this.dc = dc;
    }
}
