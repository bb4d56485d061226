/*
 * Adds an origin price, kept as a String, to the fields inherited from ProductInfo.
 */
package com.sellavan.app.bean.home;

import com.sellavan.app.bean.product.ProductInfo;

public class SeckillBean extends ProductInfo
{
    private String origin_price;

    public String getOrigin_price()
    {
        return origin_price;
    }

    public void setOrigin_price(String origin_price)
    {
        this.origin_price = origin_price;
    }
}
