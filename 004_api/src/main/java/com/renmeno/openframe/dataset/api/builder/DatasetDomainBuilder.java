package com.renmeno.openframe.dataset.api.builder;

import com.renmeno.openframe.base.dataset.Dataset;
import com.renmeno.openframe.base.dataset.DatasetIndex;
import com.renmeno.openframe.base.dataset.FileDataset;
import com.renmeno.openframe.base.dataset.GenerationDataGroup;
import com.renmeno.openframe.base.dataset.TableDataset;
import com.renmeno.openframe.base.dataset.redefine.RedefineInfoMapper;
import com.renmeno.openframe.base.layout.Layout;
import com.renmeno.openframe.dataset.api.dto.output.DatasetDto;
import com.renmeno.openframe.dataset.api.dto.output.DatasetIndexDto;

import java.util.List;
import java.util.Map;

/**
 * 데이터셋 도메인 객체를 빌드하는 유틸리티 클래스
 */
public class DatasetDomainBuilder {

  /**
   * 데이터셋 DTO로부터 TableDataset 도메인 객체를 빌드한다.
   * @param dto Dataset DTO
   * @param useBulk bulk 필드 사용 여부
   * @return 빌드된 TableDataset 도메인 객체
   */
  public static TableDataset buildTableDatasetFromDto(DatasetDto dto, boolean useBulk) {
    Layout layout = LayoutDomainBuilder.buildFromDto(dto.getLayout(), useBulk);
    // Storage type is always TABLE here, whatever the DTO says; file datasets go through
    // buildFileDatasetFromDto.
    TableDataset ds = new TableDataset(dto.getName(), dto.getVolume(), Dataset.StorageType.TABLE,
        Dataset.RecordFormat.fromInt(dto.getRecType()), layout);

    // GDG
    if (dto.getGdg() != null) {
      GenerationDataGroup gdg = GdgDomainBuilder.buildFromDto(dto.getGdg());
      ds.setGdg(gdg);
      // The generation number is set only when a GDG is present.
      ds.setGeneration(dto.getGdgGen());
    }

    // make index
    if (dto.getIndexes() != null) {
      for (Map.Entry<String, DatasetIndexDto> idxPair : dto.getIndexes().entrySet()) {
        DatasetIndex idx = DatasetIndexDomainBuilder.buildFromDto(idxPair.getValue(), ds, useBulk);
        // An index named exactly like the dataset becomes the primary index. If several match, the
        // last one wins.
        if (idx.getName().equals(ds.getName())) {
          ds.setPrimaryIndex(idx);
        } else {
          // Other indexes are keyed by name, so a later index with the same name replaces an
          // earlier one.
          ds.getAlternativeIndexes().put(idx.getName(), idx);
        }
      }
    }

    // make redefines
    if (dto.getRedefine() != null) {
      List<RedefineInfoMapper> infoList = RedefineDomainBuilder.buildFromDto(dto.getRedefine());
      // Redefine metadata goes onto the same layout object that was passed to the dataset
      // constructor.
      layout.setRedefineMeta(infoList);
    }

    return ds;
  }

  /**
   * 데이터셋 DTO로부터 FileDataset 도메인 객체를 빌드한다.
   * @param dto Dataset DTO
   * @return 빌드된 FileDataset 도메인 객체
   */
  public static FileDataset buildFileDatasetFromDto(DatasetDto dto) {
      // No layout is built for file datasets, and the last three constructor arguments are null.
      return new FileDataset(dto.getName(), dto.getVolume(), Dataset.StorageType.FILE, 
                             dto.getLen(), Dataset.RecordFormat.fromInt(dto.getRecType()), null, null, null); 
  }

}
