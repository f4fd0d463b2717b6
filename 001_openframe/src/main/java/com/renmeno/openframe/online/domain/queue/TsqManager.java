/*
 * Serializes values into temporary queues and reads them back as TsqDto, scoping every queue name
 * to the application name from PropertyGetter. Writes return the int reported by TsqWriter. Reads
 * deserialize the item and then ask TsqReader for the queue's item count, packing both into the
 * DTO.
 */
package com.renmeno.openframe.online.domain.queue;

import com.renmeno.openframe.online.configuration.PropertyGetter;
import com.renmeno.openframe.online.service.dto.queue.TsqDto;

import java.io.Serializable;

import org.springframework.stereotype.Component;

@Component
public class TsqManager {

    private final TsqWriter tsqWriter;
    private final TsqReader tsqReader;
    private final TsqRemover tsqRemover;
    private final DataProcessor dataProcessor;
    private final PropertyGetter propertyGetter;

    public TsqManager(final TsqWriter tsqWriter, final TsqReader tsqReader, final TsqRemover tsqRemover, final DataProcessor dataProcessor, final PropertyGetter propertyGetter) {
        this.tsqWriter = tsqWriter;
        this.tsqReader = tsqReader;
        this.tsqRemover = tsqRemover;
        this.dataProcessor = dataProcessor;
        this.propertyGetter = propertyGetter;
    }

    public <T extends Serializable> int write(String queueName, T from, boolean noSuspend) {

        byte[] fromData = dataProcessor.marshallingQueueData(from);

        // Returns whatever int TsqWriter reports for this write.
        return tsqWriter.write(propertyGetter.getAppName(), queueName, fromData);
    }

    // index 에 해당하는 곳에 데이터를 기록
    public <T extends Serializable> int write(String queueName, T from, int index, boolean noSuspend) {

        byte[] fromData = dataProcessor.marshallingQueueData(from);

        // Same as the write above except that the target index is passed on to TsqWriter.
        return tsqWriter.write(propertyGetter.getAppName(), queueName, fromData, index);
    }

    public <T extends Serializable> TsqDto<T> read(String queueName, Class<T> intoClass) {

        byte[] intoData = tsqReader.read(propertyGetter.getAppName(), queueName);

        return makeTsqDto(queueName, intoClass, intoData);
    }

    public <T extends Serializable> TsqDto<T> read(String queueName, Class<T> intoClass, int index) {

        byte[] intoData = tsqReader.read(propertyGetter.getAppName(), queueName, index);

        return makeTsqDto(queueName, intoClass, intoData);
    }

    /**
     * Deserializes first, so a type mismatch throws before the item count is queried. The count
     * comes from a separate reader call made after the item is read.
     */
    private <T extends Serializable> TsqDto<T> makeTsqDto(String queueName, Class<T> intoClass, byte[] intoData) {
        T castedIntoData = dataProcessor.unmarshallingQueueData(intoClass, intoData);

        int numItems = tsqReader.readItemSize(propertyGetter.getAppName(), queueName);
        return new TsqDto<>(numItems, castedIntoData);
    }

    /**
     * Removes the queue through TsqRemover under the current application name.
     */
    public void delete(String queueName) {
        tsqRemover.delete(propertyGetter.getAppName(), queueName);
    }
}
