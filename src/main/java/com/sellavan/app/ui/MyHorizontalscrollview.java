/*
 * HorizontalScrollView that turns touch events into IDLE, TOUCH_SCROLL and FLING reports. While
 * dragging it reports TOUCH_SCROLL and cancels any pending check. On lift or cancel it posts a
 * runnable that compares scrollX with the last sample, reporting FLING and re-posting every 50 ms
 * while the offset changes, and IDLE once it holds. Without setHandler, no check is ever posted,
 * so FLING and IDLE are never reported.
 */
package com.sellavan.app.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports scroll state changes. After the finger lifts, the handler
 * polls the offset every 50 ms until it stops changing, then reports IDLE.
 */
public class MyHorizontalscrollview extends HorizontalScrollView {

    public enum ScrollState {
        IDLE, TOUCH_SCROLL, FLING
    }

    public interface OnScrollStateChangedListener {
        void onScrollStateChanged(ScrollState whichState);
    }

    private static final int CHECK_DELAY = 50;

    private Handler handler;
    private OnScrollStateChangedListener listener;
    /**
     * Sample from the previous check; the sentinel -1 makes the first check after a lift count as
     * a change.
     */
    private int lastScrollX = -1;

    private final Runnable scrollChecker = new Runnable() {
        @Override
        public void run() {
            // Two equal samples 50 ms apart mean the scroll has settled. The runnable then stops
            // re-posting itself.
            if (getScrollX() == lastScrollX) {
                notifyState(ScrollState.IDLE);
                return;
            }
            lastScrollX = getScrollX();
            notifyState(ScrollState.FLING);
            handler.postDelayed(this, CHECK_DELAY);
        }
    };

    public MyHorizontalscrollview(Context context) {
        super(context);
    }

    public MyHorizontalscrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (handler != null) {
                    // Removes a check left over from an earlier lift, so a new drag does not get
                    // IDLE or FLING reports in the middle of the gesture.
                    handler.removeCallbacks(scrollChecker);
                }
                notifyState(ScrollState.TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (handler != null) {
                    // With a non-negative scrollX, the first check differs from -1. A lift at
                    // offset 120 with no motion therefore reports FLING once and then IDLE 50 ms
                    // later.
                    lastScrollX = -1;
                    handler.post(scrollChecker);
                }
                break;
        }
        // The state reports never consume the event; actual scrolling stays with the parent class.
        return super.onTouchEvent(ev);
    }

    private void notifyState(ScrollState state) {
        if (listener != null) {
            listener.onScrollStateChanged(state);
        }
    }
}
