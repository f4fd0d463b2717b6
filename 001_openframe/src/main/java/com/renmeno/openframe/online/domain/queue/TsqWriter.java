/*
 * Writes items to an application's named queue. Both write methods look up the metadata, throwing
 * only when the application is unknown. A missing queue is created by createInitialTsq with its
 * first item. For an existing queue, the append path adds the item at queue size + 1. The indexed
 * path either overwrites an existing item or appends at exactly size + 1. Each method returns the
 * queue size from the metadata it last held.
 */
package com.renmeno.openframe.online.domain.queue;

import com.renmeno.openframe.online.repository.ApplicationRepository;
import com.renmeno.openframe.online.repository.TsqMetaRepository;
import com.renmeno.openframe.online.repository.TsqRepository;
import com.renmeno.openframe.online.repository.entity.ApplicationEntity;
import com.renmeno.openframe.online.repository.entity.tsq.Tsq;
import com.renmeno.openframe.online.repository.entity.tsq.TsqMeta;
import com.renmeno.openframe.online.repository.entity.tsq.TsqMetaPK;
import com.renmeno.openframe.online.repository.entity.tsq.TsqPK;
import com.renmeno.openframe.online.service.exception.ItemErrorException;
import com.renmeno.openframe.online.service.exception.SystemIdException;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class TsqWriter {

    private static final Logger log = LoggerFactory.getLogger(TsqWriter.class);

    private final ApplicationRepository applicationRepository;
    private final TsqRepository tsqRepository;
    private final TsqMetaRepository tsqMetaRepository;

    /**
     * Appends fromData. An existing queue goes through saveToRepository and a missing queue is
     * created with this as its first item.
     */
    public int write(String applicationName, String name, byte[] fromData) {
        TsqMetaPK tsqMetaPK = new TsqMetaPK(applicationName, name);
        Optional<TsqMeta> tsqMetaById = findTsqMeta(tsqMetaPK);

        TsqMeta tsqMeta;

        if (tsqMetaById.isPresent()) {
            tsqMeta = tsqMetaById.get();

            tsqMeta = saveToRepository(tsqMeta, fromData);
        }
        else {
            tsqMeta = createInitialTsq(applicationName, fromData, tsqMetaPK);
        }

        return tsqMeta.getQueueSize();
    }

    /**
     * The item number is computed from the refreshed metadata. A queue size of 3 gives item key 4,
     * and addQueueSize then counts it before both rows are saved.
     */
    private TsqMeta saveToRepository(TsqMeta tsqMeta, byte[] fromData) {
        tsqMeta = tsqMetaRepository.updateAccessTimeAndSelect(tsqMeta);

        Integer itemSize = tsqMeta.getQueueSize();

        TsqPK tsqPK = new TsqPK(tsqMeta.getTsqMetaPK(), itemSize + 1);

        log.debug("WRITEQ TS data: {}, ACC_TIME: {}", fromData, tsqMeta.getAccessTime());

        tsqMeta.addQueueSize();
        tsqMetaRepository.save(tsqMeta);

        Tsq tsq = new Tsq(tsqPK, tsqMeta, fromData);
        tsqRepository.save(tsq);
        return tsqMeta;
    }

    /**
     * Indexed write. If the index exists, its data is replaced and the size stays the same. If the
     * index is missing, it is accepted only as the next slot: with size 3, index 4 appends and 5
     * throws itemNotFound. A queue that does not exist yet accepts only index 1.
     */
    public int write(String applicationName, String name, byte[] fromData, int index) {
        TsqMetaPK tsqMetaPK = new TsqMetaPK(applicationName, name);
        Optional<TsqMeta> tsqMetaById = findTsqMeta(tsqMetaPK);

        TsqMeta tsqMeta;

        if (tsqMetaById.isPresent()) {
            tsqMeta = tsqMetaById.get();
            tsqMeta.updateAccessTime();

            TsqPK tsqPK = new TsqPK(tsqMeta.getTsqMetaPK(), index);
            Optional<Tsq> tsqEntityByIndex = tsqRepository.findById(tsqPK);

            Tsq tsq;
            if (tsqEntityByIndex.isPresent()) {
                tsq = tsqEntityByIndex.get();
                tsq.exchangeData(fromData);
            }
            else {
                if (index != tsqMeta.getQueueSize() + 1) {
                    throw ItemErrorException.itemNotFound(applicationName, name);
                }
                // The size is counted before the item is built, so the returned size includes the
                // new item.
                tsqMeta.addQueueSize();
                tsq = new Tsq(tsqPK, tsqMeta, fromData);
            }

            // The same save covers both cases: the replaced item and the new one.
            tsqRepository.save(tsq);
        }
        else {
            // A queue that does not exist can only be started at item 1; any other index raises
            // invalidItemNumber and creates nothing.
            if (index != 1) {
                throw ItemErrorException.invalidItemNumber(index);
            }

            tsqMeta = createInitialTsq(applicationName, fromData, tsqMetaPK);
        }

        return tsqMeta.getQueueSize();
    }

    /**
     * The item key uses the queue size from the metadata returned by createInitialMetaAndSelect,
     * so the first item's number is whatever initial size that call stores.
     */
    private TsqMeta createInitialTsq(String applicationName, byte[] fromData,
        TsqMetaPK tsqMetaPK) {
        TsqMeta tsqMeta = new TsqMeta(tsqMetaPK, new ApplicationEntity(applicationName), "");
        tsqMeta = tsqMetaRepository.createInitialMetaAndSelect(tsqMeta);

        log.debug("WRITEQ TS data: {}, ACC_TIME: {}", fromData, tsqMeta.getAccessTime());

        TsqPK tsqPK = new TsqPK(tsqMetaPK, tsqMeta.getQueueSize());
        Tsq tsq = new Tsq(tsqPK, tsqMeta, fromData);
        tsqRepository.save(tsq);
        return tsqMeta;
    }

    /**
     * Unlike the reader, this returns an Optional so callers can create a missing queue, but an
     * unknown application still throws SystemIdException.
     */
    private Optional<TsqMeta> findTsqMeta(TsqMetaPK tsqMetaPK) {
        applicationRepository.findByAppName(tsqMetaPK.getAppName()).orElseThrow(
                () -> SystemIdException.failByNoApplicationEntity(tsqMetaPK.getAppName(),
                        tsqMetaPK.getQueueName()));

        return tsqMetaRepository.findById(tsqMetaPK);
    }

    public TsqWriter(
        final ApplicationRepository applicationRepository,
        final TsqRepository tsqRepository,
        final TsqMetaRepository tsqMetaRepository) {
        this.applicationRepository = applicationRepository;
        this.tsqRepository = tsqRepository;
        this.tsqMetaRepository = tsqMetaRepository;
    }
}
