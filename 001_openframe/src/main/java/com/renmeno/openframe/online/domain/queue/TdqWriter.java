/*
 * Stores one serialized item in a transient queue, keyed by application name and queue name.
 */
package com.renmeno.openframe.online.domain.queue;

import com.renmeno.openframe.online.repository.TdqRepository;
import com.renmeno.openframe.online.repository.entity.ApplicationEntity;
import com.renmeno.openframe.online.repository.entity.tdq.Tdq;
import com.renmeno.openframe.online.repository.entity.tdq.TdqPK;
import com.renmeno.openframe.online.service.exception.SystemIdException;

import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Component;

@Component
public class TdqWriter {

    private final TdqRepository tdqRepository;

    public TdqWriter(final TdqRepository tdqRepository) {
        this.tdqRepository = tdqRepository;
    }

    public void write(String applicationName, String queueName, byte[] fromData) {

        // The key's third part is left null when the item is created.
        TdqPK tdqPK = new TdqPK(new ApplicationEntity(applicationName), queueName, null);

        Tdq tdq = new Tdq(tdqPK, fromData);

        try {
            // TODO: REVISION 동기화
            tdqRepository.saveUsingDbTimestamp(tdq);
        } catch (DataAccessException e) {
            // Every DataAccessException from the save, whatever its cause, is reported as
            // failByNoApplicationEntity with the original exception attached.
            throw SystemIdException.failByNoApplicationEntity(applicationName, queueName, e);
        }

    }
}
