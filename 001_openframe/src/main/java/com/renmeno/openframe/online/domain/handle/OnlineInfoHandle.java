package com.renmeno.openframe.online.domain.handle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 함수를 실행시킬 시 {@link OnlineInfoHandleAOP}를 실행되게 하려면
 * 이 annotation이 선언되어야 한다.
 *
 * Handler에서의 각종 설정을 실행할 때마다 관련 로깅 멘트를 출력시킨다.
 * */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnlineInfoHandle {
}
