/*
 * Prints a line to standard output when a traced field is assigned or a traced two-argument method
 * runs. A field is traced if the annotation is on the field itself or on its declaring type. Each
 * line is printed before the assignment or call happens, so it shows the incoming value.
 */
package com.renmeno.openframe.runtime.debug;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class DataTracingAspect {
    
    /**
     * Matches writes to a field that carries the annotation. The args binding captures the value
     * being stored and boxes primitives, so assigning 5 to an int field prints 5.
     */
    @Before("set(* *) && @annotation(com.renmeno.openframe.runtime.debug.DataTrace) && args(newValue)")
    public void dataTracing(JoinPoint joinPoint, Object newValue) {
        // Whole-array assignments are skipped. A null value fails every instanceof test, so it is
        // printed as null.
        if (!(newValue instanceof Object[]) && !(newValue instanceof boolean[]) 
                && !(newValue instanceof byte[]) && !(newValue instanceof short[]) 
                && !(newValue instanceof char[]) && !(newValue instanceof int[]) 
                && !(newValue instanceof long[]) && !(newValue instanceof float[])
                && !(newValue instanceof double[])) {
            System.out.println(
                    "[DATA][" + joinPoint.getSignature() + "] change the value to ["
                            + newValue + "]"
            );
        }
    }

    /**
     * With two bound names, this matches only annotated methods with exactly two parameters. The
     * line is printed before the body runs, so it appears even if the call then throws.
     */
    @Around("execution(* *(..)) && @annotation(com.renmeno.openframe.runtime.debug.DataTrace) && args(index, newValue)")
    public Object dataTracingForArrayElement(ProceedingJoinPoint joinPoint, Object index, Object newValue) throws Throwable {
        System.out.println(
                "[DATA][" + joinPoint.getSignature() + "] index [" + index + "] change the value to ["
                        + newValue + "]"
        );
        
        return joinPoint.proceed();
    }
    
    /**
     * Prints the same line for every field write inside a type carrying the annotation. A field
     * annotated inside an annotated type is therefore printed twice, once by each advice.
     */
    @Before("set(* *) && @within(com.renmeno.openframe.runtime.debug.DataTrace) && args(newValue)")
    public void dataTracingForClass(JoinPoint joinPoint, Object newValue) {
        if (!(newValue instanceof Object[]) && !(newValue instanceof boolean[])
                && !(newValue instanceof byte[]) && !(newValue instanceof short[])
                && !(newValue instanceof char[]) && !(newValue instanceof int[])
                && !(newValue instanceof long[]) && !(newValue instanceof float[])
                && !(newValue instanceof double[])) {
            System.out.println(
                    "[DATA][" + joinPoint.getSignature() + "] change the value to ["
                            + newValue + "]"
            );
        }
    }
}
