/*
 * Converts queue items to and from bytes with standard Java object serialization, turning failures
 * into ItemErrorException.
 */
package com.renmeno.openframe.online.domain.queue;

import com.renmeno.openframe.online.service.exception.ItemErrorException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.springframework.stereotype.Component;

@Component
public class DataProcessor {

    /**
     * Any exception while writing, such as a field that cannot be serialized, becomes
     * ItemErrorException.cannotSerialize.
     */
    public <T extends Serializable> byte[] marshallingQueueData(T from) {

        byte[] serializedMember = null;

        try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
             ObjectOutputStream oos = new ObjectOutputStream(baos);) {

            oos.writeObject(from);
            serializedMember = baos.toByteArray();

        } catch (Exception e) {
            throw ItemErrorException.cannotSerialize();
        }

        return serializedMember;
    }

    public <T extends Serializable> T unmarshallingQueueData(Class<T> intoClass, byte[] into) {

        Object objectMember = null;

        try (ByteArrayInputStream bais = new ByteArrayInputStream(into);
             ObjectInputStream ois = new ObjectInputStream(bais);) {

            objectMember = ois.readObject();

            // Class.cast lets a null object through and throws ClassCastException for a wrong
            // type, which is reported as typeCastError with its cause. Other failures, such as an
            // unknown class or unreadable bytes, become cannotSerialize.
            return intoClass.cast(objectMember);
        } catch (ClassCastException e) {
            throw ItemErrorException.typeCastError(e);
        } catch (Exception e) {
            throw ItemErrorException.cannotSerialize();
        }
    }

    /**
     * Decodes the raw bytes as text with the platform default charset and does no deserialization.
     */
    public String unmarshallingQueueData(byte[] into) {

        // TODO: 테스트 필요. 문자열로 저장하고 문자열로 반환한다면 원래 데이터를 추출하는 방식이 이게 정상작동하는 것으로 예상함.
        return new String(into);
    }
}
