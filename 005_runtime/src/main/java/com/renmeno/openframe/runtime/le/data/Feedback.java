/*
 * Static setters, one per feedback-code field, each taking the feedback string as its only
 * argument; the class holds no state.
 */
package com.renmeno.openframe.runtime.le.data;

public class Feedback {
    public static void setSeverity(String feedback){}
    public static void setMsgNo(String feedback){}
    public static void setClassCode(String feedback){}
    public static void setCauseCode(String feedback){}
    public static void setFlagCase(String feedback){}
    public static void setFlagSeverity(String feedback){}
    public static void setFlagControl(String feedback){}
    public static void setFacilityId(String feedback){}
    public static void setISI(String feedback){}
}
