/*
 * Supplies a WebClient response filter that passes successful responses on unchanged and turns
 * error responses into the program's condition exceptions. errorHandlingFilter builds the filter
 * and calls toCondition, which picks the exception class from the status code.
 */
package com.renmeno.openframe.online.domain.task;

import com.renmeno.openframe.online.service.exception.ConditionException;
import com.renmeno.openframe.online.service.exception.IscInvalidRequestException;
import com.renmeno.openframe.online.service.exception.NotAuthException;
import com.renmeno.openframe.online.service.exception.NotFoundException;

import org.springframework.http.HttpStatus;
import org.springframework.web.reactive.function.client.ExchangeFilterFunction;
import org.springframework.web.reactive.function.client.WebClientResponseException;

import reactor.core.publisher.Mono;

/**
 * WebClient로 호출한 서버가 에러 상태를 응답하면 해당하는 condition으로 바꾸어 전달한다.
 */
public class WebclientErrorHandle {

    public static ExchangeFilterFunction errorHandlingFilter() {
        return ExchangeFilterFunction.ofResponseProcessor(clientResponse -> {
            // isError is true for both 4xx and 5xx statuses. createException reads the response
            // into a WebClientResponseException, and that exception is then emitted as an error
            // signal instead of a response.
            if (clientResponse.statusCode().isError()) {
                return clientResponse.createException()
                        .flatMap(e -> Mono.error(toCondition(e)));
            }
            return Mono.just(clientResponse);
        });
    }

    private static ConditionException toCondition(WebClientResponseException e) {
        // 401 and 403 are tested before the general 4xx branch so that they become
        // NotAuthException. Any other 4xx, such as 400 or 409, becomes NotFoundException.
        if (e.getStatusCode() == HttpStatus.FORBIDDEN || e.getStatusCode() == HttpStatus.UNAUTHORIZED) {
            return NotAuthException.forbiddenWebRequest(e);
        } else if (e.getStatusCode().is4xxClientError()) {
            return new NotFoundException(e);
        }
        // Only statuses that are errors but not 4xx reach this line, in practice 5xx.
        return new IscInvalidRequestException("remote system의 동작 중 문제 발생", e);
    }
}
