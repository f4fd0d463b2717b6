/*
 * Deletes a whole queue, both its item rows and its metadata row, once the application exists. An
 * unknown application raises SystemIdException before anything is deleted, while a queue that does
 * not exist raises nothing here.
 */
package com.renmeno.openframe.online.domain.queue;

import com.renmeno.openframe.online.repository.ApplicationRepository;
import com.renmeno.openframe.online.repository.TsqMetaRepository;
import com.renmeno.openframe.online.repository.TsqRepository;
import com.renmeno.openframe.online.service.exception.SystemIdException;

import org.springframework.stereotype.Component;

@Component
public class TsqRemover {

    private final ApplicationRepository applicationRepository;
    private final TsqRepository tsqRepository;
    private final TsqMetaRepository tsqMetaRepository;

    public void delete(String applicationName, String queueName) {
        applicationRepository.findByAppName(applicationName)
        .orElseThrow(
                () -> SystemIdException.failByNoApplicationEntity(applicationName, queueName));

        // Items are removed before the metadata, since each Tsq is built holding a reference to
        // its TsqMeta.
        tsqRepository.deleteByNameAndAppName(queueName, applicationName);
        tsqMetaRepository.deleteByNameAndAppName(queueName, applicationName);
    }

    public TsqRemover(
        final ApplicationRepository applicationRepository,
        final TsqRepository tsqRepository,
        final TsqMetaRepository tsqMetaRepository) {
        this.applicationRepository = applicationRepository;
        this.tsqRepository = tsqRepository;
        this.tsqMetaRepository = tsqMetaRepository;
    }
}
