/*
 * Holds one chat line for live-room display: a message text, a sender name and an int type, each
 * with a plain getter and setter and no checks; fields start null or 0.
 */
package com.sellavan.app.bean.live;

/**
 * 直播聊天显示的消息体
 */

public class ChatEntity {
    //消息
    private String context;
    //用户名
    private String grpSendName;
    //类型
    private int type;

    public String getContext() {
        return context;
    }

    public String getGrpSendName() {
        return grpSendName;
    }

    public int getType() {
        return type;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setGrpSendName(String grpSendName) {
        this.grpSendName = grpSendName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
