/*
 * Prints an indented call trace for methods of annotated types and a flat start/end pair for
 * annotated methods. Calls whose first argument is the runtime context are nested two spaces per
 * level. After each such call returns, the context's goto target and return flag are checked and
 * reported. Three fields carry state between advised calls: a pending goto, its source method and
 * the current depth. The aspect is a single instance, so this state is shared by every call it
 * advises.
 */
package com.renmeno.openframe.runtime.debug;

import com.renmeno.openframe.runtime.context.OpenFrameContext;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class FlowTracingAspect {
    
    /**
     * Signature of the method after which a goto target was first seen. It is shown in the next
     * traced start line and then reset to empty.
     */
    private String sourceGoTo;
    
    /**
     * True from when a goto target is first seen until the next traced method start uses it.
     */
    private boolean isGoTo;
    
    /**
     * Number of spaces printed after the tag. Each traced nesting level adds two, so a method
     * called from a traced method at depth 0 starts at 2.
     */
    private int indentation;
    
    @Around("execution(* *(..)) && @within(com.renmeno.openframe.runtime.debug.FlowTrace)")
    public Object flowTracingForClass(ProceedingJoinPoint joinPoint) throws Throwable {

        String methodName = joinPoint.getSignature().getName();
        Object result = null;
        // Methods named run get only entry and exit lines at the current depth, without changing
        // depth or checking the context. If run throws, the exit line is not printed.
        if(methodName.equals("run")){
            System.out.println(String.format("[FLOW]%s[%s] entry class entered" , StringUtils.repeat(' ', indentation), joinPoint.getSignature()));
            result = joinPoint.proceed();
            System.out.println(String.format("[FLOW]%s[%s] entry class exited" , StringUtils.repeat(' ', indentation), joinPoint.getSignature()));
        }else{
            
            // Only methods taking the context as first argument are traced; others just run
            if(joinPoint.getArgs().length > 0 && joinPoint.getArgs()[0] instanceof OpenFrameContext){
                if (isGoTo) {
                    System.out.println(String.format("[FLOW]%s[%s] method start (Goto from [%s] method)" , StringUtils.repeat(' ', indentation), joinPoint.getSignature(), sourceGoTo));
                    isGoTo = false;
                    sourceGoTo = "";
                } else {
                    System.out.println(String.format("[FLOW]%s[%s] method start" , StringUtils.repeat(' ', indentation), joinPoint.getSignature()));
                }
                // Depth is raised before proceeding and restored in finally, so an exception
                // thrown inside still leaves the depth balanced for later traces.
                indentation += 2;
                try {
                    result = joinPoint.proceed();
                } finally {
                    indentation -= 2;
                }
                OpenFrameContext ctx = (OpenFrameContext)joinPoint.getArgs()[0];
                // Checked after the body returns. The first traced method to return with a target
                // set records itself as the source. Any enclosing traced method that returns while
                // the target is still set and pending prints a rewind line instead.
                if (ctx.getGotoTarget() != null) {
                    if (!isGoTo) {
                        System.out.println(String.format("[FLOW]%s[%s] Goto target set" , StringUtils.repeat(' ', indentation), joinPoint.getSignature()));
                        sourceGoTo = joinPoint.getSignature().toString();
                        isGoTo = true;
                    }
                    else {
                        System.out.println(String.format("[FLOW]%s[%s] Rewind to find Goto target" , StringUtils.repeat(' ', indentation), joinPoint.getSignature()));
                    }
                }
                else if (ctx.getReturnFlag()) {
                    // The return flag is reported only when no goto target is set.
                    System.out.println(String.format("[FLOW]%s[%s] Return flag on" , StringUtils.repeat(' ', indentation), joinPoint.getSignature()));
                }
                // The end line uses the caller's depth, so it matches the start line; it is
                // skipped if the body throws.
                System.out.println(String.format("[FLOW]%s[%s] method end" , StringUtils.repeat(' ', indentation), joinPoint.getSignature()));
            }else{
                return joinPoint.proceed();
            }
        }
        
        return result;
    }

    /**
     * Annotated methods get flat start and end lines without touching the shared depth or goto
     * state. A method that is also inside an annotated type is traced by both advices.
     */
    @Around("execution(* *(..)) && @annotation(com.renmeno.openframe.runtime.debug.FlowTrace)")
    public Object flowTracingForMethod(ProceedingJoinPoint joinPoint) throws Throwable {
        
        System.out.println(String.format("[FLOW][%s] method start", joinPoint.getSignature()));
        Object result = joinPoint.proceed();
        System.out.println(String.format("[FLOW][%s] method end", joinPoint.getSignature()));
        return result;
    }
    
}
