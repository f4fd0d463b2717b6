/*
 * Output description of one field: sequence, level, type, position, size and numeric attributes,
 * plus other sequence numbers it refers to.
 */
package com.renmeno.openframe.dataset.api.dto.output;

import lombok.Data;

@Data
public class FieldDto {

    long id;

    String name;

    int seq;

    int lvl;

    int type;

    int pos;

    int size;

    int colLen;

    int sign;

    int digit;

    int scale;

    int maxOccursCount;

    int odoBaseSeq;

    int redefBaseSeq;

    int parentSeq;
}
