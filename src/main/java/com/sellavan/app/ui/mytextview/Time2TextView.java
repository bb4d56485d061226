/*
 * Runs a per-second countdown of remaining seconds, formatted by DateUtils.formatDuration, with an
 * optional callback told each new value. It also listens for a broadcast whose action is given to
 * startCountDown, and receiving that broadcast removes the pending tick. The receiver is
 * registered on attach and unregistered on detach. Its filter takes the action stored at attach
 * time, so an action passed to startCountDown later is not registered.
 */
package com.sellavan.app.ui.mytextview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sellavan.app.util.DateUtils;
import com.sellavan.app.util.LogUtil;

public class Time2TextView extends TextView {
	
	private String action;
	private boolean attached;
	
	private boolean running = false;
	private long expireTime = 0;
	// 定时器
	private Handler handler;
	
	private CountDownCallback callback;
	
	public Time2TextView(Context context) {
		this(context, null);
	}
	
	public Time2TextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public Time2TextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(!attached) {
			LogUtil.log("run","onAttachedToWindow = ");
			attached = true;
			IntentFilter filter = new IntentFilter();
			filter.addAction(action);
			getContext().registerReceiver(receiver,filter);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		LogUtil.log("run","onDetachedFromWindow = ");
		if(attached) {
			// The attached flag pairs this with the registration in onAttachedToWindow, so the
			// receiver is unregistered once per registration.
			getContext().unregisterReceiver(receiver);
			attached = false;
			if (handler != null) {
				LogUtil.log("run","onDetachedFromWindow = mHandler ");
				handler.removeCallbacks(ticker);
				handler = null;
			}
		}
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		LogUtil.log("run","run onDraw");
	}
	
	/**
	 * 设置剩余秒数和停止倒计时的广播action，并开始倒计时
	 * @param seconds 剩余秒数
	 * @param action 广播action
	 */
	public void startCountDown(long seconds, String action) {
		LogUtil.log("run","expireTime = " + seconds);
		this.action = action;
		// Zero or negative stops without changing the text and calls no callback here.
		if(seconds <= 0) {
			expireTime = 0;
			running = false;
			if (handler != null) {
				handler.removeCallbacks(ticker);
			}
		} else {
			expireTime = seconds;
			running = true;
			if(handler == null) {
				handler = new Handler(Looper.getMainLooper());
			}
			handler.removeCallbacks(ticker);
			handler.post(ticker);
		}
	}
	
	Runnable ticker = new Runnable() {
		
		public void run() {
			
			if (running) {
				LogUtil.log("run","TimeTV  is live" + expireTime);
				// The value is read, decremented, then shown; starting from 3 the text shows 3, 2,
				// 1, then 00:00:00, and the callback gets 2, 1, 0, 0.
				if (expireTime>= 1) {
					long temp = expireTime;
					expireTime--;
					setText(DateUtils.formatDuration(temp));
					
					if (handler != null) {
						LogUtil.log("run","countdown = mHandler ");
						handler.postDelayed(this, 1000);
					}
				} else {//此时时间已到
					expireTime = 0; // 归0
					setText("00:00:00");//归0
					running = false; // 已结束
				}
				if (callback != null)
					
					callback.onTick(expireTime);
			}
		}
	};
	
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// A matching broadcast only removes the queued tick; running stays true and the text
			// keeps its last value.
			if (intent.getAction().equals(action)) {
				if (handler != null) {
					handler.removeCallbacks(ticker);
				}
			}
		}
	};
	
	/**
	 * 设置接口
	 * @param c 回调
	 */
	public void setTimeCallBack(CountDownCallback c) {
		callback = c;
	}
	
	/**
	 * 设置回调
	 *
	 */
	public interface CountDownCallback {
		void onTick(long timeDiff);
	}
	
}
