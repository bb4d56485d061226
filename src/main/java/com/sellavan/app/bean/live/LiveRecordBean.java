/*
 * Bundles one replay's LiveRecordBase with its play_set list of LiveRecordPlay entries; both are
 * stored and returned as the same references and stay null until set.
 */
package com.sellavan.app.bean.live;

import java.io.Serializable;
import java.util.List;

/**
 * 直播回看bean类
 */

public class LiveRecordBean implements Serializable {
    private LiveRecordBase liveRecordBase;
    private List<LiveRecordPlay> play_set;

    public LiveRecordBase getLiveRecordBase() {
        return liveRecordBase;
    }

    public List<LiveRecordPlay> getPlay_set() {
        return play_set;
    }

    public void setLiveRecordBase(LiveRecordBase liveRecordBase) {
        this.liveRecordBase = liveRecordBase;
    }

    public void setPlay_set(List<LiveRecordPlay> play_set) {
        this.play_set = play_set;
    }

}
