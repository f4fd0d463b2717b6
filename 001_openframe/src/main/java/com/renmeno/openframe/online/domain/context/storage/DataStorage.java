/*
 * Single mutable slot for any object; isEmpty is true until a non-null value has been set.
 */
package com.renmeno.openframe.online.domain.context.storage;

public class DataStorage {
    Object storedData;
    public Object getData(){
        return this.storedData;
    }

    public void setData(Object data){
        this.storedData = data;
    }

    public boolean isEmpty() {
        return (storedData == null);
    }
}
