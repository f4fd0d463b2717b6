package com.renmeno.openframe.utility.sort.param.impl;

import com.renmeno.openframe.utility.sort.field.SortEnums;
import com.renmeno.openframe.utility.sort.param.ReformatParam;

/**
 * TRANSLATE param부분을 가지는 클래스
 */
public class TranslateParam extends ReformatParam {
    
    //TRANSLATE param
    private int offset;
    private int length;
    private SortEnums.RefmtTran tran;
    
    
    /**
     * TranslateParamBuilder class getter
     * @return {@link TranslateParamBuilder}
     */
    public static TranslateParamBuilder builder() {
        // Each call returns a new builder, so separate chains never share state.
        return new TranslateParamBuilder();
    }

    /**
     * TranslateParam class getter
     * @return {@link Integer}
     */
    public int getOffset() {
        return offset;
    }

    /**
     * TranslateParam class getter
     * @return {@link Integer}
     */
    public int getLength() {
        return length;
    }
    
    /**
     * TranslateParam class getter
     * @return {@link SortEnums.RefmtTran}
     */
    public SortEnums.RefmtTran getTran() {
        return tran;
    }
    
    /**
     * TranslateParam class setter
     * @param offset {@link Integer} - 값
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }
    
    /**
     * TranslateParam class setter
     * @param length {@link Integer} - 값
     */
    public void setLength(int length) {
        this.length = length;
    }
    
    /**
     * TranslateParam class setter
     * @param tran {@link SortEnums.RefmtTran} - 값
     */
    public void setTran(SortEnums.RefmtTran tran) {
        this.tran = tran;
    }
    
    /**
     * <pre>
     * TRANSLATE param 값을 받아서 변수에 저장하는 생성자
     * </pre>
     * @param offset {@link Integer} - [TRANSLATE] OFFSET param 값
     * @param length {@link Integer} - [TRANSLATE] LENGTH param 값
     * @param tran {@link SortEnums.RefmtTran} - [TRANSLATE] TRAN param 값
     */
    public TranslateParam(int offset, int length, SortEnums.RefmtTran tran) {
        // Values are stored unchecked: a null tran or a negative offset passes straight through to
        // whatever reads this object.
        this.offset = offset;
        this.length = length;
        this.tran = tran;
    }
    
    /**
     * <pre>
     * Default 생성자
     * </pre>
     */
    public TranslateParam() {
    }

    /**   
     * TranslateParamBuilder class builder 구현시 사용하는 클래스
     */
    public static class TranslateParamBuilder {
        /**
         * Unset builder fields match the no-argument constructor: 0 for offset and length, null
         * for tran.
         */
        private int offset;
        private int length;
        private SortEnums.RefmtTran tran;

        /**
         * TranslateParam class builder 구현용 생성자
         */
        TranslateParamBuilder() {
        }

        /**
         * offset 파라미터 생성시 사용
         * @param offset 
         * @return {@link TranslateParamBuilder}
         */
        public TranslateParamBuilder offset(int offset) {
            this.offset = offset;
            return this;
        }

        /**
         * length 파라미터 생성시 사용
         * @param length 
         * @return {@link TranslateParamBuilder}
         */
        public TranslateParamBuilder length(int length) {
            this.length = length;
            return this;
        }
        
        /**
         * tran 파라미터 생성시 사용
         * @param tran 
         * @return {@link TranslateParamBuilder}
         */
        public TranslateParamBuilder tran(SortEnums.RefmtTran tran) {
            this.tran = tran;
            return this;
        }

        /**
         * TranslateParam class 생성시 사용
         * @return {@link TranslateParam}
         */
        public TranslateParam build() {
            // offset and length are both int, so their order must match the constructor; a swap
            // compiles without warning. An unset tran arrives as null and unset ints as 0.
            return new TranslateParam(offset, length, tran);
        }

        /**
         * TranslateParam class toString
         * @return {@link String}
         */
        @Override
        public String toString() {
            // Shows the builder's settings before build(), not those of a TranslateParam.
            return "TranslateParam.TranslateParamBuilder(offset=" + this.offset + ", length=" + this.length + ", tran=" + this.tran + ")";
        }
    }
}
