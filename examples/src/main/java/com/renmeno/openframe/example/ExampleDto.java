/*
 * Lombok @Data generates the accessors through which this class serves as the JSON request and
 * response body. command, key, data and item carry the request; result, resp and resp2 carry the
 * answer.
 */
package com.renmeno.openframe.example;

import com.renmeno.openframe.online.domain.context.storage.SystemDtoAccessable;
import com.renmeno.openframe.online.service.dto.SystemDto;
import lombok.Data;

/** Input/output DTO of the example transaction EXM1. */
@Data
public class ExampleDto implements SystemDtoAccessable {
    private SystemDto systemDto;
    private Object dfhcommarea;

    private String command;
    private String key;
    private String data;
    private int item;
    private String result;
    private int resp;
    private int resp2;
}
