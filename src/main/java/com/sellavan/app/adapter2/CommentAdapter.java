/*
 * Lists comments on a news item in a ListView, each row showing the author's avatar, name, time
 * and text plus an attached picture. getView reuses rows through a CommentHolder kept in the view
 * tag. It rebinds every field for the current ZhizhiCommentBean, so nothing needs clearing first.
 * Both pictures load with the app's default display options.
 */
package com.sellavan.app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavan.app.bean.news.ZhizhiCommentBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.util.DateUtils;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class CommentAdapter<T> extends BaseAdapter {

	private LayoutInflater inflater;
	private List<T> items;

	private ImageLoader imageLoader;

	public CommentAdapter(Context context, List<T> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;

		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// Null counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder commentHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.news_comment_item, parent,
					false);
			commentHolder = new CommentHolder();

			commentHolder.avatar = (ImageView) convertView
					.findViewById(R.id.iv_user_head);

			commentHolder.username = (TextView) convertView
					.findViewById(R.id.tv_comment_username);
			commentHolder.time = (TextView) convertView
					.findViewById(R.id.tv_comment_time);
			commentHolder.content = (TextView) convertView
					.findViewById(R.id.tv_comment_content);
			commentHolder.figure = (ImageView) convertView
					.findViewById(R.id.iv_post_pic);

			convertView.setTag(commentHolder);
		} else {
			commentHolder = (CommentHolder) convertView.getTag();
		}

		// The cast requires ZhizhiCommentBean items. No try block guards this method, so a failure
		// here reaches the caller.
		ZhizhiCommentBean comment = (ZhizhiCommentBean) items.get(position);

        // Tag and load are set on every bind, so a reused row's avatar is replaced by the current
        // item's.
        commentHolder.avatar.setTag(comment.getComment_avator());
        ImageViewAware imageViewAware = new ImageViewAware(commentHolder.avatar, false);
        imageLoader.displayImage(comment.getComment_avator(),imageViewAware, AppInitializer.defaultDisplayOptions);

		commentHolder.username.setText(comment.getComment_username());

		// comment_time is seconds as a string. Long.decode accepts decimal, 0x hex and
		// leading-zero octal, so "90" gives 90 and then 90,000 ms. A null or non-numeric string
		// throws.
		String time = comment.getComment_time();

		commentHolder.time.setText(DateUtils.formatRelativeTime(Long
				.decode(time) * 1000L));

		commentHolder.content.setText(comment.getComment_content());


		// The attached picture loads the same way as the avatar, through its own wrapper.
		commentHolder.figure.setTag(comment.getFigure());
        ImageViewAware figureImageView = new ImageViewAware(commentHolder.figure, false);
        imageLoader.displayImage(comment.getFigure(),figureImageView, AppInitializer.defaultDisplayOptions);

		return convertView;
	}

	static class CommentHolder {

		ImageView avatar;
		TextView username;
		TextView time;
		TextView content;
		ImageView figure;

	}

}
