/*
 * Reads items from an application's named queue, which is stored as one metadata row plus one row
 * per item. Every public method first goes through findTsqMeta, so an unknown application or queue
 * fails before any item is touched. The sequential read takes the item the repository query picks
 * as next, then refreshes the metadata's access time, calls addLastItemNumber and saves it. The
 * indexed read looks the item up by its composite key and only refreshes the access time.
 * readItemSize answers from the metadata alone.
 */
package com.renmeno.openframe.online.domain.queue;

import com.renmeno.openframe.online.repository.ApplicationRepository;
import com.renmeno.openframe.online.repository.TsqMetaRepository;
import com.renmeno.openframe.online.repository.TsqRepository;
import com.renmeno.openframe.online.repository.entity.tsq.Tsq;
import com.renmeno.openframe.online.repository.entity.tsq.TsqMeta;
import com.renmeno.openframe.online.repository.entity.tsq.TsqMetaPK;
import com.renmeno.openframe.online.repository.entity.tsq.TsqPK;
import com.renmeno.openframe.online.service.exception.ItemErrorException;
import com.renmeno.openframe.online.service.exception.QueueIdErrorException;
import com.renmeno.openframe.online.service.exception.SystemIdException;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class TsqReader {

    private static final Logger log = LoggerFactory.getLogger(TsqReader.class);

    private final ApplicationRepository applicationRepository;
    private final TsqRepository tsqRepository;
    private final TsqMetaRepository tsqMetaRepository;

    /**
     * Sequential read: the metadata is changed and saved after each successful read, so repeated
     * calls depend on that saved state.
     */
    public byte[] read(String applicationName, String queueName) {
        TsqMetaPK tsqMetaPK = new TsqMetaPK(applicationName, queueName);
        TsqMeta tsqMeta = findTsqMeta(tsqMetaPK);

        // The repository returns null rather than an Optional, so it is wrapped here; no next item
        // raises ItemErrorException and leaves the metadata untouched.
        Tsq tsq = Optional.ofNullable(
                tsqRepository.selectNextTsqDataByName(queueName, applicationName))
                .orElseThrow(
                        () -> ItemErrorException.itemNotFound(applicationName, queueName));

        log.debug("READQ TS data: {}, ACC_TIME={}", tsq.getData(), tsqMeta.getAccessTime());

        // The result is reassigned so that addLastItemNumber and save act on the row returned
        // after the access-time update, not on the copy loaded earlier.
        tsqMeta = tsqMetaRepository.updateAccessTimeAndSelect(tsqMeta);
        tsqMeta.addLastItemNumber();
        tsqMetaRepository.save(tsqMeta);

        return tsq.getData();
    }

    /**
     * index is used directly as the item number in TsqPK, for example index 2 reads key (app,
     * queue, 2); reading this way does not call addLastItemNumber.
     */
    public byte[] read(String applicationName, String queueName, int index) {
        TsqMetaPK tsqMetaPK = new TsqMetaPK(applicationName, queueName);
        TsqMeta tsqMeta = findTsqMeta(tsqMetaPK);

        Tsq tsq = tsqRepository
                .findById(new TsqPK(tsqMeta.getTsqMetaPK(), index))
                .orElseThrow(
                    () -> ItemErrorException.itemNotFound(tsqMetaPK.getAppName(),
                        tsqMetaPK.getQueueName()));

        tsqMetaRepository.updateAccessTimeAndSelect(tsqMeta);

        return tsq.getData();
    }

    public int readItemSize(String applicationName, String queueName) {
        TsqMetaPK tsqMetaPK = new TsqMetaPK(applicationName, queueName);
        TsqMeta tsqMeta = findTsqMeta(tsqMetaPK);

        return tsqMeta.getQueueSize();
    }

    /**
     * The application is checked first, so an unknown application gives SystemIdException even
     * when no queue exists; a known application with no metadata gives QueueIdErrorException.
     */
    private TsqMeta findTsqMeta(TsqMetaPK tsqMetaPK) {
        applicationRepository.findByAppName(tsqMetaPK.getAppName()).orElseThrow(
                () -> SystemIdException.failByNoApplicationEntity(tsqMetaPK.getAppName(),
                        tsqMetaPK.getQueueName()));

        return tsqMetaRepository.findById(tsqMetaPK).orElseThrow(
                () -> QueueIdErrorException
                .queueIdNotFound(tsqMetaPK.getAppName(), tsqMetaPK.getQueueName()));
    }

    public TsqReader(
        final ApplicationRepository applicationRepository,
        final TsqRepository tsqRepository,
        final TsqMetaRepository tsqMetaRepository) {
        this.applicationRepository = applicationRepository;
        this.tsqRepository = tsqRepository;
        this.tsqMetaRepository = tsqMetaRepository;
    }
}
