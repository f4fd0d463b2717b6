/*
 * Flattens a TaskDto and a Receiver into one mutable holder that the invokers pass to an invoke
 * strategy or a scheduler. The constructor copies the DTO fields first and then the receiver's id
 * and type. Lombok generates the getters and setters used here.
 */
package com.renmeno.openframe.online.domain.task;

import com.renmeno.openframe.online.domain.context.storage.SystemDtoAccessable;
import com.renmeno.openframe.online.service.dto.taskdto.Data;
import com.renmeno.openframe.online.service.dto.taskdto.TaskDto;

import lombok.Getter;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

/**
 *  @description
 *       TaskDto와 수신자 정보로부터 작업 실행/스케줄 등록에 필요한 정보를 담는다.
 *       (transactionId, reqId, systemId, 입력 DTO, session, 수신자 id/type)
 */
@Slf4j
@Getter
@Setter
public class TaskInfo {
    private String reqId;
    private String receiverId; 
    private String transactionId;
    private String sysId;
    /**
     * Also left null when the TaskDto carries no Data, because setData then returns early.
     * DefaultTaskInvoker.setNextTask rejects any non-null value.
     */
    private SystemDtoAccessable inputDto;  // null이면 DTO없다는 소리
    private Object sessionData;
    private Receiver.ReceiverType receiverType;

    public TaskInfo(TaskDto taskDto, Receiver receiver) {
        this.setJob(taskDto);
        this.setReceiverId(receiver.getReceiverId());
        this.setReceiverType(receiver.getReceiverType());
    }

    private void setJob(TaskDto taskDto) {
        // The DTO's destination is stored as the transactionId.
        this.setTransactionId(taskDto.getDestination());
        this.setData(taskDto.getData());
        this.setReqId(taskDto.getReqId());
        this.setSysId(taskDto.getSystemId());
    }
    
    private void setData(Data data) {
        // With null data, both inputDto and sessionData stay null, while setJob still sets reqId
        // and sysId.
        if(data == null)
            return;
        this.setInputDto(data.getDto());
        this.setSessionData(data.getSession());
    }

    @Override
    public String toString() {
        return "TaskInfo{reqId='" + reqId + '\'' + ", receiverId='" + receiverId + '\''
                + ", transactionId='" + transactionId + '\'' + ", sysId='" + sysId + '\''
                + ", inputDto=" + inputDto + ", sessionData=" + sessionData
                + ", receiverType=" + receiverType + '}';
    }
}
