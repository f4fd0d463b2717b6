package com.renmeno.openframe.online.repository.entity.tsq;

import com.renmeno.openframe.online.repository.entity.ApplicationEntity;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * TSQ Meta data 조회를 위한 Entity 
 * 다량의 데이터(TSQ data)를 하나의 Meta 정보로 묶어서 관리
 */
@Getter
@NoArgsConstructor
@Entity
@Table(name = "OFM_ONLINE_TSQ_META")
public class TsqMeta {

    /**
     * JPA Primary Key 설정
     * 큐 이름 + 애플리케이션 이름을 복합키로 지정
     */
    @EmbeddedId
    private TsqMetaPK tsqMetaPK;

    /**
     * JPA foreign key 설정
     * TSQ 큐가 생성된 애플리케이션 이름
     */
    @MapsId("appName")
    @ManyToOne(targetEntity = ApplicationEntity.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "APP_NAME")
    private ApplicationEntity applicationEntity;

    /**
     * TSQ를 구성하기 위한 외부 TSModel 명칭
     */
    @Column(name = "TSMODEL_NAME", length = 16)
    private String tsmodelName;

    /**
     * TSQ 큐 내부 개별 메시지에 대한 순차 검색을 위한 가장 최신 아이템번호
     */
    @Column(name = "ITEM_LAST_NUMBER", length = 20)
    private Integer lastItemNumber;

    /**
     * TSQ 큐의 개별 메시지 총 개수
     */
    @Column(name = "ITEM_SIZE", length = 20)
    private Integer queueSize;

    /**
     * 현재 TS Q가 가지는 최종 접근 시간
     */
    @Column(name = "ACC_TIME", columnDefinition="TIMESTAMP")
    private LocalDateTime accessTime;

    /**
     * Entity 정의시 최초 큐 사이즈 기록
     */
    public TsqMeta(TsqMetaPK tsqMetaPK, ApplicationEntity applicationEntity, String tsmodelName) {
        this.tsqMetaPK = tsqMetaPK;
        this.applicationEntity = applicationEntity;
        // A new queue starts with queueSize 1 and lastItemNumber 0. The two counters change only
        // through addQueueSize and addLastItemNumber, independently of each other.
        this.lastItemNumber = 0;
        this.queueSize = 1;
        this.tsmodelName = tsmodelName;
        this.accessTime = LocalDateTime.now();
    }

    /**
     * 개별 메시지 1건 추가에 따른 큐 사이즈 증가
     */
    public void addQueueSize() {
        // Unboxes queueSize, so a row with NULL ITEM_SIZE throws NullPointerException. At
        // Integer.MAX_VALUE the count wraps to a negative number.
        this.queueSize = this.queueSize + 1;
    }

    /**
     * 접근 시간 갱신
     */
    public void updateAccessTime() {
        // Uses the JVM default time zone. LocalDateTime stores no zone in ACC_TIME.
        this.accessTime = LocalDateTime.now();
    }

    /**
     * 가장 최신 아이템번호 증가
     */
    public void addLastItemNumber() {
        // The same unboxing and wrap rules as addQueueSize apply to ITEM_LAST_NUMBER.
        this.lastItemNumber = this.lastItemNumber + 1;
    }
    
}
