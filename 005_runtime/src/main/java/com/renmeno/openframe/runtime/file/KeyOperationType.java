package com.renmeno.openframe.runtime.file;

/**
 * Key 값 비교연산자 열거형
 * KSDS 접근할 때 사용
 */
public enum KeyOperationType {
    /**
     * Comparison between record key and given key for start with a type.
     */
    EQ,
    GT,
    GTEQ,
    LT

}
