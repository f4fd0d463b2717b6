/*
 * Deletes a whole transient queue for an application after checking that the application exists.
 */
package com.renmeno.openframe.online.domain.queue;

import com.renmeno.openframe.online.repository.ApplicationRepository;
import com.renmeno.openframe.online.repository.TdqRepository;
import com.renmeno.openframe.online.service.exception.SystemIdException;

import org.springframework.stereotype.Component;

@Component
public class TdqRemover {

    private final ApplicationRepository applicationRepository;
    private final TdqRepository tdqRepository;

    public TdqRemover(final ApplicationRepository applicationRepository, final TdqRepository tdqRepository) {
        this.applicationRepository = applicationRepository;
        this.tdqRepository = tdqRepository;
    }

    public void delete(String applicationName, String queueName) {

        // TODO: APPLICATION 동기화 처리
        applicationRepository.findByAppName(applicationName).orElseThrow(
                () -> SystemIdException.failByNoApplicationEntity(applicationName, queueName)
        );

        // Runs only if the lookup above found the application; otherwise SystemIdException is
        // thrown and nothing is deleted.
        tdqRepository.deleteByNameAndAppName(queueName, applicationName);
    }
}
