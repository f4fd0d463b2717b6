package com.renmeno.openframe.runtime.file;

import java.util.List;
import java.util.function.Consumer;

import lombok.Getter;
import lombok.Setter;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 특정 메서드의 레코드 리스트 처리를 특정 개수만큼 커밋을 걸어주기 위한 클래스
 * 해당 클래스의 메서드를 원하는 트랜잭션 범위 설정을 적용하여 래핑한다
 * @param <DTO> DTO type to process
 */
@Component
public class RecordCommitter<DTO> {
    /**
     * commit does not read this value.
     */
    @Getter @Setter private int threshold = 1000;

    /**
     * 주어진 메서드를 트랜잭션 설정과 함께 실행함
     * @param recordProcessingMethod 레코드를 처리할 메서드
     * @param dtoList 처리할 레코드 목록
     */
    @Transactional
    public void commit(Consumer<DTO> recordProcessingMethod, List<DTO> dtoList) {
        dtoList.forEach(recordProcessingMethod);
    }
}
