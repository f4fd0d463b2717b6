/*
 * Lombok bean for one index: name, key byte offset, length, uniqueness.
 */
package com.renmeno.openframe.dataset.api.dto.output;

import lombok.Data;

@Data
public class DatasetIndexDto {

    String name;

    int keyPos;

    int keyLen;

    boolean unique;
}
