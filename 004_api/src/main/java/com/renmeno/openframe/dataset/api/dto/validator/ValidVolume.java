/*
 * Bean Validation constraint for fields or parameters holding a volume name. VolumeValidator
 * decides the outcome, and the default message applies unless overridden. Runtime retention lets
 * the validator find the annotation.
 */
package com.renmeno.openframe.dataset.api.dto.validator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

@Documented
@Constraint(validatedBy = VolumeValidator.class)
@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface ValidVolume {

    String message() default "Invalid volume name format.";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
