package com.renmeno.openframe.utility.sort.param.impl;

import com.renmeno.openframe.utility.sort.field.SortEnums;
import com.renmeno.openframe.utility.sort.param.ReformatParam;

/**
 * TO param부분을 가지는 클래스
 */
public class ToParam extends ReformatParam {
    
    //TO param
    private int offset;
    private int length;
    private SortEnums.DataType type;
    private SortEnums.DataType foType;
    private int tlength;
    
    /**
     * ToParamBuilder class getter
     * @return {@link ToParamBuilder}
     */
    public static ToParamBuilder builder() {
        // Each call returns a new builder, so separate chains never share state.
        return new ToParamBuilder();
    }

    /**
     * ToParam class getter
     * @return {@link Integer}
     */
    public int getOffset() {
        return offset;
    }

    /**
     * ToParam class getter
     * @return {@link Integer}
     */
    public int getLength() {
        return length;
    }
    
    /**
     * ToParam class getter
     * @return {@link SortEnums.DataType}
     */
    public SortEnums.DataType getType() {
        return type;
    }
    
    /**
     * ToParam class getter
     * @return {@link SortEnums.DataType}
     */
    public SortEnums.DataType getFoType() {
        return foType;
    }
    
    /**
     * ToParam class getter
     * @return {@link Integer}
     */
    public int getTlength() {
        return tlength;
    }
    
    /**
     * ToParam class setter
     * @param offset {@link Integer} - 값
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }
    
    /**
     * ToParam class setter
     * @param length {@link Integer} - 값
     */
    public void setLength(int length) {
        this.length = length;
    }
    
    /**
     * ToParam class setter
     * @param type {@link SortEnums.DataType} - 값
     */
    public void setType(SortEnums.DataType type) {
        this.type = type;
    }
    
    /**
     * ToParam class setter
     * @param foType {@link SortEnums.DataType} - 값
     */
    public void setFoType(SortEnums.DataType foType) {
        this.foType = foType;
    }
    
    /**
     * ToParam class setter
     * @param tlength {@link Integer} - 값
     */
    public void setTlength(int tlength) {
        this.tlength = tlength;
    }
    
    /**
     * <pre>
     * TO param 값을 받아서 변수에 저장하는 생성자
     * </pre>
     * @param offset {@link Integer} - [TO] OFFSET param 값
     * @param length {@link Integer} - [TO] LENGTH param 값
     * @param type {@link SortEnums.DataType} - [TO] TYPE param 값
     * @param foType {@link SortEnums.DataType} - [TO] FOTYPE param 값
     * @param tlength {@link Integer} - [TO] TLENGTH param 값
     */
    public ToParam(int offset, int length, SortEnums.DataType type, SortEnums.DataType foType, int tlength) {
        // Assignments only, with no range or null check: callers get exactly what was passed,
        // including zero or negative lengths.
        this.offset = offset;
        this.length = length;
        this.type = type;
        this.foType = foType;
        this.tlength = tlength;
    }
    
    /**
     * <pre>
     * Default 생성자
     * </pre>
     */
    public ToParam() {
    }

    /**   
     * ToParamBuilder class builder 구현시 사용하는 클래스
     */
    public static class ToParamBuilder {
        /**
         * Unset fields stay at 0 or null and reach the built object that way. build() can be
         * called more than once, and each call gives a new ToParam from the current settings.
         */
        private int offset;
        private int length;
        private SortEnums.DataType type;
        private SortEnums.DataType foType;
        private int tlength;

        /**
         * ToParamBuilder class builder 구현용 생성자
         */
        ToParamBuilder() {
        }

        /**
         * offset 파라미터 생성시 사용
         * @param offset 
         * @return {@link ToParamBuilder}
         */
        public ToParamBuilder offset(int offset) {
            this.offset = offset;
            return this;
        }

        /**
         * length 파라미터 생성시 사용
         * @param length 
         * @return {@link ToParamBuilder}
         */
        public ToParamBuilder length(int length) {
            this.length = length;
            return this;
        }
        
        /**
         * type 파라미터 생성시 사용
         * @param type 
         * @return {@link ToParamBuilder}
         */
        public ToParamBuilder type(SortEnums.DataType type) {
            this.type = type;
            return this;
        }

        /**
         * foType 파라미터 생성시 사용
         * @param foType 
         * @return {@link ToParamBuilder}
         */
        public ToParamBuilder foType(SortEnums.DataType foType) {
            this.foType = foType;
            return this;
        }
        
        /**
         * tlength 파라미터 생성시 사용
         * @param tlength 
         * @return {@link ToParamBuilder}
         */
        public ToParamBuilder tlength(int tlength) {
            this.tlength = tlength;
            return this;
        }
        
        /**
         * ToParam class 생성시 사용
         * @return {@link ToParam}
         */
        public ToParam build() {
            // type and foType are both DataType, and offset, length and tlength are all int, so
            // the argument order must match the constructor exactly. A swap compiles and goes
            // unnoticed.
            return new ToParam(offset, length, type, foType, tlength);
        }

        /**
         * ToParam class toString
         * @return {@link String}
         */
        @Override
        public String toString() {
            // Reports the builder's pending settings, not those of a built ToParam.
            return "ToParam.ToParamBuilder(offset=" + this.offset + ", length=" + this.length + ", type=" + this.type + ", foType=" + this.foType + ", tlength=" + this.tlength + ")";
        }
    }
}
