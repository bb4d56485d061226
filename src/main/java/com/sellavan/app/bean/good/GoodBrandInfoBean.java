/*
 * Groups a brand's shop header with the GoodBrandBean products listed under it. The getters return
 * the stored references, so changes to the returned list show in this object.
 */
package com.sellavan.app.bean.good;

import java.util.List;

public class GoodBrandInfoBean
{

    private GoodBrandTitleBean  shop_info;

    private List<GoodBrandBean> product_list;

    public List<GoodBrandBean> getProduct_list()
    {
        return product_list;
    }

    public GoodBrandTitleBean getShop_info()
    {
        return shop_info;
    }

    public void setProduct_list(List<GoodBrandBean> product_list)
    {
        this.product_list = product_list;
    }

    public void setShop_info(GoodBrandTitleBean shop_info)
    {
        this.shop_info = shop_info;
    }
}
