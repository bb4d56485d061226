/*
 * Shares one Gson instance across the app and wraps its fromJson with the class argument placed
 * first.
 */
package com.sellavan.app.util;

import com.google.gson.Gson;

public class GsonUtil {

	private static Gson gson = new Gson();

	public static Gson getGson() {
		return gson;
	}

	public static <T> T fromJson(Class<T> classOfT, String json) {
		return gson.fromJson(json, classOfT);
	}

}
