package com.sellavan.app.ui.mytextview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sellavan.app.util.DateUtils;
import com.sellavan.app.util.LogUtil;

/**
 * The view is its own Runnable, re-posted with postDelayed once a second while alive.
 */
public class TimeTextView extends TextView implements Runnable {
	
	private boolean alive = false;
	private long expireTime = 0 ;
	
	private CountDownCallback callback;
	
	public TimeTextView(Context context) {
		this(context, null);
	}
	
	public TimeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public boolean isAlive() {
		return alive;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		LogUtil.log("run","run onDraw");
	}
	
	public void run() {
		
		if(alive){
			// Starting from 3, the text shows 3, 2, 1, then "00:00:00". The callback gets 3, 2, 1, 0.
			if (expireTime > 0) {
				setText(DateUtils.formatDuration(expireTime));
				this.postDelayed(this, 1000);
			} else {
				expireTime = 0; // 归0
				setText("00:00:00");
				alive = false; // 已结束
			}
			if (callback != null) {
				callback.onTick(expireTime);
			}
			if (alive) {
				expireTime--;
			}
		}
	}
	
	/**
	 * Only a false-to-true change calls run() at once, so setting true twice doesn't start a
	 * second chain. Call setExpireTime first. Setting false stops at the next tick; a tick still
	 * pending when it is set true again is dropped, so one chain runs.
	 */
	public void setAlive(boolean a) {
		LogUtil.log("run","isAlive = " + alive);
		if (alive) {
			alive = a;
		} else {
			alive = a;
			removeCallbacks(this);
			run();
		}
	}
	
	/**
	 * 设置剩余秒数
	 * @param seconds 剩余秒数
	 */
	public void setExpireTime(long seconds) {
		LogUtil.log("run","expireTime = " + seconds);
		expireTime = seconds;
	}
	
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
