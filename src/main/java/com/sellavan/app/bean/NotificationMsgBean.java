package com.sellavan.app.bean;

import java.io.Serializable;

/**
 * Holds one notification message: option, type, value, content, date and message id, plus an
 * optional user id, local id and read flag. Four chained constructors build it. The six-argument
 * form sets the core fields, the seven-argument form adds userId, the eight-argument form adds id
 * and isRead, and the nine-argument form chains to the eight and then adds userId.
 */
public class NotificationMsgBean implements Serializable {
    /**
     * A local numeric id, separate from the String msgId that comes with the message.
     */
    private int id;
    private int option;
    private int type;
    private String value;
    private String msgContent;
    private String msgDate;
    private String msgId;
    /**
     * 0 by default, so a bean built without isRead counts as unread under a 0 means unread rule.
     * Set it explicitly when loading stored messages.
     */
    private int isRead = 0;
    private String userId;

    /**
     * Leaves every field at its default: ints 0, Strings null.
     */
    public NotificationMsgBean() {
    }

    public int getId() {
        return id;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getOption() {
        return option;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getValue() {
        return value;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The base constructor. id and isRead stay 0 and userId stays null.
     */
    public NotificationMsgBean(int option, int type, String value, String msgContent, String msgDate, String msgId) {
        this.option = option;
        this.type = type;
        this.value = value;
        this.msgContent = msgContent;
        this.msgDate = msgDate;
        this.msgId = msgId;
    }

    /**
     * Same as the six-argument form, with the owner id added.
     */
    public NotificationMsgBean(int option, int type, String value, String msgContent, String msgDate, String msgId, String userId) {
        this(option, type, value, msgContent, msgDate, msgId);
        this.userId = userId;
    }

    /**
     * Used when the local id and read flag are already known. userId stays null.
     */
    public NotificationMsgBean(int id, int option, int type, String value, String msgContent, String msgDate, String msgId, int isRead) {
        this(option, type, value, msgContent, msgDate, msgId);
        this.id = id;
        this.isRead = isRead;
    }

    /**
     * Chains through the eight-argument form, so all nine fields are set. Example: id 5, isRead 1
     * and userId "u1" are all kept.
     */
    public NotificationMsgBean(int id, int option, int type, String value, String msgContent, String msgDate, String msgId, int isRead, String userId) {
        this(id, option, type, value, msgContent, msgDate, msgId, isRead);
        this.userId = userId;
    }
}
