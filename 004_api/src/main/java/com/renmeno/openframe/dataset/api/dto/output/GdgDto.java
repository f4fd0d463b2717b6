/*
 * Lombok bean for a generation group's layout, name, limit and flags.
 */
package com.renmeno.openframe.dataset.api.dto.output;

import lombok.Data;

@Data
public class GdgDto {

    LayoutDto layout;

    String name;

    int maxGen;

    boolean emptyWhenFull;

    boolean scratchWhenDisconnect;
}
