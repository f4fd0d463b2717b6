/*
 * Takes the oldest item from an application's transient queue, deleting it as part of the read.
 */
package com.renmeno.openframe.online.domain.queue;

import com.renmeno.openframe.online.repository.ApplicationRepository;
import com.renmeno.openframe.online.repository.TdqRepository;
import com.renmeno.openframe.online.repository.entity.ApplicationEntity;
import com.renmeno.openframe.online.repository.entity.tdq.Tdq;
import com.renmeno.openframe.online.repository.entity.tdq.TdqPK;
import com.renmeno.openframe.online.service.exception.QueueZeroCondition;
import com.renmeno.openframe.online.service.exception.SystemIdException;

import java.util.Optional;

import org.springframework.stereotype.Component;

@Component
public class TdqReader {

    private final ApplicationRepository applicationRepository;
    private final TdqRepository tdqRepository;

    public TdqReader(final ApplicationRepository applicationRepository, final TdqRepository tdqRepository) {
        this.applicationRepository = applicationRepository;
        this.tdqRepository = tdqRepository;
    }

    // TODO: noSuspend 구현
    public byte[] read(String applicationName, String queueName, boolean noSuspend) {

        // Only the application and queue name are set in the key, and the third part stays null.
        TdqPK tdqPK = new TdqPK(new ApplicationEntity(applicationName), queueName, null);

        Tdq tdq = findTdq(tdqPK);

        return tdq.getData();
    }

    /**
     * First confirms that the application exists and throws
     * SystemIdException.failByNoApplicationEntity if it does not. The entity found is discarded,
     * so this check only decides whether the read goes on.
     */
    private Tdq findTdq(TdqPK tdqPK) {

        // TODO: APPLICATION 동기화 처리
        applicationRepository.findByAppName(tdqPK.getApplicationEntity().getAppName()).orElseThrow(
                () -> SystemIdException.failByNoApplicationEntity(tdqPK.getApplicationEntity().getAppName(), tdqPK.getQueueName())
        );

        // Select and delete happen in one repository call. A null result means the queue is empty
        // and is raised as QueueZeroCondition.dataNotFound, so callers never receive null bytes.
        return Optional.ofNullable(tdqRepository.selectAndDeleteOldestData(tdqPK))
                .orElseThrow(() -> QueueZeroCondition.dataNotFound(
                                tdqPK.getApplicationEntity().getAppName(),
                                tdqPK.getQueueName()
                        )
                );
    }
}
