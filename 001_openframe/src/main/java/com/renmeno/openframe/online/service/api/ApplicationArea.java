package com.renmeno.openframe.online.service.api;

public interface ApplicationArea {

    /**
     * Lets callers check for an empty CWA before reading it.
     */
    boolean isCwaEmpty();

    /**
     * CWA를 읽어온다
     *
     * @return CWA
     */
    <T> T getCwa();

    /**
     * 전달받은 DTO로 CWA를 수정한다.
     *
     * @param cwaObject 수정할 CWA
     */
    <T> void setCwa(T cwaObject);
}
