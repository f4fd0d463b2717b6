/*
 * Output view of a dataset that nests its layout, its indexes keyed by string, and its gdg and
 * redefine details.
 */
package com.renmeno.openframe.dataset.api.dto.output;

import java.util.Map;

import lombok.Data;

@Data
public class DatasetDto {

    long id;

    String name;

    String volume;

    String pdsName;

    int len;

    int strgType;

    int recType;

    LayoutDto layout;

    Map<String, DatasetIndexDto> indexes;

    GdgDto gdg;

    RedefineDto redefine;

    int gdgGen;
}
