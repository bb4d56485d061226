/*
 * Starts a payment request on a new background thread and posts the string the SDK call returns to
 * the caller's Handler, recording a page-start analytics event first; the short overload fixes the
 * message code at 300.
 */
package com.sellavan.app.codec;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.b_2;
import com.sellavan.app.util.LogUtil;
import com.tendcloud.tenddata.TCAgent;

public class AlipayHelper {
	public static void pay(final Activity activity, final String payInfo, final Handler handler) {
		pay(activity, payInfo, handler, 300);
	}

	public static void pay(final Activity activity, final String payInfo, final Handler handler,
			final int what) {
		TCAgent.onPageStart(activity, "pay");
		LogUtil.log("alipayInfo", payInfo);
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// Runs on the new thread; the result reaches the caller only through the Handler,
				// as a message whose what is the given code and whose obj is the returned string.
				b_2 alipay = new b_2(activity);
				String result = alipay.a(payInfo, true);
				Message msg = handler.obtainMessage(what, result);
				handler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		// Each call starts a fresh, unpooled thread; nothing here joins or cancels it.
		payThread.start();
	}
}
