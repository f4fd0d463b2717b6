/*
 * Stores one queue entry as a byte payload in OFM_ONLINE_TDQ, identified through TdqPK by
 * application, queue name and insert time.
 */
package com.renmeno.openframe.online.repository.entity.tdq;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Entity
@Getter
@Table(name = "OFM_ONLINE_TDQ")
public class Tdq {

    @EmbeddedId
    private TdqPK tdqPK;

    @Lob
    @Column(name = "DATA")
    private byte[] data;

}
