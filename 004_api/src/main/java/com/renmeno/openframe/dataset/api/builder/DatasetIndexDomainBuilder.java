package com.renmeno.openframe.dataset.api.builder;

import com.renmeno.openframe.base.dataset.DatasetIndex;
import com.renmeno.openframe.base.dataset.TableDataset;
import com.renmeno.openframe.dataset.api.dto.output.DatasetIndexDto;

/**
 * 데이터셋 인덱스 도메인을 빌드하는 유틸리티 클래스
 */
public class DatasetIndexDomainBuilder {

  /**
   * DTO로부터 DatasetIndex 도메인 객체를 빌드한다.
   *
   * @param idto DTO 데이터
   * @param ds DatasetIndex를 사용하는 TableDataset 객체
   * @param useBulk bulk 필드를 사용할 경우 true
   * @return 빌드된 DatasetIndex 도메인 객체
   */
  public static DatasetIndex buildFromDto(DatasetIndexDto idto, TableDataset ds, boolean useBulk) {
    // The primary flag follows the same name-equality rule that DatasetDomainBuilder uses to
    // choose the primary index.
    return new DatasetIndex(idto.getName(), ds,
        idto.getKeyPos(), idto.getKeyLen(), idto.getName().equals(ds.getName()), idto.isUnique());
  }
}
