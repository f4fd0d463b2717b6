package com.renmeno.openframe.online.repository.entity.tsq;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * TSQ data 조회를 위한 Entity 
 * JPA Primary Key는 @EmbeddedID TsqPK를 통해서 설정
 * JPA ManyToOne 연결을 위한 @MapsId는 TsqPK>TsqMetaPK와 연계
 */
@Getter
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "OFM_ONLINE_TSQ")
public class Tsq {
    @EmbeddedId
    private TsqPK tsqPK;

    @MapsId("tsqMetaPK")
    @ManyToOne(targetEntity = TsqMeta.class, fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "APP_NAME", referencedColumnName = "APP_NAME"),
        @JoinColumn(name = "TSQ_NAME", referencedColumnName = "TSQ_NAME")
    })
    private TsqMeta tsqMeta;

    /**
     * TSQ data를 저장하기 위한 필드
     */
    @Lob
    @Column(name = "TSQ_DATA")
    private byte[] data;

    /**
     * Write TSQ 구현을 위한 실제 Data 교체 로직
     */
    public void exchangeData(byte[] data) {
        // Keeps the caller's array reference itself, so later changes to that array change this
        // entity's data.
        this.data = data;
    }
}
