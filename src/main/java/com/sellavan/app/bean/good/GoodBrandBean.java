/*
 * Describes one product in a brand listing: identifiers for brand, channel, catalog and product,
 * display fields such as name, figure, cover price and discount, a sell window and supplier
 * details. Every field except is_limited_price is a String, so prices, discounts and sell times
 * arrive and leave as text, and any arithmetic or date handling must parse them first. The class
 * does not implement Serializable.
 */
package com.sellavan.app.bean.good;

public class GoodBrandBean
{
    private String brand_id;
    private String channel_id;
    /**
     * Both price-like values are text, so comparing them as Strings orders "10" before "9".
     */
    private String cover_price;
    private String discount;
    private String figure;
    /**
     * This is an int that defaults to 0 when unset, while the String fields default to null.
     */
    private int is_limited_price;
    private String name;
    private String p_catalog_id;
    private String product_id;
    private String product_type;
    /**
     * The end and start of the sell window are kept as raw strings. Nothing here checks that start
     * comes before end or that either is a valid time.
     */
    private String sell_time_end;
    private String sell_time_start;
    private String supplier_code;
    private String supplier_type;

    public String getBrand_id()
    {
        return brand_id;
    }

    public String getChannel_id()
    {
        return channel_id;
    }

    public String getCover_price()
    {
        return cover_price;
    }

    public String getDiscount()
    {
        return discount;
    }

    public String getFigure()
    {
        return figure;
    }

    public int getIs_limited_price()
    {
        return is_limited_price;
    }

    public String getName()
    {
        return name;
    }

    public String getP_catalog_id()
    {
        return p_catalog_id;
    }

    public String getProduct_id()
    {
        return product_id;
    }

    public String getProduct_type()
    {
        return product_type;
    }

    public String getSell_time_end()
    {
        return sell_time_end;
    }

    public String getSell_time_start()
    {
        return sell_time_start;
    }

    public String getSupplier_code()
    {
        return supplier_code;
    }

    public String getSupplier_type()
    {
        return supplier_type;
    }

    public void setBrand_id(String brand_id)
    {
        this.brand_id = brand_id;
    }

    public void setChannel_id(String channel_id)
    {
        this.channel_id = channel_id;
    }

    public void setCover_price(String cover_price)
    {
        this.cover_price = cover_price;
    }

    public void setDiscount(String discount)
    {
        this.discount = discount;
    }

    public void setFigure(String figure)
    {
        this.figure = figure;
    }

    public void setIs_limited_price(int is_limited_price)
    {
        this.is_limited_price = is_limited_price;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setP_catalog_id(String p_catalog_id)
    {
        this.p_catalog_id = p_catalog_id;
    }

    public void setProduct_id(String product_id)
    {
        this.product_id = product_id;
    }

    public void setProduct_type(String product_type)
    {
        this.product_type = product_type;
    }

    public void setSell_time_end(String sell_time_end)
    {
        this.sell_time_end = sell_time_end;
    }

    public void setSell_time_start(String sell_time_start)
    {
        this.sell_time_start = sell_time_start;
    }

    public void setSupplier_code(String supplier_code)
    {
        this.supplier_code = supplier_code;
    }

    public void setSupplier_type(String supplier_type)
    {
        this.supplier_type = supplier_type;
    }
}
