/*
 * Runtime-retained marker for types or methods; TracingAspect matches it to print flow trace lines
 * to standard output.
 */
package com.renmeno.openframe.runtime.flow.debug;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.TYPE, ElementType.METHOD })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface FlowTrace {

}
