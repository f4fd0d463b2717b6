package com.renmeno.openframe.dataset.api.builder;

import com.renmeno.openframe.base.dataset.GenerationDataGroup;
import com.renmeno.openframe.base.layout.Layout;
import com.renmeno.openframe.dataset.api.dto.output.GdgDto;

/**
 * GdgDto로부터 GenerationDataGroup를 빌드하는 유틸리티 클래스
 */
public class GdgDomainBuilder {

  /**
   * DTO로 부터 GenerationDataGroup 객체를 빌드한다.
   * @param gdto Gdg DTO
   * @return 빌드된 GenerationDataGroup 도메인 객체
   */
  public static GenerationDataGroup buildFromDto(GdgDto gdto) {
    // A GDG's layout is always built with useBulk false, whatever the dataset's own flag is.
    Layout layout = LayoutDomainBuilder.buildFromDto(gdto.getLayout(), false);
    return new GenerationDataGroup(gdto.getName(), layout,
        gdto.getMaxGen(), gdto.isEmptyWhenFull(), gdto.isScratchWhenDisconnect());
  }
}
