/*
 * An attribute id array for MQImageView, plus index constants giving each attribute's position in
 * it.
 */
package app.resource.ids;

public final class StyleableIds {
	public static final int[] MQImageView;
	public static final int MQImageView_android_src;
	public static final int MQImageView_mq_iv_borderColor;
	public static final int MQImageView_mq_iv_borderWidth;
	public static final int MQImageView_mq_iv_cornerRadius;
	public static final int MQImageView_mq_iv_isCircle;
	public static final int MQImageView_mq_iv_isSquare;

	static {
		MQImageView_android_src = 0;
		MQImageView_mq_iv_borderColor = 1;
		MQImageView_mq_iv_borderWidth = 2;
		MQImageView_mq_iv_cornerRadius = 3;
		MQImageView_mq_iv_isCircle = 4;
		MQImageView_mq_iv_isSquare = 5;
		// Element order must match the index fields. For example,
		// MQImageView[MQImageView_mq_iv_cornerRadius] reads element 3, which is 2130969040.
		MQImageView = new int[]{16843033, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042};
	}
}
