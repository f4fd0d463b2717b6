/*
 * Drives the example online transactions end to end over real HTTP against a Spring Boot server on
 * a fixed port. Each test posts JSON commands to a transaction path and checks the JSON replies.
 * Requests go through send; post wraps it with a 200 check and parsing, and result narrows that to
 * the result field of transaction EXM1. Screen polls the screenload path until a screen appears.
 * Each instance has one HttpClient with its own cookie store, so it keeps one session, and the
 * injected Quartz scheduler lets the START test inspect jobs directly.
 */
package com.renmeno.openframe.example;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.CookieManager;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/** Jobs O2-O9 through POST /{tx}, as the README's curl calls drive them. */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class ExampleOnlineFlowTest {
    /**
     * Static because serverPort runs as a static hook before the context and any test instance
     * exist; send reads it later to build every URL.
     */
    static int port;

    /** openframe.baseurl (START, Quartz) is built from server.port: pick a free one before the context starts */
    @DynamicPropertySource
    static void serverPort(DynamicPropertyRegistry registry) throws IOException {
        // Binding port 0 lets the operating system pick a free port, and try-with-resources closes
        // the socket again so the server can bind that same port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // DEFINED_PORT makes the embedded server listen on this property instead of a random port.
        registry.add("server.port", () -> port);
    }

    @Autowired
    Scheduler scheduler;

    final ObjectMapper mapper = new ObjectMapper();
    /**
     * The CookieManager keeps the session cookie between calls of one instance, which is what
     * carries state such as the commarea from one request to the next.
     */
    final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

    HttpResponse<String> send(String path, String json) throws Exception {
        // Single quotes in the test literals are turned into double quotes here, so every
        // apostrophe in a body, data included, becomes a JSON quote.
        return client.send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/" + path))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json.replace('\'', '"'))).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    JsonNode post(String path, String json) throws Exception {
        HttpResponse<String> response = send(path, json);
        // The response body becomes the assertion description, so a failed call shows the server's
        // reply.
        assertThat(response.statusCode()).as(response.body()).isEqualTo(200);
        return mapper.readTree(response.body());
    }

    String result(String json) throws Exception {
        // A reply without a result field makes get return null, so this fails with a
        // NullPointerException rather than an assertion error.
        return post("EXM1", json).get("result").asText();
    }

    JsonNode screen(String topic) throws Exception {
        // Screens from asynchronous work may not exist yet, so any non-200 reply counts as not
        // ready; 100 tries at 100 ms give up after about ten seconds.
        for (int i = 0; i < 100; i++) {
            HttpResponse<String> response = send("screenload", "{'topic':'" + topic + "'}");
            if (response.statusCode() == 200)
                return mapper.readTree(response.body());
            Thread.sleep(100);
        }
        throw new AssertionError("no screen " + topic);
    }

    @Test
    void o2_savedScreenIsLoaded() throws Exception {
        post("EXM1", "{'command':'SCREEN-SAVE','key':'T1','data':'hello'}");
        assertThat(screen("T1").get("data").asText()).isEqualTo("hello");
    }

    @Test
    void o3_taskContextAndCommareaAcrossReturnTransid() throws Exception {
        String task = "{'systemDto':{'serviceId':'EXM1','userId':'U1'},'command':'TASK'";
        JsonNode first = post("EXM1", task + ",'data':'C1'}");
        assertThat(first.get("result").asText()).isEqualTo("EXM1 U1 OFAPP 0 null");
        assertThat(first.get("systemDto").get("nextTransaction").asText()).isEqualTo("EXM1");
        // Without data in the request, the reply returns the commarea C1 stored by the previous
        // call.
        assertThat(post("EXM1", task + "}").get("dfhcommarea").asText()).isEqualTo("C1");
        // no RETURN COMMAREA last time: the old commarea is gone
        assertThat(result(task + "}")).isEqualTo("EXM1 U1 OFAPP 0 null");
        // the transaction id as a URL path: the commarea is kept under the same key
        post("EXM1", task.replace("'EXM1'", "'/EXM1'") + ",'data':'C2'}");
        // The first call stored C2 under the slashed id, and this second call reads it back under
        // the same slashed id.
        assertThat(post("EXM1", task.replace("'EXM1'", "'/EXM1'") + "}").get("dfhcommarea").asText()).isEqualTo("C2");
    }

    @Test
    void o4_cwaTctuaTwa() throws Exception {
        result("{'command':'AREAS','data':'A'}");
        // Both areas hold A, the data from the first call, showing they persist within one
        // session.
        assertThat(result("{'command':'AREAS','data':'B'}")).isEqualTo("A A null");
        // another terminal: a new session
        assertThat(new ExampleOnlineFlowTest().result("{'command':'AREAS','data':'C'}")).isEqualTo("B null null");
    }

    @Test
    void o5_linkAndXctl() throws Exception {
        assertThat(result("{'command':'LINK','data':'L1'}")).isEqualTo("LINK L1 back");
        assertThat(result("{'command':'XCTL','data':'X1'}")).isEqualTo("XCTL EXM2 X1");
        assertThat(post("EXM2", "{'command':'TASK'}").get("result").asText()).isEqualTo("EXM2 null OFAPP 0 null");
    }

    @Test
    void o6_handleConditionLabelIgnorePushPopDefault() throws Exception {
        JsonNode label = post("EXM1", "{'command':'HANDLE-CONDITION','data':'LABEL'}");
        assertThat(label.get("result").asText()).isEqualTo("label:16");
        assertThat(label.get("resp").asInt()).isEqualTo(16);
        assertThat(result("{'command':'HANDLE-CONDITION','data':'IGNORE'}")).isEqualTo("next:16 next:16");
        assertThat(result("{'command':'HANDLE-CONDITION','data':'PUSH'}")).isEqualTo("next:16 label:16");
        // Send is used instead of post because the unhandled condition is expected to give a 500,
        // which post would reject.
        assertThat(send("EXM1", "{'command':'HANDLE-CONDITION','data':'DEFAULT'}").statusCode()).isEqualTo(500);
    }

    @Test
    void o7_handleAbend() throws Exception {
        assertThat(result("{'command':'HANDLE-ABEND','data':'LABEL'}")).isEqualTo("abend label");
        assertThat(result("{'command':'HANDLE-ABEND','data':'PROGRAM'}")).isEqualTo("abend program");
        assertThat(result("{'command':'HANDLE-ABEND','data':'RESET'}")).isEqualTo("abend label");
        assertThat(result("{'command':'HANDLE-ABEND','data':'PUSH'}")).isEqualTo("abend label");
        assertThat(send("EXM1", "{'command':'HANDLE-ABEND','data':'CANCEL'}").statusCode()).isEqualTo(500);
    }

    @Test
    void o8_startScheduleAndCancel() throws Exception {
        JsonNode started = post("EXM1", "{'command':'START','key':'T2','data':'S2'}");
        // START hands back the next transaction in the slashed form, which the next request then
        // sends unchanged as its serviceId.
        assertThat(started.get("systemDto").get("nextTransaction").asText()).isEqualTo("/EXM2");
        // the terminal sends the next transaction as it got it; the START data becomes the input
        assertThat(post("EXM2", "{'systemDto':{'serviceId':'/EXM2','userId':'U1'}}").get("data").asText()).isEqualTo("S2");

        post("EXM1", "{'command':'START-SERVER','key':'T3','data':'S3'}");
        assertThat(screen("T3").get("result").asText()).isEqualTo("EXM2 null SD");
        post("EXM1", "{'command':'START-USER','key':'U2','data':'S4'}");
        assertThat(screen("U2").get("result").asText()).isEqualTo("EXM2 U2 SD");

        assertThat(result("{'command':'SCHEDULE','key':'T5','data':'S5','item':1}")).isEqualTo("T5");
        assertThat(screen("T5").get("data").asText()).isEqualTo("S5");
        // RESCHEDULE AFTER adds to the old start time
        result("{'command':'SCHEDULE','key':'T6','item':30}");
        result("{'command':'RESCHEDULE','key':'T6','item':30}");
        // Both calls pass 30; if the second adds to the first, the next fire is about 60 seconds
        // away, above the 50 000 ms bound, while a restart from now would leave under 30 000.
        long fireIn = scheduler.getTriggersOfJob(new JobKey("T6")).get(0).getNextFireTime().getTime() - System.currentTimeMillis();
        assertThat(fireIn).isGreaterThan(50_000);
        result("{'command':'CANCEL','key':'T6'}");
        // Checking the scheduler directly shows CANCEL removed the job itself, not just its
        // trigger.
        assertThat(scheduler.checkExists(new JobKey("T6"))).isFalse();
    }

    @Test
    void o9_asktimeFormattime() throws Exception {
        // The result is split on single spaces; indexes 1 to 4 are read below.
        String[] time = result("{'command':'ASKTIME'}").split(" ");
        LocalDate today = LocalDate.now();
        assertThat(time[3]).isEqualTo(today.toString());
        // Pattern yyDDD gives a two-digit year and a three-digit day of the year, after a fixed 01
        // prefix.
        assertThat(time[1]).isEqualTo("01" + today.format(DateTimeFormatter.ofPattern("yyDDD")));
        // Index 2 is 0 followed by index 4 without its colons, so 12:34:56 would have to pair with
        // 0123456.
        assertThat(time[2]).isEqualTo("0" + time[4].replace(":", ""));
    }
}
