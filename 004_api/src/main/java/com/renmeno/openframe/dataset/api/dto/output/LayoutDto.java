/*
 * Output layout holding identifying names, an access type, a key name and a list of fields.
 */
package com.renmeno.openframe.dataset.api.dto.output;

import java.util.List;

import lombok.Data;

@Data
public class LayoutDto {

    private long id;

    private String pdsName;

    private String pgmName;

    private String fdName;

    private String accType;

    private String keyName;

    private List<FieldDto> fields;
}
