/*
 * Two-character file status codes, each built from a one-digit level and a one-digit code.
 */
package com.renmeno.openframe.runtime.file;

/**
 * VSAM Data Set Enum
 * 처리결과 status에 대하여 2자리로 표현하고 상태는 아래와 같이 정의한다.
 */
public enum FileStatus {

    NORMAL("0","0"),
    INDEXED_NORMAL("0", "2"),
    AT_END_CONDITION_SEQ_READ("1", "0"),
    AT_END_CONDITION_SEQ_READ_RELATIVE("1", "4"),
    INVALID_KEY_CREATE("2", "2"),
    INVALID_KEY_READ("2", "3"),
    ALREADY_AT_END_CONDITION("4", "6"),
    ;


    String level;
    String code;
    String value;

    FileStatus(String level, String code) {
        this.level = level;
        this.code = code;
        // value joins level and code, so INVALID_KEY_READ ("2", "3") gives "23" and NORMAL gives
        // "00".
        this.value = this.level + this.code;
    }

    public String getLevel() {
        return level;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
