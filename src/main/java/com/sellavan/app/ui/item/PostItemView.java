/*
 * View holder for one post card. The constructor inflates item_post_view with the parent's layout
 * params but without attaching it, then looks up the image, avatar, name and saying views. It
 * exposes them as public fields, which the caller fills before adding rootView to a parent itself.
 */
package com.sellavan.app.ui.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavan.hxg.R;

/**
 * One post card (layout item_post_view): post image, author avatar and name, and the saying.
 */
public class PostItemView {
    public View rootView;
    public ImageView postImage;
    public ImageView avatarIv;
    public TextView userNameTv;
    public TextView sayingTv;

    public PostItemView(Context context, ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_post_view, parent, false);
        postImage = (ImageView) rootView.findViewById(R.id.iv_post_image);
        avatarIv = (ImageView) rootView.findViewById(R.id.iv_post_avatar);
        userNameTv = (TextView) rootView.findViewById(R.id.tv_post_username);
        sayingTv = (TextView) rootView.findViewById(R.id.tv_post_saying);
    }
}
