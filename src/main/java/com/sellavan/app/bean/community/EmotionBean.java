/*
 * Public fields with no accessors; unlike most beans here it is not Serializable.
 */
package com.sellavan.app.bean.community;

public class EmotionBean {

	// 表情id
	public int eId = -1;
	// 表情图标资源
	public String icon = "";
	// 该元素是否被选中
	public boolean isSelected = false;
}
