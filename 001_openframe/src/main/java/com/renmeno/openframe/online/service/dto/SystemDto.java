/*
 * Mutable holder for eight per-request fields, filled through setters and read back through
 * getters, with no validation, so any field stays null (or false for immediate) until set. Both
 * notification setters store text, whatever argument type they receive. toString prints every
 * field, quoting the string ones, for logging.
 */
package com.renmeno.openframe.online.service.dto;

public class SystemDto {
    private String application;
    private String serviceId;
    private String pressedKey;
    private String notification;
    private String startCode;
    private String nextTransaction;
    private boolean immediate;
    private String userId;

    @Override
    public String toString() {
        return "SystemDto{" +
                "application='" + application + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", pressedKey='" + pressedKey + '\'' +
                ", notification='" + notification + '\'' +
                ", startCode='" + startCode + '\'' +
                ", nextTransaction='" + nextTransaction + '\'' +
                ", immediate=" + immediate +
                ", userId='" + userId + '\'' +
                '}';
    }

    /**
     * Stores the String.valueOf text of any object. A null argument becomes the string "null"
     * rather than a null field, unlike the plain setters.
     */
    public void setNotification(Object object) {
        this.notification = String.valueOf(object);
    }

    /**
     * Chosen by the compiler for primitive int arguments, so setNotification(7) stores "7". A
     * boxed Integer goes to the Object overload instead and yields the same text.
     */
    public void setNotification(int noti) {
        this.notification = Integer.toString(noti);
    }

    /**
     * Leaves every field at its Java default until the setters are called.
     */
    public SystemDto() {
    }

    public void setApplication(final String application) {
        this.application = application;
    }

    public void setServiceId(final String serviceId) {
        this.serviceId = serviceId;
    }

    public void setPressedKey(final String pressedKey) {
        this.pressedKey = pressedKey;
    }

    public void setStartCode(final String startCode) {
        this.startCode = startCode;
    }

    public void setNextTransaction(final String nextTransaction) {
        this.nextTransaction = nextTransaction;
    }

    public void setImmediate(final boolean immediate) {
        this.immediate = immediate;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public String getApplication() {
        return this.application;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public String getPressedKey() {
        return this.pressedKey;
    }

    public String getNotification() {
        return this.notification;
    }

    public String getStartCode() {
        return this.startCode;
    }

    public String getNextTransaction() {
        return this.nextTransaction;
    }

    public boolean isImmediate() {
        return this.immediate;
    }

    public String getUserId() {
        return this.userId;
    }
}
