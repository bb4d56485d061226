/*
 * Runs a once-per-second countdown on a background thread. Each tick it posts message 201 to the
 * handler with the remaining time formatted by DateUtils. It posts 202 when the count runs out,
 * when it started at zero, or when the thread is interrupted. The seconds field is read and
 * decremented inside a block synchronized on the thread object. setRemainingSeconds uses the same
 * lock, so another thread can extend or zero the count mid-run.
 */
package com.sellavan.app.util.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sellavan.app.util.DateUtils;
import com.sellavan.app.util.LogUtil;
import com.tendcloud.tenddata.TCAgent;

/**
 * 倒计时线程
 */
public class CountdownThread extends Thread {
    private Handler handler;

    // 秒数
    private volatile long remainingSeconds;
    private Context context;

    public CountdownThread(Context context, long remainingSeconds, Handler handler) {
        this.remainingSeconds = remainingSeconds;
        this.context = context;
        this.handler = handler;
    }

    /**
     * Setting 0 ends the loop at the next pass, which then posts 202.
     */
    public synchronized void setRemainingSeconds(long remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }

    @Override
    public void run() {
        LogUtil.log("Y_Cart", "开始");
        if (remainingSeconds == 0) {
            LogUtil.log("Y_Cart", "结束倒计时子线程");
            if (handler != null) {
                // 202: 倒计时结束
                handler.sendEmptyMessage(202);
            }
            return;
        }

        // This local shadows the field, and it starts at 1 only so the loop is entered. It is
        // overwritten on the first pass with the value that was shown.
        long remainingSeconds = 1;
        try {
            while (remainingSeconds > 0) {
                synchronized (this) {
                    // Worked example for a field of 3: the passes show 3, 2 and 1, leaving the
                    // field at 0. After one more second this branch sets -10 and the loop exits.
                    if (this.remainingSeconds == 0) {
                        LogUtil.log("Y_Cart", "结束倒计时子线程");
                        // -10 表示剩余秒数已被置零，退出循环
                        remainingSeconds = -10;
                        continue;
                    }
                    LogUtil.log("Y_Cart", "倒计时开始计时");
                    // 倒计时计算
                    remainingSeconds = this.remainingSeconds;
                    this.remainingSeconds = remainingSeconds - 1;
                }
                // 201: 倒计时刷新
                Message msg = handler.obtainMessage(201, DateUtils.formatDuration(remainingSeconds));
                handler.sendMessage(msg);
                Thread.sleep(1000);
            }
            // Only the zeroed-field path sets -10, so 202 goes out here only then. A negative
            // starting value posts one 201 and ends without 202.
            if ((remainingSeconds <= 0) && remainingSeconds == -10) {
                LogUtil.log("Y_Cart", "倒计时计时结束");
                this.remainingSeconds = 0;
                handler.sendEmptyMessage(202);
            }
            LogUtil.log("Y_Cart", "跳出循环，子线程结束");
        } catch (InterruptedException e) {
            TCAgent.onError(context, e);
            e.printStackTrace();
            this.remainingSeconds = 0;
            if (handler != null) {
                handler.sendEmptyMessage(202);
            }
        }
    }
}
