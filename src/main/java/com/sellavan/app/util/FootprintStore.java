/*
 * Keeps a most-recent-first history of up to 20 strings in the private preferences file
 * "footprint", stored as a single value joined by |. addFootprint inserts an item at the front or
 * moves it there, the two getters read the value back as a string or a split array, saveFootprints
 * rewrites the whole history, and clearFootprints wipes the file.
 */
package com.sellavan.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sellavan.app.MyApplication;

/**
 * 浏览足迹设置
 * 
 * 
 */
public class FootprintStore {

	public static void addFootprint(String newitem) {
		if (newitem == null || TextUtils.isEmpty(newitem)) {
			return;
		}
		SharedPreferences sharePref = MyApplication.getInstance().getSharedPreferences("footprint", Context.MODE_PRIVATE);

		String oldItems = sharePref.getString("key_footprint", null);

		// Example: with "a|b|c" stored, adding "b" gives "b|a|c"; the new item is written first
		// and its older copies are skipped, so it appears only once.
		if (oldItems != null && !TextUtils.isEmpty(oldItems)) {
			// 否则向前累加
			String[] oldItemsArr = oldItems.split("\\|");
			StringBuilder sb = new StringBuilder();

			// Starts at 1 because the new item is already counted, so at most 19 older items
			// follow it.
			int size = 1;
			sb.append(newitem);
			for (int i = 0; i < oldItemsArr.length; i++) {
				if (newitem.equals(oldItemsArr[i]))
					continue;

				// 只保存20条
				if (size >= 20) {
					break;
				}

				sb.append("|").append(oldItemsArr[i]);
				size++;
			}
			newitem = sb.toString();
		}

		SharedPreferences.Editor editor = sharePref.edit();
		editor.putString("key_footprint", newitem);
		editor.apply();
	}

	public static String getFootprints() {
		SharedPreferences sharedPref = MyApplication.getInstance().getSharedPreferences("footprint", Context.MODE_PRIVATE);
		return sharedPref.getString("key_footprint", null);
	}

	/**
	 * Returns null when nothing is stored; an item that itself contains | comes back as two items.
	 */
	public static String[] getFootprintArray() {
		SharedPreferences sharedPref = MyApplication.getInstance().getSharedPreferences("footprint", Context.MODE_PRIVATE);
		String foot = sharedPref.getString("key_footprint", null);
		if (foot == null) {
			return null;
		}
		return foot.split("\\|");
	}

	public static boolean saveFootprints(String[] newItems) {
		try {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; newItems != null && i < newItems.length; i++) {
				if ("-1".equals(newItems[i])) {
					continue;
				}
				sb.append(newItems[i]);
				if (i != newItems.length - 1) {
					sb.append("|");
				}
			}

			SharedPreferences sharedPref = MyApplication.getInstance().getSharedPreferences("footprint", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			// An empty array, or one whose items are all "-1", clears every key in the file
			// instead of storing an empty value.
			if (TextUtils.isEmpty(sb)) {
				editor.clear();
			} else {
				editor.putString("key_footprint", sb.toString());
			}
			editor.apply();

			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void clearFootprints() {
		SharedPreferences sharedPref = MyApplication.getInstance().getSharedPreferences("footprint", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		// clear removes all keys of this preferences file, not only key_footprint.
		editor.clear();
		editor.apply();
	}

}
