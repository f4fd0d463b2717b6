/*
 * Identifies a record by project, file path, dataset name, volume and sequence, with its data and
 * a field list.
 */
package com.renmeno.openframe.dataset.api.dto.output;

import java.util.List;

import lombok.Data;

@Data
public class MigErrRecDto {

    String projectId;

    String filepath;

    String dsname;

    String volume;

    int recSeq;

    String recData;

    List<MigErrRecFldDto> errFlds;
}
