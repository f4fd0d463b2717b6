package com.renmeno.openframe.utility.sort.param.impl;

import com.renmeno.openframe.utility.sort.field.SortEnums;
import com.renmeno.openframe.utility.sort.param.ReformatParam;

/**
 * SQUEEZE param부분을 가지는 클래스
 */
public class SqueezeParam extends ReformatParam {
    
    //SQUEEZE param
    private int offset;
    /**
     * Every field also has a public setter, so an object from build() can still be changed
     * afterwards, and anyone holding it sees later set calls.
     */
    private int length;
    private SortEnums.RefmtShift shift;
    private int llength;
    private SortConstant preblanks;
    private SortConstant lead;
    private SortConstant mid;
    private SortConstant trail;
    private SortEnums.RefmtPair pair;
    
    /**
     * SqueezeParamBuilder class getter
     * @return {@link SqueezeParamBuilder}
     */
    public static SqueezeParamBuilder builder() {
        // Each call returns a fresh builder, so settings from one chain never leak into another.
        return new SqueezeParamBuilder();
    }

    /**
     * SqueezeParam class getter
     * @return {@link Integer}
     */
    public int getOffset() {
        return offset;
    }

    /**
     * SqueezeParam class getter
     * @return {@link Integer}
     */
    public int getLength() {
        return length;
    }
    
    /**
     * SqueezeParam class getter
     * @return {@link SortEnums.RefmtShift}
     */
    public SortEnums.RefmtShift getShift() {
        return shift;
    }
    
    /**
     * SqueezeParam class getter
     * @return {@link Integer}
     */
    public int getLlength() {
        return llength;
    }
    
    /**
     * SqueezeParam class getter
     * @return {@link SortConstant}
     */
    public SortConstant getPreblanks() {
        return preblanks;
    }
    
    /**
     * SqueezeParam class getter
     * @return {@link SortConstant}
     */
    public SortConstant getLead() {
        return lead;
    }
    
    /**
     * SqueezeParam class getter
     * @return {@link SortConstant}
     */
    public SortConstant getMid() {
        return mid;
    }
    
    /**
     * SqueezeParam class getter
     * @return {@link SortConstant}
     */
    public SortConstant getTrail() {
        return trail;
    }
    
    /**
     * SqueezeParam class getter
     * @return {@link SortEnums.RefmtPair}
     */
    public SortEnums.RefmtPair getPair() {
        return pair;
    }
    
    /**
     * SqueezeParam class setter
     * @param offset {@link Integer} - 값
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }
    
    /**
     * SqueezeParam class setter
     * @param length {@link Integer} - 값
     */
    public void setLength(int length) {
        this.length = length;
    }
    
    /**
     * SqueezeParam class setter
     * @param shift {@link SortEnums.RefmtShift} - 값
     */
    public void setShift(SortEnums.RefmtShift shift) {
        this.shift = shift;
    }
    
    /**
     * SqueezeParam class setter
     * @param llength {@link Integer} - 값
     */
    public void setLlength(int llength) {
        this.llength = llength;
    }
    
    /**
     * SqueezeParam class setter
     * @param preblanks {@link SortConstant} - 값
     */
    public void setPreblanks(SortConstant preblanks) {
        this.preblanks = preblanks;
    }
    
    /**
     * SqueezeParam class setter
     * @param lead {@link SortConstant} - 값
     */
    public void setLead(SortConstant lead) {
        this.lead = lead;
    }
    
    /**
     * SqueezeParam class setter
     * @param mid {@link SortConstant} - 값
     */
    public void setMid(SortConstant mid) {
        this.mid = mid;
    }
    
    /**
     * SqueezeParam class setter
     * @param trail {@link SortConstant} - 값
     */
    public void setTrail(SortConstant trail) {
        this.trail = trail;
    }
    
    /**
     * SqueezeParam class setter
     * @param pair {@link SortEnums.RefmtPair} - 값
     */
    public void setPair(SortEnums.RefmtPair pair) {
        this.pair = pair;
    }
    

    /**
     * <pre>
     * SQUEEZE param 값을 받아서 변수에 저장하는 생성자
     * </pre>
     * @param offset {@link Integer} - [SQUEEZE] OFFSET param 값
     * @param length {@link Integer} - [SQUEEZE] LENGTH param 값
     * @param shift {@link SortEnums.RefmtShift} - [SQUEEZE] SHIFT param 값
     * @param llength {@link Integer} - [SQUEEZE] LLENGTH param 값
     * @param preblanks {@link SortConstant} - [SQUEEZE] PREBLANKS param 값
     * @param lead {@link SortConstant} - [SQUEEZE] LEAD param 값
     * @param mid {@link SortConstant} - [SQUEEZE] MID param 값
     * @param trail {@link SortConstant} - [SQUEEZE] TRAIL param 값
     * @param pair {@link SortEnums.RefmtPair} - [SQUEEZE] PAIR param 값
     */
    public SqueezeParam(int offset, int length, SortEnums.RefmtShift shift, int llength, SortConstant preblanks, SortConstant lead, SortConstant mid, SortConstant trail, SortEnums.RefmtPair pair) {
        // The SortConstant and enum arguments are stored by reference, so a SortConstant passed to
        // several param objects is the same instance in each of them.
        this.offset = offset;
        this.length = length;
        this.shift = shift;
        this.llength = llength;
        this.preblanks = preblanks;
        this.lead = lead;
        this.mid = mid;
        this.trail = trail;
        this.pair = pair;
    }
    
    /**
     * <pre>
     * Default 생성자
     * </pre>
     */
    public SqueezeParam() {
    }

    /**   
     * SqueezeParamBuilder class builder 구현시 사용하는 클래스
     */
    public static class SqueezeParamBuilder {
        /**
         * Each field keeps its Java default until its setter is called. An unset int therefore
         * reaches the built object as 0 and an unset reference as null, the same state the
         * no-argument constructor leaves.
         */
        private int offset;
        private int length;
        private SortEnums.RefmtShift shift;
        private int llength;
        private SortConstant preblanks;
        private SortConstant lead;
        private SortConstant mid;
        private SortConstant trail;
        private SortEnums.RefmtPair pair;

        /**
         * SqueezeParam class builder 구현용 생성자
         */
        SqueezeParamBuilder() {
        }

        /**
         * offset 파라미터 생성시 사용
         * @param offset 
         * @return {@link SqueezeParamBuilder}
         */
        public SqueezeParamBuilder offset(int offset) {
            this.offset = offset;
            // Returning this lets the calls chain; calling the same setter twice keeps only the
            // last value.
            return this;
        }

        /**
         * length 파라미터 생성시 사용
         * @param length 
         * @return {@link SqueezeParamBuilder}
         */
        public SqueezeParamBuilder length(int length) {
            this.length = length;
            return this;
        }
        
        /**
         * shift 파라미터 생성시 사용
         * @param shift 
         * @return {@link SqueezeParamBuilder}
         */
        public SqueezeParamBuilder shift(SortEnums.RefmtShift shift) {
            this.shift = shift;
            return this;
        }

        /**
         * llength 파라미터 생성시 사용
         * @param llength 
         * @return {@link SqueezeParamBuilder}
         */
        public SqueezeParamBuilder llength(int llength) {
            this.llength = llength;
            return this;
        }
        
        /**
         * preblanks 파라미터 생성시 사용
         * @param preblanks 
         * @return {@link SqueezeParamBuilder}
         */
        public SqueezeParamBuilder preblanks(SortConstant preblanks) {
            this.preblanks = preblanks;
            return this;
        }

        /**
         * lead 파라미터 생성시 사용
         * @param lead 
         * @return {@link SqueezeParamBuilder}
         */
        public SqueezeParamBuilder lead(SortConstant lead) {
            this.lead = lead;
            return this;
        }
        
        /**
         * mid 파라미터 생성시 사용
         * @param mid 
         * @return {@link SqueezeParamBuilder}
         */
        public SqueezeParamBuilder mid(SortConstant mid) {
            this.mid = mid;
            return this;
        }

        /**
         * trail 파라미터 생성시 사용
         * @param trail
         * @return {@link SqueezeParamBuilder}
         */
        public SqueezeParamBuilder trail(SortConstant trail) {
            this.trail = trail;
            return this;
        }
        
        /**
         * pair 파라미터 생성시 사용
         * @param pair
         * @return {@link SqueezeParamBuilder}
         */
        public SqueezeParamBuilder pair(SortEnums.RefmtPair pair) {
            this.pair = pair;
            return this;
        }

        /**
         * SqueezeParam class 생성시 사용
         * @return {@link SqueezeParam}
         */
        public SqueezeParam build() {
            // The arguments must stay in the constructor's order. offset, length and llength are
            // all int, and preblanks, lead, mid and trail are all SortConstant, so swapping two of
            // a kind still compiles and silently moves values between fields. Nothing is checked
            // here, so a property never set arrives as 0 or null. Each call creates a new
            // SqueezeParam from the current settings, so one builder can produce several objects.
            return new SqueezeParam(offset, length, shift, llength, preblanks, lead, mid, trail, pair);
        }

        /**
         * SqueezeParam class toString
         * @return {@link String}
         */
        @Override
        public String toString() {
            // Describes the builder's pending settings, not a built SqueezeParam; it can be logged
            // before build() to see exactly what will be passed on.
            return "SqueezeParam.SqueezeParamBuilder(offset=" + this.offset + ", length=" + this.length + ", shift=" + this.shift + ", llength=" + this.llength 
                    + ", preblanks=" + this.preblanks + ", lead=" + this.lead + ", mid=" + this.mid + ", trail=" + this.trail + ", pair=" + this.pair + ")";
        }
    }
}
