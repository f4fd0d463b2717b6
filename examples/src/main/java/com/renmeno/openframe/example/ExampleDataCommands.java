/*
 * Runs a blank-separated list of data commands against queues, named counters and a keyed file,
 * all in one call within the current task. Three locals carry state between commands: the record
 * key, which browse reads advance; the id of the browse started last; and the token from
 * READ-UPDATE for a later REWRITE. Each command adds at most one line to the results, and a record
 * read adds its key, alternate key and data. A ConditionException stops the remaining commands but
 * keeps the results gathered so far. The final key and the joined results are written to the
 * output DTO.
 */
package com.renmeno.openframe.example;

import com.renmeno.openframe.online.service.api.CounterManager;
import com.renmeno.openframe.online.service.api.QueueManager;
import com.renmeno.openframe.online.service.api.ReadPointAccessor;
import com.renmeno.openframe.online.service.api.ReadPointManager;
import com.renmeno.openframe.online.service.api.RecordKeyAccessor;
import com.renmeno.openframe.online.service.dto.ReadPoint;
import com.renmeno.openframe.online.service.dto.counter.CounterConditionDto;
import com.renmeno.openframe.online.service.dto.counter.CounterIdentifierDto;
import com.renmeno.openframe.online.service.dto.counter.CounterStructureDto;
import com.renmeno.openframe.online.service.exception.ConditionException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * The data commands of the example transaction EXM1: TS/TD queues, named counters, the keyed file
 * EXAMPLE_FILE by key and by its alternate key, and its browse.
 *
 * <p>{@code command} names one command or several separated by blanks, run in order within the task
 * (a browse, READ-UPDATE and its REWRITE live in one task). {@code key} is the queue, counter or record key
 * (RIDFLD), {@code data} the queue item, the record area "ALTKEY DATA" or the counter options
 * (e.g. "MINIMUM=1 MAXIMUM=3", "INCREMENT=2 WRAP"), {@code item} the TS item number or counter value
 * (READ-UPDATE answers its token there).
 * Each command's output is joined into {@code result}; a condition ends the commands, as with the RESP
 * option, and the controller answers the last command's EIBRESP/EIBRESP2 in {@code resp}/{@code resp2}.</p>
 */
@Component
public class ExampleDataCommands {

    private static final Logger log = LoggerFactory.getLogger(ExampleDataCommands.class);

    /**
     * Bean name of the file's DAO; ALT is passed along with it to the alternate-index calls.
     */
    private static final String FILE = "exampleFileDao";
    private static final String ALT = "Alt";
    /**
     * Read point ids: 1 for the primary-key browse, 2 for the alternate-key browse.
     */
    private static final int BROWSE = 1;
    private static final int BROWSE_ALT = 2;

    private final QueueManager queueManager;
    private final CounterManager counterManager;
    private final RecordKeyAccessor recordKeyAccessor;
    private final ReadPointManager readPointManager;
    private final ReadPointAccessor readPointAccessor;

    public void run(ExampleDto in, ExampleDto out) {
        String key = in.getKey();
        // options is never null, so option, condition and record can call matcher, contains and
        // split on it. Without data, a WRITE gets an empty alternate key and empty data.
        String options = in.getData() == null ? "" : in.getData();
        // Built once from key on every request, whether or not a counter command is used.
        CounterIdentifierDto counter = CounterIdentifierDto.builder().name(key).build();
        List<String> results = new ArrayList<>();
        String ridfld = key;
        int readPointId = BROWSE;
        // Stays 0 until READ-UPDATE sets it. A REWRITE only gets a real token when a READ-UPDATE
        // came earlier in the same command list.
        int token = 0;
        try {
            // Splitting on a single blank means two blanks in a row yield an empty command, which
            // is reported as unknown.
            for (String command : in.getCommand().split(" ")) {
                log.debug("command : '{}', key : '{}'", command, ridfld);
                // Reset on each pass, so only a read command in this pass adds a record line.
                ExampleRecord record = null;
                switch (command) {
                    case "TSQ-WRITE":
                        // Adds the count returned by the write; the tests see 1 for a new queue,
                        // then 2 and 3 for two more writes.
                        results.add(String.valueOf(queueManager.writeTemporaryQueueWithCount(key, in.getData(), false)));
                        break;
                    case "TSQ-REWRITE":
                        queueManager.writeTemporaryQueue(key, in.getData(), in.getItem(), false);
                        break;
                    case "TSQ-READNEXT":
                        results.add(queueManager.readTemporaryQueue(key, String.class).getInto());
                        break;
                    case "TSQ-READ":
                        results.add(queueManager.readTemporaryQueue(key, String.class, in.getItem()).getInto());
                        break;
                    case "TSQ-DELETE":
                        queueManager.deleteTemporaryQueue(key);
                        break;
                    case "TDQ-WRITE":
                        queueManager.writeTransientQueue(key, in.getData());
                        break;
                    case "TDQ-READ":
                        results.add(queueManager.readTransientQueue(key, String.class, false));
                        break;
                    case "TDQ-DELETE":
                        queueManager.deleteTransientQueue(key);
                        break;
                    case "COUNTER-DEFINE":
                        // item is the initial value. Bounds missing from options default to 0 and
                        // Integer.MAX_VALUE, so MINIMUM=1 MAXIMUM=3 gives the range 1 to 3.
                        counterManager.create(counter, CounterStructureDto.builder().value(in.getItem())
                                .minimum(option(options, "MINIMUM", 0))
                                .maximum(option(options, "MAXIMUM", Integer.MAX_VALUE)).build());
                        break;
                    case "COUNTER-GET":
                        results.add(String.valueOf(counterManager.get(counter, condition(options))));
                        break;
                    case "COUNTER-QUERY":
                        CounterStructureDto structure = counterManager.query(counter);
                        results.add("VALUE=" + structure.getValue() + " MINIMUM=" + structure.getMinimum()
                                + " MAXIMUM=" + structure.getMaximum());
                        break;
                    case "COUNTER-UPDATE":
                        counterManager.update(counter, CounterStructureDto.builder().value(in.getItem()).build(),
                                condition(options));
                        break;
                    case "COUNTER-REWIND":
                        counterManager.rewind(counter);
                        break;
                    case "COUNTER-DELETE":
                        counterManager.delete(counter);
                        break;
                    case "READ":
                        record = recordKeyAccessor.read(FILE, key);
                        break;
                    case "READ-UPDATE":
                        record = recordKeyAccessor.readForUpdate(FILE, key);
                        token = recordKeyAccessor.makeToken(FILE);
                        // The token is also answered in item, besides being kept for a REWRITE
                        // later in the list.
                        out.setItem(token);
                        break;
                    case "WRITE":
                        recordKeyAccessor.write(FILE, record(key, options));
                        break;
                    case "REWRITE":
                        recordKeyAccessor.update(FILE, token, record(key, options));
                        break;
                    case "DELETE":
                        recordKeyAccessor.deleteWithKey(FILE, key);
                        break;
                    case "READ-ALT":
                        record = recordKeyAccessor.alternateIndex().read(FILE, ALT, key);
                        break;
                    case "DELETE-ALT":
                        recordKeyAccessor.alternateIndex().deleteWithKey(FILE, ALT, key);
                        break;
                    case "STARTBR":
                        // Setting readPointId here makes later READNEXT, READPREV and ENDBR act on
                        // the browse started last.
                        readPointId = BROWSE;
                        readPointAccessor.open(readPointManager.declare(FILE, readPointId, ExampleRecord::getRecKey), ridfld);
                        break;
                    case "STARTBR-ALT":
                        readPointId = BROWSE_ALT;
                        readPointAccessor.open(readPointManager.alternateIndex().declare(FILE, ALT, readPointId,
                                ExampleRecord::getAltKey), ridfld);
                        break;
                    case "READNEXT": {
                        ReadPoint readPoint = readPointManager.find(readPointId);
                        record = readPointAccessor.readNext(readPoint, ridfld);
                        // ridfld moves to the key of the record just read, so the next read
                        // continues from it. After STARTBR CUST0001, READNEXT, READNEXT the key is
                        // CUST0002.
                        ridfld = readPoint.getKey(record);
                        break;
                    }
                    case "READPREV": {
                        ReadPoint readPoint = readPointManager.find(readPointId);
                        record = readPointAccessor.readPrev(readPoint, ridfld);
                        ridfld = readPoint.getKey(record);
                        break;
                    }
                    case "ENDBR":
                        readPointAccessor.close(readPointManager.find(readPointId));
                        break;
                    default:
                        // An unknown command is reported in the results but does not stop the
                        // commands after it.
                        results.add("unknown command " + command);
                }
                if (record != null) {
                    results.add(record.getRecKey() + " " + record.getAltKey() + " " + record.getRecData());
                }
            }
        } catch (ConditionException e) {
            log.debug("condition {} ({}, {})", e.getClass().getSimpleName(), e.getResp(), e.getResp2());
        }
        // Answers the key reached by browse reads, or the request key when no browse read ran.
        out.setKey(ridfld);
        out.setResult(String.join(" | ", results));
    }

    // record area "ALTKEY DATA" of the request, keyed by the record key
    private static ExampleRecord record(String key, String area) {
        // Limit 2 splits only at the first blank: GREEN002 ANN WHITE gives alternate key GREEN002
        // and data ANN WHITE. An area with no blank gives empty data.
        String[] fields = area.split(" ", 2);
        return new ExampleRecord(key, fields[0], fields.length > 1 ? fields[1] : "");
    }

    /**
     * INCREMENT defaults to 1, COMPAREMIN to 0 and COMPAREMAX to Integer.MAX_VALUE. WRAP and
     * REDUCE are set whenever their words appear anywhere in options, even inside a longer word.
     */
    private static CounterConditionDto condition(String options) {
        return CounterConditionDto.builder()
                .increment(option(options, "INCREMENT", 1))
                .wrap(options.contains("WRAP"))
                .reduce(options.contains("REDUCE"))
                .comparemin(option(options, "COMPAREMIN", 0))
                .comparemax(option(options, "COMPAREMAX", Integer.MAX_VALUE)).build();
    }

    private static int option(String options, String name, int otherwise) {
        // The \b keeps the name from matching in the middle of a word, and only the first
        // NAME=digits is used. INCREMENT=3 gives 3, a missing name gives otherwise, and digits
        // beyond the int range make parseInt throw NumberFormatException.
        Matcher matcher = Pattern.compile("\\b" + name + "=(\\d+)").matcher(options);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : otherwise;
    }

    public ExampleDataCommands(final QueueManager queueManager, final CounterManager counterManager,
                               final RecordKeyAccessor recordKeyAccessor, final ReadPointManager readPointManager,
                               final ReadPointAccessor readPointAccessor) {
        this.queueManager = queueManager;
        this.counterManager = counterManager;
        this.recordKeyAccessor = recordKeyAccessor;
        this.readPointManager = readPointManager;
        this.readPointAccessor = readPointAccessor;
    }
}
