/*
 * Starts the whole application on a random port and checks the /screenload endpoint. Screens saved
 * under a topic through ScreenLoader can be fetched by posting that topic. An unknown topic gives
 * a server error.
 */
package com.renmeno.openframe;

import static org.assertj.core.api.Assertions.assertThat;

import com.renmeno.openframe.online.domain.context.storage.SystemDtoAccessable;
import com.renmeno.openframe.online.service.ScreenLoader;
import com.renmeno.openframe.online.service.dto.SystemDto;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OfApplicationTest {

    @Autowired
    private ScreenLoader screenLoader;

    @Autowired
    private TestRestTemplate restTemplate;

    /**
     * Minimal screen payload. The Lombok getter and setter supply the systemDto accessors, and
     * message is the value the test looks for in the JSON response.
     */
    @Getter
    @Setter
    @AllArgsConstructor
    static class ScreenDto implements SystemDtoAccessable {
        private SystemDto systemDto;
        private String message;
    }

    @Test
    void storedScreenIsReturnedByScreenload() {
        screenLoader.saveScreenAndNoti("T1", new ScreenDto(null, "first"));
        // Saves a second screen for the same topic. The assertion below expects "second", so the
        // latest save is the one returned.
        screenLoader.saveScreenAndNoti("T1", new ScreenDto(null, "second"));

        ResponseEntity<String> stored = restTemplate.postForEntity("/screenload", Map.of("topic", "T1"), String.class);
        assertThat(stored.getStatusCode()).isEqualTo(HttpStatus.OK);
        assertThat(stored.getBody()).contains("\"message\":\"second\"");

        // NONE was never saved, and the expected answer is 500 rather than 404.
        ResponseEntity<String> unknown = restTemplate.postForEntity("/screenload", Map.of("topic", "NONE"), String.class);
        assertThat(unknown.getStatusCode()).isEqualTo(HttpStatus.INTERNAL_SERVER_ERROR);
    }
}
