/*
 * Integer style ids, numbered one apart in name order from 2131820769 for MQAutoMatch to
 * 2131820803 for MQWrapWrap_Vertical.
 */
package app.resource.ids;

public final class StyleIds {
	/**
	 * Fields given a value at declaration are compile-time constants, so Java copies the value
	 * into each class that uses them, and a changed value reaches those callers only once they are
	 * recompiled.
	 */
	public static final int MQAutoMatch = 2131820769;
	public static final int MQAutoMatch_Horizontal = 2131820770;
	public static final int MQAutoMatch_Vertical = 2131820771;
	public static final int MQAutoWrap = 2131820772;
	public static final int MQAutoWrap_Horizontal = 2131820773;
	public static final int MQAutoWrap_Vertical = 2131820774;
	public static final int MQClickableItem = 2131820775;
	public static final int MQClickableItem_Bottom = 2131820776;
	public static final int MQClickableItem_Center = 2131820777;
	public static final int MQClickableItem_Top = 2131820778;
	/**
	 * Unlike its neighbours, this field gets its value in the static block, so callers read it
	 * from this class at run time and it cannot be a switch case label.
	 */
	public static final int MQDialog;
	public static final int MQFormDeleteIv = 2131820780;
	public static final int MQFormEditText = 2131820781;
	public static final int MQFormImageSiv = 2131820782;
	public static final int MQHLine = 2131820783;
	public static final int MQMatchAuto = 2131820784;
	public static final int MQMatchAuto_Horizontal = 2131820785;
	public static final int MQMatchAuto_Vertical = 2131820786;
	public static final int MQMatchMatch = 2131820787;
	public static final int MQMatchMatch_Horizontal = 2131820788;
	public static final int MQMatchMatch_Vertical = 2131820789;
	public static final int MQMatchWrap = 2131820790;
	public static final int MQMatchWrap_Horizontal = 2131820791;
	public static final int MQMatchWrap_Vertical = 2131820792;
	public static final int MQTheme = 2131820793;
	public static final int MQVLine = 2131820794;
	public static final int MQWrapAuto = 2131820795;
	public static final int MQWrapAuto_Horizontal = 2131820796;
	public static final int MQWrapAuto_Vertical = 2131820797;
	public static final int MQWrapMatch = 2131820798;
	public static final int MQWrapMatch_Horizontal = 2131820799;
	public static final int MQWrapMatch_Vertical = 2131820800;
	public static final int MQWrapWrap = 2131820801;
	public static final int MQWrapWrap_Horizontal = 2131820802;
	public static final int MQWrapWrap_Vertical = 2131820803;

	static {
		// 2131820779 keeps the run unbroken between MQClickableItem_Top and MQFormDeleteIv.
		MQDialog = 2131820779;
	}
}
