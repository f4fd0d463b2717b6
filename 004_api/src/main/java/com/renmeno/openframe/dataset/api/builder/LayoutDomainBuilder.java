package com.renmeno.openframe.dataset.api.builder;

import com.renmeno.openframe.base.layout.Field;
import com.renmeno.openframe.base.layout.Layout;
import com.renmeno.openframe.dataset.api.dto.output.FieldDto;
import com.renmeno.openframe.dataset.api.dto.output.LayoutDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a Layout from a layout DTO, turning each field DTO into a Field.
 */
public class LayoutDomainBuilder {

  /**
   * 레이아웃 DTO로 부터 Layout 도메인을 빌드한다.
   * @param ldto 레이아웃 DTO
   * @param useBulk bulk layout으로 빌드 여부
   * @return 빌드된 Layout 도메인 객체
   */
  public static Layout buildFromDto(LayoutDto ldto, boolean useBulk) {
    List<Field> fldList = new ArrayList<Field>();
    List<FieldDto> fdtoList = ldto.getFields();

    // Fields keep the order of the DTO list.
    for (FieldDto fdto : fdtoList) {
      Field fld = FieldDomainBuilder.buildFromDto(fdto);
      fldList.add(fld);
    }

    // The record length comes from the first field's size. An empty field list fails here with
    // IndexOutOfBoundsException.
    return new Layout(ldto.getId(), fldList, fldList.get(0).getSize(), useBulk);
  }
}
