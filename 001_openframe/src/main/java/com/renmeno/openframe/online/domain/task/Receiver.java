/*
 * Holds who should receive a task as a type plus an optional user id, built through the four
 * static factories since the fields are package-private and there is no explicit constructor. Only
 * otherUser sets an id; the other three factories leave receiverId null.
 */
package com.renmeno.openframe.online.domain.task;

/**
 *  @description
 *       작업을 수신할 수신자의 정보를 이 클래스로 정의함
 *       (자신/다른 유저id지정/수신자 없음)
 */
public class Receiver {
    /**
     * yourselfManual produces SET_NEXT_TASK and otherUser produces OTHER, so for those two the
     * factory name and the enum constant differ.
     */
    public enum ReceiverType {
        NONE, YOURSELF_AUTO, SET_NEXT_TASK, OTHER
    }

    ReceiverType receiverType;
    String receiverId;

    public static Receiver yourselfAuto() {
        Receiver receiver = new Receiver();
        receiver.receiverType = ReceiverType.YOURSELF_AUTO;
        receiver.receiverId = null;
        return receiver;
    }

    public static Receiver yourselfManual() {
        Receiver receiver = new Receiver();
        receiver.receiverType = ReceiverType.SET_NEXT_TASK;
        receiver.receiverId = null;
        return receiver;
    }

    public static Receiver otherUser(String userId) {
        Receiver receiver = new Receiver();
        receiver.receiverType = ReceiverType.OTHER;
        receiver.receiverId = userId;
        return receiver;
    }

    public static Receiver none() {
        Receiver receiver = new Receiver();
        receiver.receiverType = ReceiverType.NONE;
        receiver.receiverId = null;
        return receiver;
    }

    public ReceiverType getReceiverType() {
        return receiverType;
    }

    public String getReceiverId() {
        return receiverId;
    }

}
