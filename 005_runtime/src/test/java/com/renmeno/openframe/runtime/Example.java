/*
 * Runs a few COBOL intrinsic functions and the CEEDAYS date service on fixed inputs and prints
 * each labelled result. It then starts a Spring context over the runtime package, takes its
 * ControlManager and runs four paragraph lambdas through an OpenFrameContext. The lambdas record
 * which paragraphs ran, showing a goto that skips one paragraph and another that makes a paragraph
 * loop.
 */
package com.renmeno.openframe.runtime;

import com.renmeno.openframe.runtime.cobol.IntrinsicFunction;
import com.renmeno.openframe.runtime.context.OpenFrameContext;
import com.renmeno.openframe.runtime.flow.ControlManager;
import com.renmeno.openframe.runtime.le.DateTimeCallableService;
import com.renmeno.openframe.runtime.le.data.VaryingString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Example: COBOL functions, CEEDAYS and a paragraph run with a GOTO, on input of its own.
 */
public class Example {

    public static void main(String[] args) {
        show("CURRENT-DATE", IntrinsicFunction.functionCurrentDate());
        int days = IntrinsicFunction.functionIntegerOfDate(20240229);
        show("INTEGER-OF-DATE(20240229)", days);
        // DATE-OF-INTEGER is the inverse of INTEGER-OF-DATE, so this line shows 20240229 again.
        show("DATE-OF-INTEGER(" + days + ")", IntrinsicFunction.functionDateOfInteger(days));
        // The trailing "-" makes the value negative; "$" is the currency sign and the comma groups
        // digits.
        show("NUMVAL-C(\"$1,234.56-\", \"$\")", IntrinsicFunction.functionNumvalC("$1,234.56-", "$"));
        // The "X" at position 5 is not numeric, so TEST-NUMVAL-C reports that position instead of
        // 0.
        show("TEST-NUMVAL-C(\"$1,2X4\", \"$\")", IntrinsicFunction.functionTestNumvalC("$1,2X4", "$"));

        // Single-element arrays serve as output parameters: CEEDAYS writes the Lilian day and the
        // feedback code into them and returns a code.
        int[] lilian = new int[1];
        String[] fc = new String[1];
        int rc = DateTimeCallableService.ceedays(VaryingString.create("2024-02-29"), VaryingString.create("YYYY-MM-DD"), lilian, fc);
        show("CEEDAYS(2024-02-29, YYYY-MM-DD)", lilian[0] + " (rc " + rc + ")");

        // The context scans the runtime package to supply the ControlManager bean and is closed
        // when the block ends.
        try (AnnotationConfigApplicationContext spring = new AnnotationConfigApplicationContext("com.renmeno.openframe.runtime")) {
            List<String> ran = new ArrayList<>();
            // The counter is held in an array so the lambdas can change it.
            int[] count = {0};
            // The lambdas read p only when they run, so they can refer to entries filled in later;
            // p[1] would run only by falling through after p[0], which jumps to p[2] instead.
            Consumer<OpenFrameContext>[] p = new Consumer[4];
            p[0] = ctx -> { ran.add("MAIN"); ctx.setGotoTarget(p[2]); };
            p[1] = ctx -> ran.add("SKIPPED");
            p[2] = ctx -> { ran.add("LOOP-" + ++count[0]); if (count[0] < 3) ctx.setGotoTarget(p[2]); };
            // Setting the return flag ends the run after EXIT.
            p[3] = ctx -> { ran.add("EXIT"); ctx.setReturnFlag(true); };
            spring.getBean(ControlManager.class).run(new OpenFrameContext(new HashMap<>(), Arrays.asList(p)));
            show("paragraphs run", String.join(" ", ran));
        }
    }

    private static void show(String label, Object value) {
        System.out.printf("%-32s= %s%n", label, value);
    }
}
