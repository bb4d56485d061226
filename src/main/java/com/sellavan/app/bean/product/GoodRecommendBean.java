/*
 * Serializable holder of one private product id string, with no accessors.
 */
package com.sellavan.app.bean.product;

import java.io.Serializable;

public class GoodRecommendBean implements Serializable {
    /**搭配商品*/
    private String product_id;
}
