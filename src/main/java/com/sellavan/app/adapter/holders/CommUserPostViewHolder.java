/*
 * Shows one of the user's community posts: an optional picture, the post text with emotion codes
 * replaced by images, and the like and comment counts. create inflates the row, and the
 * constructor sizes the picture. Callers then use bind, bindWithClick or bindWithLongClick; each
 * adds its listeners and ends in bind. The view fields must already be assigned when the
 * constructor body runs.
 */
package com.sellavan.app.adapter.holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavan.app.bean.community.CommPostBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.ui.listener.ItemLongClickListener;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.util.EmotionSpanUtils;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Description: 我的美聊帖子
 */
public class CommUserPostViewHolder extends BaseViewHolder<CommPostBean> {

    ImageView iv_mydetail_item_pic;
    TextView tv_detail_content;
    TextView tv_grass_num;
    TextView tv_comment_num;
    LinearLayout ll_like;
    LinearLayout ll_comment;

    public CommUserPostViewHolder(View itemView, int width, int height) {
        super(itemView);
        // Replaces the picture's layout params with new LinearLayout params of the given size,
        // discarding any margins or weight from the layout. The picture's parent is therefore
        // expected to be a LinearLayout.
        iv_mydetail_item_pic.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    public static CommUserPostViewHolder create(LayoutInflater inflater, ViewGroup parent, int width, int height) {
        View view = inflater.inflate(R.layout.comm_detail_item, parent, false);
        return new CommUserPostViewHolder(view, width, height);
    }

    public void bindWithLongClick(final int position, CommPostBean item, final OnItemClickListener listener, final ItemLongClickListener longClickListener) {
        // Returning true consumes the long press even when no listener is set, so a long press
        // never also fires the click.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(v, position);
                }
                return true;
            }
        });
        // Sets the long-click listener first and then delegates, so the row also gets its click
        // listener and content.
        bindWithClick(position, item, listener);
    }

    public void bindWithClick(final int position, CommPostBean item, final OnItemClickListener listener) {
        // Captures this bind's position. A null listener leaves taps with no effect.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        bind(position, item);
    }

    public void bind(int position, CommPostBean item) {
        // 当图片的url为空时隐藏ivItem
        String pic = item.getFigure();
        // A null or empty figure URL hides the picture; otherwise the picture is shown and a load
        // starts. A recycled row that had a picture therefore loses it when the new post has none.
        if (!TextUtils.isEmpty(pic)) {
            iv_mydetail_item_pic.setTag(pic);
            ImageViewAware imageAware = new ImageViewAware(iv_mydetail_item_pic, false);
            ImageLoader.getInstance().displayImage(pic, imageAware, AppInitializer.defaultDisplayOptions);
            iv_mydetail_item_pic.setVisibility(View.VISIBLE);
        } else {
            iv_mydetail_item_pic.setVisibility(View.GONE);
        }
        tv_detail_content.setText(EmotionSpanUtils.replaceEmotionTextWithImages(itemView.getContext(), tv_detail_content, item.getSaying()));
        tv_grass_num.setText(item.getLikes());
        tv_comment_num.setText(item.getComments());
    }

}
