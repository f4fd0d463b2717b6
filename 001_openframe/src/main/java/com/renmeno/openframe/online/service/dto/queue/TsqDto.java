/*
 * Immutable pair of an item count and a payload of type T, set once by the public constructor and
 * read back through getters.
 */
package com.renmeno.openframe.online.service.dto.queue;

public class TsqDto<T>{
    private TsqDto(){};
    private Integer numItems;
    private T into;

    public TsqDto(Integer numItems, T into){
        this.numItems = numItems;
        this.into = into;
    }




    public Integer getNumItems() {
        return numItems;
    }

    public T getInto() {
        return into;
    }
}
