/*
 * Lombok data holder pairing a numeric id with a list of RedefineInfoDto entries from the input
 * DTO package.
 */
package com.renmeno.openframe.dataset.api.dto.output;

import com.renmeno.openframe.dataset.api.dto.input.RedefineInfoDto;

import java.util.List;

import lombok.Data;

@Data
public class RedefineDto {
    long id;
    List<RedefineInfoDto> redefineInfo;
}
