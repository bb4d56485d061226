/*
 * Carries one suggestion entry: an order_sn, a suggest_code, free content text and an add time,
 * each read and written through a plain getter and setter. There is only the implicit no-argument
 * constructor, so the strings start null and add_time starts at 0 until they are set.
 */
package com.sellavan.app.bean.complain;

import java.io.Serializable;

public class ComplainSuggestBean implements Serializable
{
    private String                 order_sn;
    private String                 suggest_code;
    private String                 content;
    private long                   add_time;

    public long getAdd_time()
    {
        return add_time;
    }

    public String getContent()
    {
        return content;
    }

    public String getOrder_sn()
    {
        return order_sn;
    }

    public String getSuggest_code()
    {
        return suggest_code;
    }

    public void setAdd_time(long add_time)
    {
        this.add_time = add_time;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setOrder_sn(String order_sn)
    {
        this.order_sn = order_sn;
    }

    public void setSuggest_code(String suggest_code)
    {
        this.suggest_code = suggest_code;
    }
}
