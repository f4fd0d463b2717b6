package com.renmeno.openframe.online.service.api;

public interface RequestArea {

    /**
     * Lets callers check for an empty TWA before reading it.
     */
    boolean isTwaEmpty();

    /**
     * TWA를 읽어온다
     *
     * @return TWA
     */
    <T> T getTwa();

    /**
     * 전달받은 DTO로 TWA를 수정한다.
     *
     * @param twaObject 수정할 TWA
     * @param <T> 수정할 TWA 타입
     */
    <T> void setTwa(T twaObject);
}
