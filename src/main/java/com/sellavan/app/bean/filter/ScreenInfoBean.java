/*
 * Holds the current filter choices for price range, brand, category and parent category, plus hot
 * and discount flags, each as a String. Every id and flag starts at "-1", and the name fields
 * start at the Chinese placeholders for unlimited or all. initData puts all nine fields back to
 * exactly these starting values, so a reset object and a fresh one look alike. The setters store
 * values as given with no checks, and toString lists every field.
 */
package com.sellavan.app.bean.filter;

import java.io.Serializable;

public class ScreenInfoBean implements Serializable
{
    /** 价格区间选中id */
    private String criteriaPriceId         = "-1";

    /** 价格区间名称 */
    private String criteriaPriceName       = "不限";

    /** 品牌选中id */
    private String criteriaBrandId         = "-1";

    /** 品牌名称 */
    private String criteriabrandName       = "全部";

    /** 分类选中id */
    private String criteriaTypeId          = "-1";

    /** 分类名称 */
    private String criteriaTypeName        = "全部";

    /** 上级分类选中id */
    private String criteriaParentTypeId    = "-1";

    /** 是否热门商品 */
    private String is_hot                  = "-1";

    /** 是否有优惠 */
    private String is_get_favourable       = "-1";

    public String getCriteriaBrandId()
    {
        return criteriaBrandId;
    }

    /**
     * The parent category has an id but no name field, so only its id is reset and printed.
     */
    public String getCriteriaParentTypeId()
    {
        return criteriaParentTypeId;
    }

    public String getCriteriaPriceId()
    {
        return criteriaPriceId;
    }

    public String getCriteriaPriceName()
    {
        return criteriaPriceName;
    }

    public String getCriteriaTypeId()
    {
        return criteriaTypeId;
    }

    public String getCriteriaTypeName()
    {
        return criteriaTypeName;
    }

    /**
     * This name keeps the field's lowercase b, unlike getCriteriaBrandId.
     */
    public String getCriteriabrandName()
    {
        return criteriabrandName;
    }

    public String getIs_get_favourable()
    {
        return is_get_favourable;
    }

    public String getIs_hot()
    {
        return is_hot;
    }

    /**
     * Resets each field to its declared initial value. If a default in the field declarations
     * changes, the same value must change here, or a reset object and a new one will disagree.
     */
    public void initData()
    {
        criteriaPriceId = "-1";
        criteriaPriceName = "不限";

        criteriaBrandId = "-1";
        criteriabrandName = "全部";

        criteriaTypeId = "-1";
        criteriaTypeName = "全部";

        criteriaParentTypeId = "-1";

        // The flags use the same "-1" default as the ids rather than a boolean.
        is_hot = "-1";

        is_get_favourable = "-1";
    }

    public void setCriteriaBrandId(String criteriaBrandId)
    {
        this.criteriaBrandId = criteriaBrandId;
    }

    public void setCriteriaParentTypeId(String criteriaParentTypeId)
    {
        this.criteriaParentTypeId = criteriaParentTypeId;
    }

    public void setCriteriaPriceId(String criteriaPriceId)
    {
        this.criteriaPriceId = criteriaPriceId;
    }

    public void setCriteriaPriceName(String criteriaPriceName)
    {
        this.criteriaPriceName = criteriaPriceName;
    }

    public void setCriteriaTypeId(String criteriaTypeId)
    {
        this.criteriaTypeId = criteriaTypeId;
    }

    public void setCriteriaTypeName(String criteriaTypeName)
    {
        this.criteriaTypeName = criteriaTypeName;
    }

    public void setCriteriabrandName(String criteriabrandName)
    {
        this.criteriabrandName = criteriabrandName;
    }

    public void setIs_get_favourable(String is_get_favourable)
    {
        this.is_get_favourable = is_get_favourable;
    }

    public void setIs_hot(String is_hot)
    {
        this.is_hot = is_hot;
    }

    /**
     * Prints all nine fields in declaration order, each value in single quotes. A null value shows
     * as 'null'.
     */
    @Override
    public String toString()
    {
        return "ScreenInfoBean{" + "criteriaPriceId='" + criteriaPriceId + '\'' + ", criteriaPriceName='"
                + criteriaPriceName + '\'' + ", criteriaBrandId='" + criteriaBrandId + '\'' + ", criteriabrandName='"
                + criteriabrandName + '\'' + ", criteriaTypeId='" + criteriaTypeId + '\'' + ", criteriaTypeName='"
                + criteriaTypeName + '\'' + ", criteriaParentTypeId='" + criteriaParentTypeId + '\'' + ", is_hot='"
                + is_hot + '\'' + ", is_get_favourable='" + is_get_favourable + '\'' + '}';
    }
}
