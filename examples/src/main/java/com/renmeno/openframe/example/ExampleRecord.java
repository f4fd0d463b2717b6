package com.renmeno.openframe.example;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** One record of the sample keyed file EXAMPLE_FILE: key, alternate key, data. */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ExampleRecord {
    /**
     * These names match the column aliases in ExampleFileDao.SELECT, so MyBatis maps the columns
     * by name.
     */
    private String recKey;
    private String altKey;
    private String recData;
}
