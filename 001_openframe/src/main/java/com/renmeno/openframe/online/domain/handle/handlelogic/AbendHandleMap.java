/*
 * Holds a single abend handler behind an on/off switch: get returns the stored handler only while
 * it is active and set, and otherwise returns a fresh WhenEmptyHandle that throws an
 * AbendException.
 */
package com.renmeno.openframe.online.domain.handle.handlelogic;

public class AbendHandleMap {

    boolean isActive = true;
    private OnlineHandleLogic onlineHandleLogic;

    public void deactivate() {
        isActive = false;
    }
    public void reactivate() {
        isActive = true;
    }

    public void put(OnlineHandleLogic onlineHandleLogic) {
        this.onlineHandleLogic = onlineHandleLogic;
    }

    public OnlineHandleLogic get() {
        if(isActive && onlineHandleLogic != null) {
            return onlineHandleLogic;
        }
        return new WhenEmptyHandle();
    }
}
