package com.sellavan.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds one daily mission as read from JSON by Gson: its code, name, per-day limit and current
 * count. The SerializedName annotations map the snake_case JSON keys onto camelCase fields.
 */
public class DayMissionBean implements Serializable{

    /**
     * Gson fills this field from the "mission_code" key. Renaming the field is harmless, but
     * changing the annotation breaks parsing.
     */
    @SerializedName("mission_code")
    private String missionCode;

    /**
     * The JSON key is "counts", not the field name, so searches for the key will not find this
     * field.
     */
    @SerializedName("counts")
    private int missionCounts;

    @SerializedName("mission_name")
    private String missionName;

    /**
     * An int, so a missing key leaves it at 0.
     */
    @SerializedName("per_day_count")
    private int perDayCount;

    public String getMissionCode() {
        return missionCode;
    }

    public int getMissionCounts() {
        return missionCounts;
    }

    public String getMissionName() {
        return missionName;
    }

    public int getPerDayCount() {
        return perDayCount;
    }

    public void setMissionCode(String missionCode) {
        this.missionCode = missionCode;
    }

    public void setMissionCounts(int missionCounts) {
        this.missionCounts = missionCounts;
    }

    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }

    public void setPerDayCount(int perDayCount) {
        this.perDayCount = perDayCount;
    }

    /**
     * Prints the fields in a different order from their declarations (perDayCount before
     * missionCounts), which matters if logs are compared by position.
     */
    @Override
    public String toString() {
        return "DayMissionBean{" +
                "missionCode='" + missionCode + '\'' +
                ", missionName='" + missionName + '\'' +
                ", perDayCount=" + perDayCount +
                ", missionCounts=" + missionCounts +
                '}';
    }
}
