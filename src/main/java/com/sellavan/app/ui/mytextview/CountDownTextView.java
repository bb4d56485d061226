/*
 * Shows a per-second countdown of remaining seconds, formatted by DateUtils.formatDuration, and
 * reports each value to an optional callback. setExpireTime starts or restarts a ticker on a
 * main-looper Handler that reposts itself every 1000 ms while time remains; a value of 0 or less
 * stops it and reports that value at once. Detaching from the window or calling release removes
 * pending ticks and drops the Handler, and a later setExpireTime creates a new one.
 */
package com.sellavan.app.ui.mytextview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sellavan.app.util.DateUtils;
import com.sellavan.app.util.LogUtil;

public class CountDownTextView extends TextView {
    private boolean attached;
    /**
     * The ticker checks this at each tick, so clearing it ends the chain even with a post still
     * queued.
     */
    private boolean running = false;
    private long expireTime = 0;
    // 定时器
    private Handler handler;
    private CountDownCallback callback;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag lets detach cleanup run only after a matching attach.
        if (!attached) {
            LogUtil.log("run", "onAttachedToWindow = ");
            attached = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.log("CountDownTextView", "run onDraw");
        if (attached) {
            attached = false;
            if (handler != null) {
                LogUtil.log("CountDownTextView", "run onDraw");
                handler.removeCallbacks(ticker);
                handler = null;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.log("CountDownTextView", "run onDraw");
    }

    /**
     * 设置剩余秒数并开始倒计时
     *
     * @param seconds 剩余秒数
     */
    public void setExpireTime(long seconds) {
        LogUtil.log("run", "expireTime = " + seconds);
        // Zero or negative stops the countdown without changing the text, and the callback
        // receives the seconds as passed, so -5 reaches onTick as -5.
        if (seconds <= 0) {
            this.expireTime = 0;
            running = false;
            if (handler != null) {
                handler.removeCallbacks(ticker);
            }

            if (callback != null) {
                callback.onTick(seconds);
            }
        } else {
            this.expireTime = seconds;
            running = true;
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // Removing before posting keeps a single tick chain, so calling again while running
            // restarts at once from the new value.
            handler.removeCallbacks(ticker);
            handler.post(ticker);
        }
    }

    /**
     * 定时
     */
    Runnable ticker = new Runnable() {

        @Override
        public void run() {

            if (running) {
                // The current value is shown and passed to the callback, then decremented. Starting
                // from 3 the text shows 3, 2, 1. The fourth tick sets 0 and stops without changing
                // the text. The callback gets 3, 2, 1, 0.
                if (expireTime > 0) {
                    LogUtil.log("CountDownTextView", "run expireTime =" + expireTime);
                    setText(DateUtils.formatDuration(expireTime));
                    // Lets the chain end without reposting once release or detach has dropped the
                    // Handler.
                    if (handler != null) {
                        handler.postDelayed(this, 1000);
                    }
                } else {// 此时时间已到
                    LogUtil.log("CountDownTextView", "run expireTime= 0");
                    expireTime = 0; // 归0
                    running = false; // 已结束
                }
                if (callback != null) {
                    callback.onTick(expireTime);
                }
                if (running) {
                    expireTime--;
                }
            }
        }
    };

    /**
     * 设置接口
     *
     * @param c 回调
     */
    public void setTimeCallBack(CountDownCallback c) {
        callback = c;
    }

    /**
     * 设置回调
     */
    public interface CountDownCallback {
        void onTick(long timeDiff);
    }

    /**
     * Unlike setExpireTime with 0, this leaves running true and calls no callback; a later
     * setExpireTime still works because it creates a new Handler.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacks(ticker);
            handler = null;
        }
    }
}
