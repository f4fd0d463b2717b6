/*
 * Input carrying a select value and a list of conditions, built with Lombok-generated accessors.
 */
package com.renmeno.openframe.dataset.api.dto.input;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.PositiveOrZero;

import lombok.Data;

@Data
public class RedefineInfoDto {

    /**
     * Bean Validation rejects negative values and allows zero.
     */
    @PositiveOrZero
    int select;

    /**
     * Starts as an empty list, so it is not null unless a setter replaces it.
     */
    List<RedefineConditionDto> conditions = new ArrayList<>();
}
