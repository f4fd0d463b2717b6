/*
 * Pairs an edit-field pattern string with its sign string, and uses a default sign when none is
 * given.
 */
package com.renmeno.openframe.utility.sort.param.impl;

/**
 * EDIT FIELD 필드의 편집 마스크를 저장하는 클래스
 */
public class EditMask {
    /**
     * PATTERN 문자열
     */
    private String pattern;
    /**
     * SIGN 문자
     */
    private String sign;

    public EditMask(String pattern, String sign){
        this.pattern=pattern;
        // Only the constructor applies the default sign; setSign(null) stores null.
        if(sign == null){
            this.sign="+  -";
        }else this.sign=sign;
    }

    public String getPattern() {
        return pattern;
    }

    public String getSign() {
        return sign;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
