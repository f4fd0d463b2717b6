/*
 * Lombok bean for one redefine condition. The values list starts empty, not null.
 */
package com.renmeno.openframe.dataset.api.dto.input;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class RedefineConditionDto {

    int field;

    String type;

    List<String> values = new ArrayList<>();

    String equalOp;
}
