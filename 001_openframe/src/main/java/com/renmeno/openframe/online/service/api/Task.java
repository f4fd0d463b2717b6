/*
 * Declares the context of a running task: input and output DTOs, an optional servlet request and
 * response, commarea access, and read-only identifiers and last-response values.
 */
package com.renmeno.openframe.online.service.api;

import com.renmeno.openframe.online.domain.context.storage.SystemDtoAccessable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface Task {

  SystemDtoAccessable getInputDto();
  
  SystemDtoAccessable getOutputDto();

  void initialize(SystemDtoAccessable inputDto, SystemDtoAccessable outputDto);

  void initialize(SystemDtoAccessable inputDto, SystemDtoAccessable outputDto,
      HttpServletRequest request, HttpServletResponse response);

  /**
   * This initialize overload takes the HTTP request in place of an input DTO.
   */
  void initialize(HttpServletRequest request, SystemDtoAccessable outputDto);

  HttpServletRequest getHttpRequest();
  
  HttpServletResponse getHttpResponse();

  /**
   * Commarea can be read as a whole or by key; hasCommarea returns an int rather than a boolean.
   */
  Object getCommarea(String key);
  
  Object getCommarea();

  SystemDtoAccessable popOutputDto();

  int hasCommarea();

  String getTaskId();

  String getUserId();

  String getScheduleId();

  String getPressedKey();

  String getStartCode();

  int getLastResp();

  int getLastResp2();

  String getLastCommandName();

  long getThreadId();

  String getSysId();
}
