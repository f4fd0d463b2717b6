/*
 * Runs ControlManager from a Spring context over a program of six paragraph lambdas, each of which
 * appends one letter to a shared log. The tests check fall-through, goto jumps, handling of
 * CobolException, the return flag that stops a run, and runs over a range of paragraphs. JUnit
 * creates a new test-class instance per test by default, so the log, the loop counter and the
 * context start empty in each test.
 */
package com.renmeno.openframe.runtime.flow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmeno.openframe.runtime.context.OpenFrameContext;
import com.renmeno.openframe.runtime.handle.exception.cobol.CobolException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

@SpringJUnitConfig
class ControlManagerTest {

    /**
     * A component scan of the runtime package supplies the ControlManager bean and whatever it
     * depends on.
     */
    @Configuration
    @ComponentScan("com.renmeno.openframe.runtime")
    static class Config {
    }

    @Autowired
    private ControlManager controlManager;

    private final StringBuilder ran = new StringBuilder();
    /**
     * Counts the runs of count; once it reaches 3, count stops jumping back to itself.
     */
    private int loops;

    // paragraphs as a converted program holds them
    private final Consumer<OpenFrameContext> start = ctx -> { ran.append("S"); ctx.setGotoTarget(this.count); };
    private final Consumer<OpenFrameContext> skipped = ctx -> ran.append("X");
    /**
     * The lambda can name this.count inside the field's own initializer because the field is read
     * only when the lambda runs.
     */
    private final Consumer<OpenFrameContext> count = ctx -> { ran.append("C"); if (++loops < 3) ctx.setGotoTarget(this.count); };
    /**
     * Throws an anonymous CobolException subclass, which is the kind of exception the manager
     * handles.
     */
    private final Consumer<OpenFrameContext> fail = ctx -> { ran.append("F"); throw new CobolException() { }; };
    /**
     * Sets the return flag, so the paragraphs after end do not run.
     */
    private final Consumer<OpenFrameContext> end = ctx -> { ran.append("E"); ctx.setReturnFlag(true); };
    private final Consumer<OpenFrameContext> after = ctx -> ran.append("A");

    private OpenFrameContext context;

    @BeforeEach
    void setUp() {
        // Order matters here: fall-through moves to the next entry of this list.
        List<Consumer> paragraphs = Arrays.asList(start, skipped, count, fail, end, after);
        context = new OpenFrameContext(new HashMap<>(), paragraphs);
    }

    @Test
    void runFollowsGotoHandlesExceptionAndReturns() {
        controlManager.run(context);

        // S jumps over X to C, C repeats until loops reaches 3, then F throws, the run carries on
        // to E, and E's return flag keeps A from running.
        assertEquals("SCCCFE", ran.toString());
        // The return flag leaves the context in a terminating state.
        assertTrue(controlManager.isTerminate(context));
    }

    @Test
    void rangeRunsAndOutsideGotoOrOtherErrors() {
        // Runs from skipped through count: X falls into C, which runs three times, and the run
        // stops at the end of the range without reaching F.
        controlManager.run(context, skipped, count);
        assertEquals("XCCC", ran.toString());
        // Stopping at the end of a range does not mark the context as terminating.
        assertFalse(controlManager.isTerminate(context));

        // start's goto points outside this one-paragraph range, so the run returns and leaves the
        // target set on the context.
        controlManager.run(context, start);
        assertSame(count, context.getGotoTarget());

        // Cleared so the next run starts with no pending jump.
        context.setGotoTarget(null);
        Consumer<OpenFrameContext> broken = ctx -> { throw new IllegalStateException(); };
        // An exception that is not a CobolException propagates to the caller.
        assertThrows(IllegalStateException.class, () -> controlManager.run(context, broken));
    }
}
