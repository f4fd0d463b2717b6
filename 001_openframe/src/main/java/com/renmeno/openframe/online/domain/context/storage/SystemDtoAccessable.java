/*
 * Contract for DTOs that expose a SystemDto; by default the commarea setter does nothing and the
 * getter returns null.
 */
package com.renmeno.openframe.online.domain.context.storage;

import com.renmeno.openframe.online.service.dto.SystemDto;

public interface SystemDtoAccessable {
    SystemDto getSystemDto();
    void setSystemDto(SystemDto systemDto);

    default void setDfhcommarea( Object commarea) { }

    default Object getDfhcommarea(){
        return null;
    }
}
