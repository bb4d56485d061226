package com.sellavan.app.bean;

/**
 * Holds what one daily-mission row shows: an id, an icon id, a name, a score and a status. All
 * five are set through the constructor and can be changed with setters. It is neither Serializable
 * nor annotated for Gson, unlike DayMissionBean.
 */
public class DayMissionStyleBean {

    private String missionId;
    /**
     * An int, unlike the String id beside it.
     */
    private int missionIconId;
    private String missionName;
    private int missionScore;
    /**
     * An int code whose meaning is set by the code that reads it.
     */
    private int missionStatus;

    /**
     * The only constructor, so every instance is built with all five values.
     */
    public DayMissionStyleBean(String missionId, int missionIconId, String missionName, int missionScore, int missionStatus) {
        this.missionId = missionId;
        this.missionIconId = missionIconId;
        this.missionName = missionName;
        this.missionScore = missionScore;
        this.missionStatus = missionStatus;
    }

    public int getMissionIconId() {
        return missionIconId;
    }

    public String getMissionId() {
        return missionId;
    }

    public String getMissionName() {
        return missionName;
    }

    public int getMissionScore() {
        return missionScore;
    }

    public int getMissionStatus() {
        return missionStatus;
    }

    public void setMissionIconId(int missionIconId) {
        this.missionIconId = missionIconId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }

    public void setMissionScore(int missionScore) {
        this.missionScore = missionScore;
    }

    public void setMissionStatus(int missionStatus) {
        this.missionStatus = missionStatus;
    }
}
