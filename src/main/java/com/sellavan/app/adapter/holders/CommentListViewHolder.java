/*
 * Holds the view fields for one comment row typed to LiveCommentBase, with no bind logic; its
 * protected constructor passes a null item view to the superclass.
 */
package com.sellavan.app.adapter.holders;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavan.app.bean.live.LiveCommentBase;

/**
 * Description: 每一条评论的持有者
 */
public class CommentListViewHolder extends BaseViewHolder<LiveCommentBase> {		

	LinearLayout commentItemLayout;
	ImageView commentatorIcon;
	TextView commentatorName;
	TextView commentTime;
	TextView commentContent;

	protected CommentListViewHolder() {
		super(null);
	}
}
