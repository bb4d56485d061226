/*
 * Pairs a screen value with its screen type and tracks a selected flag that starts false on every
 * new instance. The constructor leaves out only the flag, and the setters can change all three
 * values.
 */
package com.sellavan.app.bean.filter;

import java.io.Serializable;

public class ScreenBean implements Serializable
{
    private String  screenValue;
    private String  screenType;
    private Boolean isSelect = false;    // 是否被选中

    public ScreenBean(String screenValue, String screenType)
    {
        this.screenValue = screenValue;
        this.screenType = screenType;
    }

    public Boolean getIsSelect()
    {
        return isSelect;
    }

    public String getScreenType()
    {
        return screenType;
    }

    public String getScreenValue()
    {
        return screenValue;
    }

    /**
     * Accepts null because the flag is a boxed Boolean.
     */
    public void setIsSelect(Boolean isSelect)
    {
        this.isSelect = isSelect;
    }

    public void setScreenType(String screenType)
    {
        this.screenType = screenType;
    }

    public void setScreenValue(String screenValue)
    {
        this.screenValue = screenValue;
    }

}
