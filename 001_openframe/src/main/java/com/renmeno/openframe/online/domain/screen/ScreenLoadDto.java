/*
 * Plain carrier for a topic and its screen data, with getters and setters only.
 */
package com.renmeno.openframe.online.domain.screen;

public  class ScreenLoadDto {
    String topic;
    String screenData;

    public String getTopic() {
        return this.topic;
    }

    public String getScreenData() {
        return this.screenData;
    }

    public void setTopic(final String topic) {
        this.topic = topic;
    }

    public void setScreenData(final String screenData) {
        this.screenData = screenData;
    }
}
