/*
 * Holds one reply text and its add time. The constructor fills both, and the setters can replace
 * either later, so an instance stays mutable.
 */
package com.sellavan.app.bean.complain;

import java.io.Serializable;

public class ComplainReplyBean implements Serializable
{
    private long add_time;
    private String reply;

    /**
     * Arguments come reply first, then time, the reverse of the field order.
     */
    public ComplainReplyBean(String reply, long add_time)
    {
        this.reply = reply;
        this.add_time = add_time;
    }

    public long getAdd_time()
    {
        return add_time;
    }

    public String getReply()
    {
        return reply;
    }

    public void setAdd_time(long add_time)
    {
        this.add_time = add_time;
    }

    public void setReply(String reply)
    {
        this.reply = reply;
    }
}
