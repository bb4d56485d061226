/*
 * Carries a list of SeckillBean items with a start time and an end time stored as longs. Both
 * times start at 0 and the list starts null until set.
 */
package com.sellavan.app.bean.home;

import java.io.Serializable;
import java.util.List;

public class SeckillListBean implements Serializable
{

    private long                end_time;

    private List<SeckillBean>   list;

    private long                start_time;

    public long getEnd_time()
    {
        return end_time;
    }

    /**
     * This accessor pair is named SeckillBeanList, although the field it reads and writes is
     * called list.
     */
    public List<SeckillBean> getSeckillBeanList()
    {
        return list;
    }

    public long getStart_time()
    {
        return start_time;
    }

    public void setEnd_time(long end_time)
    {
        this.end_time = end_time;
    }

    public void setSeckillBeanList(List<SeckillBean> list)
    {
        this.list = list;
    }

    public void setStart_time(long start_time)
    {
        this.start_time = start_time;
    }
}
