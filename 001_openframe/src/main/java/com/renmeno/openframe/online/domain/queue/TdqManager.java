/*
 * Serializes values for transient queues and deserializes what comes back, scoping every queue
 * name to the application name from PropertyGetter. Reads go through TdqReader, so each read
 * consumes the item it returns.
 */
package com.renmeno.openframe.online.domain.queue;

import com.renmeno.openframe.online.configuration.PropertyGetter;

import java.io.Serializable;

import org.springframework.stereotype.Component;

@Component
public class TdqManager {

    private final TdqWriter tdqWriter;
    private final TdqReader tdqReader;
    private final TdqRemover tdqRemover;
    private final DataProcessor dataProcessor;
    private final PropertyGetter propertyGetter;

    public TdqManager(final TdqWriter tdqWriter, final TdqReader tdqReader, final TdqRemover tdqRemover, final DataProcessor dataProcessor, final PropertyGetter propertyGetter) {
        this.tdqWriter = tdqWriter;
        this.tdqReader = tdqReader;
        this.tdqRemover = tdqRemover;
        this.dataProcessor = dataProcessor;
        this.propertyGetter = propertyGetter;
    }

    public <T extends Serializable> void write(String queueName, T from) {

        byte[] fromData = dataProcessor.marshallingQueueData(from);

        tdqWriter.write(propertyGetter.getAppName(), queueName, fromData);
    }

    public <T extends Serializable> T read(String queueName, Class<T> intoClass, boolean noSuspend) {

        byte[] intoData = tdqReader.read(propertyGetter.getAppName(), queueName, noSuspend);

        // An item stored with another type fails the cast and surfaces as
        // ItemErrorException.typeCastError.
        return dataProcessor.unmarshallingQueueData(intoClass, intoData);
    }

    public String read(String queueName, boolean noSuspend) {

        byte[] intoData = tdqReader.read(propertyGetter.getAppName(), queueName, noSuspend);

        // Expects the item to have been written as a serialized String object, because raw text
        // bytes would fail deserialization.
        return dataProcessor.unmarshallingQueueData(String.class, intoData);
    }

    public void delete(String queueName) {
        tdqRemover.delete(propertyGetter.getAppName(), queueName);
    }

}
