/*
 * Holds one chat entry with userId, userMsg, robotMsg, an int sendType and mp3Url. Its only
 * constructor takes all five values, so every instance starts fully set, and it is not
 * Serializable.
 */
package com.sellavan.app.bean.community;

public class RobotLetterBean  {

    private String mp3Url;
    private String robotMsg;
    private int sendType;
    private String userId;
    private String userMsg;

    /**
     * Argument order is userId, robotMsg, userMsg, sendType, mp3Url, unlike the field order;
     * robotMsg and userMsg are both strings, so swapping them still compiles.
     */
    public RobotLetterBean(String userId, String robotMsg, String userMsg, int sendType,String mp3Url) {
        this.userId = userId;
        this.robotMsg = robotMsg;
        this.userMsg = userMsg;
        this.sendType = sendType;
        this.mp3Url = mp3Url;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public String getRobotMsg() {
        return robotMsg;
    }

    public int getSendType() {
        return sendType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserMsg() {
        return userMsg;
    }


    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }

    public void setRobotMsg(String robotMsg) {
        this.robotMsg = robotMsg;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserMsg(String userMsg) {
        this.userMsg = userMsg;
    }
}
