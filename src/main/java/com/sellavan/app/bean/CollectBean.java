package com.sellavan.app.bean;

import com.sellavan.app.bean.product.ProductInfo;

/**
 * A favourite product: the product's base fields.
 */
public class CollectBean extends ProductInfo {
}
