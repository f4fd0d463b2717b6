package com.renmeno.openframe.online.service.api;

public interface TerminalArea {
    /**
     * Lets callers check for an empty TCTUA before reading it.
     */
    boolean isTctuaEmpty();

    /**
     * TCTUA를 읽어온다
     *
     * @return TCTUA
     */
    <T> T getTctua();

    /**
     * 전달받은 DTO로 TCTUA를 수정한다.
     *
     * @param tctuaObject 수정할 TCTUA
     * @param <T> 수정할 TCTUA 타입
     */
    <T> void setTctua(T tctuaObject);

}
