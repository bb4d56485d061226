/*
 * Sets text through setMeasureText and registers a one-shot global layout listener that removes
 * itself on the first layout pass and does nothing else.
 */
package com.sellavan.app.ui.mytextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * TextView的改进
 */
public class DynamicLineTextView extends TextView {

    public DynamicLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMeasureText(String text) {
        setText(text);

        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeGlobalOnLayoutListener is the older name of removeOnGlobalLayoutListener;
                // removing inside the callback keeps it from running on later layouts.
                DynamicLineTextView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);


            }
        });
    }
}
