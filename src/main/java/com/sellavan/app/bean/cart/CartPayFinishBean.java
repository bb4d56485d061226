/*
 * Holds a pay way and a pay total as two private strings.
 */
package com.sellavan.app.bean.cart;

import java.io.Serializable;

/**
 * 购物车 账单实体类
 */
public class CartPayFinishBean implements Serializable{
	private String pay_way;
	private String pay_total;
}
