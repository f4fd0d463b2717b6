/*
 * Serves the example transaction as a Spring REST endpoint. Each POST initializes the injected
 * task with the request's input and a new output DTO, dispatches on the command string to one
 * runtime API call, and answers the DTO the task pops. Commands the switch does not list go to the
 * data commands component, and each branch that returns normally ends by copying the task's last
 * response codes into the output. Condition and abend handling are shown by running small lists of
 * lambdas through the control manager, with a shared trace recording which ones ran. A second
 * endpoint receives control passed on by XCTL and reports the task id and commarea it finds.
 */
package com.renmeno.openframe.example;

import com.renmeno.openframe.online.service.ScreenLoader;
import com.renmeno.openframe.online.service.api.AbendHandler;
import com.renmeno.openframe.online.service.api.ApplicationArea;
import com.renmeno.openframe.online.service.api.ConditionHandler;
import com.renmeno.openframe.online.service.api.ProgramControl;
import com.renmeno.openframe.online.service.api.RequestArea;
import com.renmeno.openframe.online.service.api.Task;
import com.renmeno.openframe.online.service.api.TaskInvoker;
import com.renmeno.openframe.online.service.api.TerminalArea;
import com.renmeno.openframe.online.service.api.Time;
import com.renmeno.openframe.online.service.dto.SystemDto;
import com.renmeno.openframe.online.service.dto.TaskTimer;
import com.renmeno.openframe.online.service.dto.TimeInfo;
import com.renmeno.openframe.online.service.dto.taskdto.Data;
import com.renmeno.openframe.online.service.dto.taskdto.TaskDto;
import com.renmeno.openframe.online.service.exception.AbendException;
import com.renmeno.openframe.online.service.exception.InvalidRequestException;
import com.renmeno.openframe.runtime.context.OpenFrameContext;
import com.renmeno.openframe.runtime.flow.ControlManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.function.Consumer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * The example transaction program: EXM1, and EXM2 as the target of START and XCTL.
 * Each request runs the command it names, as a converted COBOL program would issue it.
 */
@Slf4j
@RestController
@RequiredArgsConstructor
public class ExampleController {
    /**
     * Destination of START, SCHEDULE and XCTL. START prefixes it with a slash, while the server
     * and other-user variants use it bare.
     */
    static final String START_TARGET = "EXM2";

    private final Task task;
    private final ScreenLoader screenLoader;
    private final ApplicationArea applicationArea;
    private final TerminalArea terminalArea;
    private final RequestArea requestArea;
    private final ProgramControl programControl;
    private final ConditionHandler conditionHandler;
    private final AbendHandler abendHandler;
    private final ControlManager controlManager;
    private final TaskInvoker taskInvoker;
    private final Time time;
    private final ExampleDataCommands dataCommands;

    /** a task of {tx}; /{tx}/noti is where a START for another user arrives */
    @PostMapping({"/{tx}", "/{tx}/noti"})
    @Transactional
    public ExampleDto service(@PathVariable String tx, @RequestBody ExampleDto in,
                              HttpServletRequest request, HttpServletResponse response) {
        // A request body without system data is given one, so task.initialize receives a SystemDto
        // carrying the service id from the path.
        if (in.getSystemDto() == null) {
            in.setSystemDto(new SystemDto());
            in.getSystemDto().setServiceId(tx);
        }
        ExampleDto out = newOutputDto();
        task.initialize(in, out, request, response);
        // The command runs on the input DTO read back from the task, not on in. The answer is
        // whatever task.popOutputDto returns, rather than out itself.
        run((ExampleDto) task.getInputDto(), out);
        return (ExampleDto) task.popOutputDto();
    }

    /** the program XCTL passes control to: it gets the DFHCOMMAREA only */
    @PostMapping("/{tx}/forward")
    @Transactional
    public ExampleDto forward(@PathVariable String tx, HttpServletRequest request, HttpServletResponse response) {
        ExampleDto out = newOutputDto();
        // This endpoint has no request body, so the task is reinitialized with the input DTO it
        // already holds.
        task.initialize(task.getInputDto(), out, request, response);
        out.setResult("XCTL " + task.getTaskId() + " " + task.getCommarea());
        return (ExampleDto) task.popOutputDto();
    }

    private ExampleDto newOutputDto() {
        ExampleDto out = new ExampleDto();
        out.setSystemDto(new SystemDto());
        return out;
    }

    private void run(ExampleDto in, ExampleDto out) {
        log.debug("command : {}", in.getCommand());
        // String.valueOf turns a null command into the text null, so the switch itself does not
        // throw and the default branch receives it.
        switch (String.valueOf(in.getCommand())) {
            case "SCREEN-SAVE":
                out.setData(in.getData());
                out.setResult(task.getTaskId() + " " + task.getUserId() + " " + task.getStartCode());
                screenLoader.saveScreenAndNoti(in.getKey(), out);
                break;
            case "TASK":
                out.setDfhcommarea(task.getCommarea());
                out.setResult(task.getTaskId() + " " + task.getUserId() + " " + task.getSysId() + " "
                        + task.hasCommarea() + " " + task.getCommarea());
                // When data is present, a next task is set for the same transaction id, carrying
                // the data as session data.
                if (in.getData() != null)
                    taskInvoker.setNextTask(TaskDto.builder().destination(task.getTaskId())
                            .data(Data.session(in.getData())).build());
                break;
            case "AREAS":
                // The three areas are reported before being overwritten with in.data, so the
                // result shows what an earlier task left there.
                out.setResult(applicationArea.getCwa() + " " + terminalArea.getTctua() + " " + requestArea.getTwa());
                applicationArea.setCwa(in.getData());
                terminalArea.setTctua(in.getData());
                requestArea.setTwa(in.getData());
                break;
            case "LINK":
                // The lambda stands for the linked program. Appending back afterwards gives "LINK
                // data back", showing that control returned here.
                programControl.call(() -> out.setResult("LINK " + in.getData()));
                out.setResult(out.getResult() + " back");
                break;
            case "XCTL":
                // The data becomes the commarea that the forward endpoint echoes after control
                // passes to EXM2.
                in.setDfhcommarea(in.getData());
                programControl.forward(START_TARGET, in);
                break;
            case "HANDLE-CONDITION":
                handleCondition(in, out);
                break;
            case "HANDLE-ABEND":
                handleAbend(in, out);
                break;
            case "START":
                taskInvoker.invoke(startTask("/" + START_TARGET, in));
                break;
            case "START-SERVER":
                taskInvoker.toServer().invoke(startTask(START_TARGET, in));
                break;
            case "START-USER":
                taskInvoker.toOtherUser().invoke(in.getKey(), startTask(START_TARGET, in));
                break;
            case "SCHEDULE":
                // item is the delay in seconds; the result is the schedule id the task holds after
                // the call.
                taskInvoker.toServer().schedule(startTask(START_TARGET, in), TaskTimer.builder().seconds(in.getItem()).build());
                out.setResult(task.getScheduleId());
                break;
            case "RESCHEDULE":
                taskInvoker.reschedule(in.getKey(), TaskTimer.builder().seconds(in.getItem()).build());
                break;
            case "CANCEL":
                taskInvoker.cancel(in.getKey());
                break;
            case "ASKTIME":
                // Without data the current time is used. Otherwise data must be a decimal long, or
                // parseLong throws NumberFormatException.
                long abstime = in.getData() == null ? time.getCurrentTime() : Long.parseLong(in.getData());
                TimeInfo timeInfo = time.setTime(abstime);
                out.setResult(abstime + " " + time.getEibDate() + " " + time.getEibTime() + " "
                        + timeInfo.getYYYYMMDD("-") + " " + timeInfo.getTime(":"));
                break;
            default:
                dataCommands.run(in, out);
        }
        // Runs after every branch that returns normally, including the default one, so resp and
        // resp2 reflect the task's last command.
        out.setResp(task.getLastResp());
        out.setResp2(task.getLastResp2());
    }

    /** START data: the started task saves its screen under the topic in.key */
    private TaskDto startTask(String destination, ExampleDto in) {
        ExampleDto started = new ExampleDto();
        started.setCommand("SCREEN-SAVE");
        started.setKey(in.getKey());
        started.setData(in.getData());
        return TaskDto.builder().destination(destination).data(Data.dto(started)).reqId(in.getKey()).build();
    }

    /** HANDLE CONDITION INVREQ (LABEL), IGNORE CONDITION, none (DEFAULT), PUSH/POP HANDLE around two bad STARTs */
    private void handleCondition(ExampleDto in, ExampleDto out) {
        // The consumers act as paragraphs run by the control manager in list order. The trace
        // records each label or next paragraph reached, together with the last response at that
        // moment.
        StringBuilder trace = new StringBuilder();
        Consumer<OpenFrameContext> invreqLabel = context -> trace.append("label:").append(task.getLastResp()).append(' ');
        // Unless data is IGNORE, the INVREQ label is registered. DEFAULT then adds setDefault on
        // top of it, and PUSH calls push after the label and then ignores INVREQ, so the handlers
        // in force differ with each data value.
        Consumer<OpenFrameContext> setup = context -> {
            if (!"IGNORE".equals(in.getData()))
                conditionHandler.setLabel(InvalidRequestException.class, invreqLabel);
            if ("DEFAULT".equals(in.getData()))
                conditionHandler.setDefault(InvalidRequestException.class);
            if ("PUSH".equals(in.getData()))
                conditionHandler.push();
            if ("IGNORE".equals(in.getData()) || "PUSH".equals(in.getData()))
                conditionHandler.ignore(InvalidRequestException.class);
        };
        // Schedules EXM2 with a delay of minus one second; this negative interval is what makes
        // each of the two STARTs bad.
        Consumer<OpenFrameContext> badStart = context ->
                taskInvoker.toServer().schedule(startTask(START_TARGET, in), TaskTimer.builder().seconds(-1).build());
        Consumer<OpenFrameContext> next = context -> trace.append("next:").append(task.getLastResp()).append(' ');
        // Only with PUSH does pop run. It falls between the two bad STARTs, so the two can meet
        // different handler settings.
        Consumer<OpenFrameContext> pop = context -> {
            if ("PUSH".equals(in.getData()))
                conditionHandler.pop();
        };
        Consumer<OpenFrameContext> end = context -> context.setReturnFlag(true);
        // invreqLabel appears both as the registered label and as the last list entry, after end
        // has set the return flag.
        controlManager.run(new OpenFrameContext(new HashMap<>(),
                Arrays.asList(setup, badStart, next, pop, badStart, next, end, invreqLabel)));
        out.setResult(trace.toString().trim());
    }

    /** HANDLE ABEND LABEL / PROGRAM, CANCEL, RESET, PUSH/POP before an ABEND */
    private void handleAbend(ExampleDto in, ExampleDto out) {
        StringBuilder trace = new StringBuilder();
        Consumer<OpenFrameContext> abendLabel = context -> trace.append("abend label");
        // PROGRAM registers a program handler and any other value registers a label. CANCEL and
        // RESET then cancel it, RESET also resets, and PUSH registers a program between push and
        // pop.
        Consumer<OpenFrameContext> setup = context -> {
            if ("PROGRAM".equals(in.getData()))
                abendHandler.setProgram(() -> trace.append("abend program"));
            else
                abendHandler.setLabel(abendLabel);
            if ("CANCEL".equals(in.getData()) || "RESET".equals(in.getData()))
                abendHandler.cancel();
            if ("RESET".equals(in.getData()))
                abendHandler.reset();
            if ("PUSH".equals(in.getData())) {
                abendHandler.push();
                abendHandler.setProgram(() -> trace.append("abend program"));
                abendHandler.pop();
            }
        };
        // Raises an abend with code EXAB; end, which appends no abend, follows it in the list.
        Consumer<OpenFrameContext> abend = context -> {
            throw new AbendException("EXAB");
        };
        Consumer<OpenFrameContext> end = context -> {
            trace.append("no abend");
            context.setReturnFlag(true);
        };
        controlManager.run(new OpenFrameContext(new HashMap<>(), Arrays.asList(setup, abend, end, abendLabel)));
        // The result is whatever the consumers appended: abend label, abend program, no abend, or
        // a combination of these.
        out.setResult(trace.toString());
    }
}
