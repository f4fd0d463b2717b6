/*
 * Runs the example data commands end to end: each helper posts a JSON map to /EXM1 on the
 * random-port server and reads the answer back as a map. result asserts a zero resp and returns
 * the result text, assertResp checks only the resp code, and inParallel sends the same request
 * from four pool threads at once. Tests chain commands in one request where they must share a
 * task. Resp is compared with the numeric codes expected for missing queues, counters and records,
 * for limits and for duplicates.
 */
package com.renmeno.openframe.example;

import static org.assertj.core.api.Assertions.assertThat;

import com.renmeno.openframe.online.domain.queue.TdqManager;
import com.renmeno.openframe.online.repository.entity.ApplicationEntity;
import com.renmeno.openframe.online.repository.entity.tdq.TdqPK;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.transaction.annotation.Transactional;

/** O10–O15 driven through POST /EXM1 as the README's curl calls do, alone and from concurrent tasks; a TD queue item also read as text through TdqManager. */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ExampleDataCommandsTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private TdqManager tdqManager;

    /**
     * Four threads, one for each of the four submissions inParallel makes; static so all tests
     * share it.
     */
    private static final ExecutorService pool = Executors.newFixedThreadPool(4);

    @SuppressWarnings("unchecked")
    private Map<String, Object> exm1(String command, String key, String data, int item) {
        Map<String, Object> in = new HashMap<>();
        in.put("command", command);
        in.put("key", key);
        in.put("data", data);
        in.put("item", item);
        // The JSON answer is read into a Map, so resp and item arrive as Integer and can be
        // compared with int literals.
        return rest.postForObject("/EXM1", in, Map.class);
    }

    private Object result(String command, String key, String data, int item) {
        Map<String, Object> out = exm1(command, key, data, item);
        assertThat(out.get("resp")).as(command + " " + out).isEqualTo(0);
        return out.get("result");
    }

    private void assertResp(String command, String key, String data, int resp) {
        assertThat(exm1(command, key, data, 0).get("resp")).as(command).isEqualTo(resp);
    }

    /** the same commands from four tasks at once: the results of all of them */
    private List<String> inParallel(int times, String command, String key, String data) throws Exception {
        List<Future<Object>> runs = new ArrayList<>();
        for (int i = 0; i < 4; i++)
            runs.add(pool.submit(() -> result(String.join(" ", Collections.nCopies(times, command)), key, data, 0)));
        List<String> results = new ArrayList<>();
        for (Future<Object> run : runs)
            results.addAll(Arrays.asList(((String) run.get()).split(" \\| ")));
        return results;
    }

    @Test
    void tsQueueWritesRewritesReadsAndDeletes() {
        assertThat(result("TSQ-WRITE", "TSQ1", "A", 0)).isEqualTo("1");
        // Item counts continue from 1, so two writes in one request answer 2 and 3. The rewrite
        // then replaces item 2 with X, so reading in sequence gives A then X.
        assertThat(result("TSQ-WRITE TSQ-WRITE", "TSQ1", "B", 0)).isEqualTo("2 | 3");
        result("TSQ-REWRITE", "TSQ1", "X", 2);
        assertThat(result("TSQ-READNEXT TSQ-READNEXT", "TSQ1", null, 0)).isEqualTo("A | X");
        assertThat(result("TSQ-READ", "TSQ1", null, 1)).isEqualTo("A");
        result("TSQ-DELETE", "TSQ1", null, 0);
        assertResp("TSQ-READ", "TSQ1", null, 44);
    }

    @Test
    void tdQueueReadsOldestFirstAndDeletes() {
        result("TDQ-WRITE", "TDQ1", "first", 0);
        result("TDQ-WRITE", "TDQ1", "second", 0);
        assertThat(result("TDQ-READ", "TDQ1", null, 0)).isEqualTo("first");
        result("TDQ-WRITE", "TDQ1", "third", 0);
        // Reading removes the oldest item, so second comes out even though third was written after
        // it.
        assertThat(result("TDQ-READ", "TDQ1", null, 0)).isEqualTo("second");
        result("TDQ-DELETE", "TDQ1", null, 0);
        assertResp("TDQ-READ", "TDQ1", null, 23);
    }

    @Test
    void tsQueueRewriteOfTheNextItemAppendsIt() {
        result("TSQ-WRITE", "TSQ3", "A", 0);
        result("TSQ-REWRITE", "TSQ3", "B", 2);
        // Item 2 was appended by the rewrite, so the next write is item 3 and item 2 reads B.
        // Rewriting item 5 of a three-item queue answers 26.
        assertThat(result("TSQ-WRITE TSQ-READ", "TSQ3", "C", 2)).isEqualTo("3 | B");
        assertThat(exm1("TSQ-REWRITE", "TSQ3", "D", 5).get("resp")).isEqualTo(26);
    }

    @Test
    @Transactional
    void tdQueueItemReadAsTextAndKeysOfItsItems() {
        tdqManager.write("TDQ3", "text");
        assertThat(tdqManager.read("TDQ3", false)).isEqualTo("text");
        ApplicationEntity application = new ApplicationEntity("OFAPP");
        LocalDateTime time = LocalDateTime.now();
        // Keys built one microsecond apart must differ, so items written that close together do
        // not share a key. The test runs in a transaction that is rolled back.
        assertThat(new TdqPK(application, "TDQ3", time)).isNotEqualTo(new TdqPK(application, "TDQ3", time.plusNanos(1000)));
    }

    @Test
    void concurrentTasksShareQueuesAndCounters() throws Exception {
        result("TSQ-WRITE", "TSQ4", "A", 0);
        // After the first item, twenty parallel writes must answer twenty distinct counts. The 21
        // READNEXTs that follow step through the whole queue.
        assertThat(new HashSet<>(inParallel(5, "TSQ-WRITE", "TSQ4", "B"))).hasSize(20);
        result(String.join(" ", Collections.nCopies(21, "TSQ-READNEXT")), "TSQ4", null, 0);
        for (int i = 0; i < 20; i++)
            result("TDQ-WRITE", "TDQ4", "D" + i, 0);
        // Twenty distinct items from twenty parallel reads means no item was handed to two tasks.
        assertThat(new HashSet<>(inParallel(5, "TDQ-READ", "TDQ4", null))).hasSize(20);
        result("COUNTER-DEFINE", "SHARED", "MINIMUM=1 MAXIMUM=999", 1);
        // Four tasks each take 20 values from a counter running 1 to 999; 80 distinct values means
        // no value was given out twice.
        assertThat(new HashSet<>(inParallel(20, "COUNTER-GET", "SHARED", null))).hasSize(80);
        result("COUNTER-DEFINE", "REWOUND", "MINIMUM=1 MAXIMUM=3", 1);
        for (int i = 0; i < 10; i++) {
            // Each round sets the value to 4, above MAXIMUM 3, then races two rewinds: one from a
            // pool thread and one from this thread.
            result("COUNTER-UPDATE", "REWOUND", null, 4);
            Future<Object> other = pool.submit(() -> exm1("COUNTER-REWIND", "REWOUND", null, 0).get("resp"));
            // once rewound, the counter is no longer at its limit
            assertThat(Arrays.asList(exm1("COUNTER-REWIND", "REWOUND", null, 0).get("resp"), other.get()))
                    .containsExactlyInAnyOrder(0, 72);
        }
    }

    @Test
    void queueConditions() {
        assertResp("TSQ-READ", "NOQUEUE", null, 44);
        assertResp("TSQ-READNEXT", "NOQUEUE", null, 44);
        result("TSQ-WRITE", "TSQ2", "A", 0);
        assertThat(exm1("TSQ-READNEXT TSQ-READNEXT", "TSQ2", null, 0))
                .containsEntry("result", "A").containsEntry("resp", 26);
        assertThat(exm1("TSQ-READ", "TSQ2", null, 9).get("resp")).isEqualTo(26);
        assertResp("TDQ-READ", "NOQUEUE", null, 23);
    }

    @Test
    void counterDefinesGetsQueriesUpdatesRewindsAndDeletes() {
        result("COUNTER-DEFINE", "ORDERNO", "MINIMUM=1 MAXIMUM=9", 1);
        // An increment of 3 starting from 1 answers 1 and 4 and leaves the value at 7.
        assertThat(result("COUNTER-GET COUNTER-GET", "ORDERNO", "INCREMENT=3", 0)).isEqualTo("1 | 4");
        assertThat(result("COUNTER-QUERY", "ORDERNO", null, 0)).isEqualTo("VALUE=7 MINIMUM=1 MAXIMUM=9");
        result("COUNTER-UPDATE", "ORDERNO", null, 9);
        // The value set to 9 is answered once, REWIND returns the counter to its minimum, and the
        // next GET answers 1.
        assertThat(result("COUNTER-GET COUNTER-REWIND COUNTER-GET", "ORDERNO", null, 0)).isEqualTo("9 | 1");
        result("COUNTER-DELETE", "ORDERNO", null, 0);
        assertResp("COUNTER-QUERY", "ORDERNO", null, 16);
    }

    @Test
    void counterLimits() {
        result("COUNTER-DEFINE", "LIMITED", "MINIMUM=1 MAXIMUM=2", 1);
        // Redefining an existing counter answers 16; rewinding a counter that is not at its limit
        // answers 72.
        assertResp("COUNTER-DEFINE", "LIMITED", null, 16);
        assertResp("COUNTER-REWIND", "LIMITED", null, 72);
        // With range 1 to 2, the third GET answers 72 while the first two keep their values in the
        // result. A GET with WRAP then answers 1.
        assertThat(exm1("COUNTER-GET COUNTER-GET COUNTER-GET", "LIMITED", null, 0))
                .containsEntry("result", "1 | 2").containsEntry("resp", 72);
        assertThat(result("COUNTER-GET", "LIMITED", "WRAP", 0)).isEqualTo("1");
        assertResp("COUNTER-GET", "LIMITED", "COMPAREMIN=5", 72);
        assertThat(exm1("COUNTER-UPDATE", "LIMITED", "COMPAREMAX=1", 2).get("resp")).isEqualTo(72);
        assertResp("COUNTER-GET", "NOCOUNTER", null, 16);
    }

    @Test
    void fileRecordsByKey() {
        // Relies on the file already holding CUST0001 to CUST0003 with the data shown in these
        // assertions.
        assertThat(result("READ", "CUST0001", null, 0)).isEqualTo("CUST0001 SMITH001 JOHN SMITH");
        result("WRITE", "TEMP0001", "GREEN001 ANN GREEN", 0);
        // READ-UPDATE, REWRITE and READ share one request, so the rewrite uses the token taken in
        // the same task. The result shows the record before and after.
        Map<String, Object> updated = exm1("READ-UPDATE REWRITE READ", "TEMP0001", "GREEN002 ANN WHITE", 0);
        assertThat(updated).containsEntry("resp", 0).containsEntry("result",
                "TEMP0001 GREEN001 ANN GREEN | TEMP0001 GREEN002 ANN WHITE");
        assertThat((Integer) updated.get("item")).isPositive();
        result("DELETE", "TEMP0001", null, 0);
        assertResp("READ", "TEMP0001", null, 13);
    }

    @Test
    void alternateIndexReadsAndDeletesByAlternateKey() {
        assertThat(result("READ-ALT", "JONES001", null, 0)).isEqualTo("CUST0002 JONES001 MARY JONES");
        result("WRITE", "TEMP0002", "WHITE001 TOM WHITE", 0);
        result("DELETE-ALT", "WHITE001", null, 0);
        assertResp("READ", "TEMP0002", null, 13);
        assertResp("READ-ALT", "WHITE001", null, 13);
    }

    @Test
    void browseByKeyAndByAlternateKey() {
        // From CUST0001 the two READNEXTs return CUST0001 and CUST0002. READPREV from CUST0002
        // returns CUST0002 again, which is also the key answered.
        Map<String, Object> browse = exm1("STARTBR READNEXT READNEXT READPREV ENDBR", "CUST0001", null, 0);
        assertThat(browse).containsEntry("resp", 0).containsEntry("key", "CUST0002").containsEntry("result",
                "CUST0001 SMITH001 JOHN SMITH | CUST0002 JONES001 MARY JONES | CUST0002 JONES001 MARY JONES");
        assertThat(result("STARTBR READPREV ENDBR", "\u00ff", null, 0)).isEqualTo("CUST0003 BROWN001 PAUL BROWN");
        // Starting from alternate key B, the browse follows alternate-key order, BROWN001 before
        // JONES001.
        assertThat(result("STARTBR-ALT READNEXT READNEXT ENDBR", "B", null, 0))
                .isEqualTo("CUST0003 BROWN001 PAUL BROWN | CUST0002 JONES001 MARY JONES");
    }

    @Test
    void fileConditions() {
        assertResp("READ", "NONE0001", null, 13);
        assertResp("READ-ALT", "NONE0001", null, 13);
        assertResp("WRITE", "CUST0001", "OTHER001 DUPLICATE", 14);
        // A rewrite that would give CUST0001 the alternate key of CUST0002 answers 14 and leaves
        // the record unchanged, as the next READ shows.
        assertResp("READ-UPDATE REWRITE", "CUST0001", "JONES001 SAME ALTERNATE KEY", 14);
        assertThat(result("READ", "CUST0001", null, 0)).isEqualTo("CUST0001 SMITH001 JOHN SMITH");
        assertResp("STARTBR", "ZZZZ9999", null, 13);
        // From CUST0001 the first READPREV returns that record and the second finds nothing below
        // it, so resp is 20 with one record in the result.
        assertThat(exm1("STARTBR READPREV READPREV", "CUST0001", null, 0))
                .containsEntry("result", "CUST0001 SMITH001 JOHN SMITH").containsEntry("resp", 20);
    }
}
