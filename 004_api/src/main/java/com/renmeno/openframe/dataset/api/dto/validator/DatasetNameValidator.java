package com.renmeno.openframe.dataset.api.dto.validator;

import com.renmeno.openframe.base.dataset.DatasetUtils;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Null, empty and non-String values are decided before DatasetUtils runs, so it only ever sees
 * non-empty strings.
 */
public class DatasetNameValidator implements ConstraintValidator<ValidDataset, Object> {

    @Override
    public boolean isValid(Object value, ConstraintValidatorContext context) {

        // 입력값이 null일 경우 유효성검사 통과 (null-> true 리턴)
        if(value == null)
            return true;

        // 입력값이 String이 아닐 경우 유효성검사 실패
        if((value instanceof String) == false)
            return false;

        String dsname = (String)value;

        // 입력값이 null string(빈 문자열)일 경우 유효성검사 통과 (null string -> true 리턴)
        if(dsname.isEmpty())
            return true;

        // isDatasetName 메서드만 사용하면 되지만 에러 메시지를 넣기 위해 아래와 같이 직접 수행한다.
        if(!DatasetUtils.isDatasetName(dsname)) {
            // Disabling the default violation keeps only the message below; otherwise the
            // annotation's own message would also be reported.
            context.disableDefaultConstraintViolation();
            context.buildConstraintViolationWithTemplate("Invalid dataset name format.").addConstraintViolation();
            return false;
        }

        return true;
    }
}
