/*
 * Turns the redefine part of a dataset DTO into mapper objects, which DatasetDomainBuilder
 * attaches to the layout with setRedefineMeta. buildFromDto walks each info entry and hands it to
 * dtoToMapper. dtoToMapper copies the select value and rebuilds every condition as a new condition
 * mapper.
 */
package com.renmeno.openframe.dataset.api.builder;

import com.renmeno.openframe.base.dataset.redefine.RedefineConditionMapper;
import com.renmeno.openframe.base.dataset.redefine.RedefineInfoMapper;
import com.renmeno.openframe.dataset.api.dto.input.RedefineConditionDto;
import com.renmeno.openframe.dataset.api.dto.input.RedefineInfoDto;
import com.renmeno.openframe.dataset.api.dto.output.RedefineDto;

import java.util.ArrayList;
import java.util.List;

public class RedefineDomainBuilder {

  /**
   * Returns one mapper per info entry, in the same order as rdto's list. An empty info list gives
   * an empty result.
   */
  public static List<RedefineInfoMapper> buildFromDto(RedefineDto rdto) {
    List<RedefineInfoMapper> redefList = new ArrayList<RedefineInfoMapper>();
    for (RedefineInfoDto info : rdto.getRedefineInfo()) {
      redefList.add(dtoToMapper(info));
    }

    return redefList;
  }
  
  public static RedefineInfoMapper dtoToMapper(RedefineInfoDto infoDto) {
    RedefineInfoMapper redefInfo = new RedefineInfoMapper();
    
    redefInfo.setSelect(infoDto.getSelect());

    List<RedefineConditionMapper> condList = new ArrayList<RedefineConditionMapper>();
    // Each condition DTO gets its own new mapper, so the list keeps the DTO's count and order of
    // conditions.
    for (RedefineConditionDto cond : infoDto.getConditions()) {
      RedefineConditionMapper condMapper = new RedefineConditionMapper();
      condMapper.setEqualOp(cond.getEqualOp());
      condMapper.setField(cond.getField());
      condMapper.setType(cond.getType());
      condMapper.setValues(cond.getValues());
      condList.add(condMapper);
    }
    redefInfo.setConditions(condList);

    return redefInfo;
  }
}
