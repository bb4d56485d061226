/*
 * Detailed product data holder that extends ProductBaseBean, and through it ProductInfo, with
 * supplier, sales, channel, tag, price-text and several int flag fields. Each field has a get/set
 * pair that stores or returns the value unchanged. is_buynow() is the one accessor that derives a
 * value, turning the int flag into a boolean.
 */
package com.sellavan.app.bean.product;

import java.io.Serializable;
import java.util.List;

public class ProductDetailBean extends ProductBaseBean implements Serializable {

    /**
     * assoc_products is a single String rather than a list, so callers must parse any structure
     * inside it.
     */
    private String assoc_products;
    private int channel_id;
    private String detail_url;
    private int is_buynow;
    private int is_fav;
    /**
     * is_limited_price, is_fav and is_buynow are ints that read 0 until set, and only is_buynow
     * has a boolean view.
     */
    private int is_limited_price;
    private int leaving_proportion;
    private String meiqia_ent_id;
    private String meiqia_ent_url;
    /**购物车数量*/
    private int nums;
    private String price_gap_string;
    private int product_type;
    /**是否上下架*/
    private int sale_type;
    private int sell_nums;
    private String sort_order;
    /**
     * supplier_code is an int here, as in ProductCouponBean, while ChangeGoodBean and
     * ProductFullTradeBean keep it as a String.
     */
    private int supplier_code;
    private String supplier_name;
    private int supplier_type;
    /**
     * tag_data holds a list of ProductTagBean, so serializing this object also needs that type and
     * the concrete list to be serializable.
     */
    private List<ProductTagBean> tag_data;
    private String total_price;

    public String getAssoc_products() {
        return assoc_products;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public int getIs_buynow() {
        return is_buynow;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public int getIs_limited_price() {
        return is_limited_price;
    }

    public int getLeaving_proportion() {
        return leaving_proportion;
    }

    public String getMeiqia_ent_id() {
        return meiqia_ent_id;
    }

    public String getMeiqia_ent_url() {
        return meiqia_ent_url;
    }

    public int getNums() {
        return nums;
    }

    public String getPrice_gap_string() {
        return price_gap_string;
    }

    public int getProduct_type() {
        return product_type;
    }

    public int getSale_type() {
        return sale_type;
    }

    public int getSell_nums() {
        return sell_nums;
    }

    public String getSort_order() {
        return sort_order;
    }

    public int getSupplier_code() {
        return supplier_code;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public int getSupplier_type() {
        return supplier_type;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this object's tags.
     */
    public List<ProductTagBean> getTag_data() {
        return tag_data;
    }

    public String getTotal_price() {
        return total_price;
    }

    /**
     * Any nonzero is_buynow counts as true: 1 gives true and 0 gives false, and a value such as 2
     * or -1 also gives true, so this is looser than a check for 1.
     */
    public boolean is_buynow() {
        return is_buynow != 0;
    }

    public void setAssoc_products(String assoc_products) {
        this.assoc_products = assoc_products;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    /**
     * Setting is_buynow also changes what is_buynow() returns, because that method reads this
     * field directly.
     */
    public void setIs_buynow(int is_buynow) {
        this.is_buynow = is_buynow;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public void setIs_limited_price(int is_limited_price) {
        this.is_limited_price = is_limited_price;
    }

    public void setLeaving_proportion(int leaving_proportion) {
        this.leaving_proportion = leaving_proportion;
    }

    public void setMeiqia_ent_id(String meiqia_ent_id) {
        this.meiqia_ent_id = meiqia_ent_id;
    }

    public void setMeiqia_ent_url(String meiqia_ent_url) {
        this.meiqia_ent_url = meiqia_ent_url;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public void setPrice_gap_string(String price_gap_string) {
        this.price_gap_string = price_gap_string;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public void setSale_type(int sale_type) {
        this.sale_type = sale_type;
    }

    public void setSell_nums(int sell_nums) {
        this.sell_nums = sell_nums;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public void setSupplier_code(int supplier_code) {
        this.supplier_code = supplier_code;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public void setSupplier_type(int supplier_type) {
        this.supplier_type = supplier_type;
    }

    public void setTag_data(List<ProductTagBean> tag_data) {
        this.tag_data = tag_data;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
