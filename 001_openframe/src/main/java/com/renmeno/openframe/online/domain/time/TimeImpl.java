/*
 * Serves the Time API through one event time kept in request-scoped command storage.
 * getCurrentTime and setTime build that value with the provider's info converter and store it.
 * getEibTime and getEibDate only read whatever one of those last stored in the same request.
 */
package com.renmeno.openframe.online.domain.time;

import com.renmeno.openframe.online.domain.context.provider.RequestScopeProvider;
import com.renmeno.openframe.online.domain.handle.OnlineInfoHandle;
import com.renmeno.openframe.online.service.api.Time;
import com.renmeno.openframe.online.service.dto.TimeInfo;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class TimeImpl implements Time {

	private final TimeProvider timeProvider;
	private final RequestScopeProvider requestScopeProvider;

	@Override
	@OnlineInfoHandle
	public long getCurrentTime() {
		// Stores the clock reading first, so the text getters called later in this request see the
		// same instant.
		requestScopeProvider.getCommandInfoStorage().setEventTime(timeProvider.getTimeInfoConverter().now());
		return requestScopeProvider.getCommandInfoStorage().getEventTime().getAbstime();
	}

	@Override
	public String getEibTime() {
		// Six digits HHmmss behind a leading zero: 13:05:09 gives "0130509".
		return "0" + requestScopeProvider.getCommandInfoStorage().getEventTime().getTime("");
	}

	@Override
	public String getEibDate() {
		int year = requestScopeProvider.getCommandInfoStorage().getEventTime().getYear();
		String yyDDD = requestScopeProvider.getCommandInfoStorage().getEventTime().getYYDDD("");
		// For 1 February 2024 the century part "01" is joined to "24032", giving "0124032".
		return TimeImpl.centuryFromYear(year) + yyDDD;
	}

	@Override
	@OnlineInfoHandle
	public TimeInfo setTime(Long dataArea) {
		// A null dataArea throws NullPointerException when it is unboxed for the converter.
		requestScopeProvider.getCommandInfoStorage().setEventTime(timeProvider.getTimeInfoConverter().setTime(dataArea));
		// The cast relies on the stored value being the TimeInfo the info converter just produced.
		return (TimeInfo) requestScopeProvider.getCommandInfoStorage().getEventTime();
	}

	/**
	 * Any year other than 1900 becomes year / 100 + 1 - 20, so 2024 gives "01" and 1950 gives
	 * "00".
	 */
	private static String centuryFromYear(int year) {
		// 주어진 연도(year)에 해당하는 세기를 계산
		if (year == 1900) {
			return "00"; // 1900년은 세기가 00로 처리
		}
		// 세기 계산 (100으로 나눔)
		if (year % 100 == 0) {
			year = year/ 100 + 1;
		}
		else {
			year = (year/ 100) + 1;
		}
		// 계산된 세기를 두 자리로 포맷하여 반환
		return String.format("%02d", year - 20);
	}
}
