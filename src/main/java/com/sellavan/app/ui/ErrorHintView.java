package com.sellavan.app.ui;

import android.view.View;
import android.widget.ImageView;

import com.sellavan.hxg.R;

/**
 * Wraps the inflated error/empty view (layout view_error_hint): an icon and a retry button that
 * reports to the listener.
 */
public class ErrorHintView {

    public interface ErrorRefreshListener {
        void errorRefreshClick(View view);
    }

    public View rootLayout;
    public ImageView mErrorIcon;
    public ImageView mErrorBtn;

    public ErrorHintView(final ErrorRefreshListener listener, View root) {
        rootLayout = root;
        mErrorIcon = (ImageView) root.findViewById(R.id.error_msg_show_img);
        mErrorBtn = (ImageView) root.findViewById(R.id.error_msg_description_img);
        mErrorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.errorRefreshClick(v);
            }
        });
    }
}
